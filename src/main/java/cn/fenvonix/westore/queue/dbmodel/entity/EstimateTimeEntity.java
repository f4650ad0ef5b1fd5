package cn.fenvonix.westore.queue.dbmodel.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * Only queue_code is indexed, so lookups by queue use the index while lookups by store or period
 * scan the table.
 */
@Entity(tableName = "estimateTime",indices = {
        @Index(value = "queue_code"),
})
public class EstimateTimeEntity implements Serializable {
    /**
     * 主键自增id
     * */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * 门店编码
     * */
    @ColumnInfo(name = "store_code")
    public String storeCode;

    /**
     * 网点编码
     * */
    @NonNull
    @ColumnInfo(name = "shoppe_code")
    public String shoppeCode;

    /**
     * 排队队列编码
     * */
    @NonNull
    @ColumnInfo(name = "queue_code")
    public String queueCode;

    /**
     * 时间段
     * */
    @NonNull
    @ColumnInfo(name = "time_period")
    public String timePeriod;

    /**
     * 预估等待时间
     * */
    @NonNull
    @ColumnInfo(name = "estimated_waiting_time")
    public int estimatedWaitingTime;


    // A fresh instance has id 0; with autoGenerate, Room treats 0 as unset and assigns the next
    // key on insert, so setId matters only when updating or deleting an existing row.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    @NonNull
    public String getShoppeCode() {
        return shoppeCode;
    }

    public void setShoppeCode(@NonNull String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    @NonNull
    public String getQueueCode() {
        return queueCode;
    }

    public void setQueueCode(@NonNull String queueCode) {
        this.queueCode = queueCode;
    }

    @NonNull
    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(@NonNull String timePeriod) {
        this.timePeriod = timePeriod;
    }

    // No range check; any int, including zero or a negative value, is stored as given.
    public int getEstimatedWaitingTime() {
        return estimatedWaitingTime;
    }

    public void setEstimatedWaitingTime(int estimatedWaitingTime) {
        this.estimatedWaitingTime = estimatedWaitingTime;
    }

    // Uses instanceof, so unlike the exact-class test in the other entities, a subclass instance
    // can compare equal. storeCode is compared null-safely and the other strings with equals.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EstimateTimeEntity)) return false;
        EstimateTimeEntity that = (EstimateTimeEntity) o;
        // Because id is part of the test, a row built before insert (id 0) and the same row read
        // back afterwards are not equal.
        return getId() == that.getId() &&
                getEstimatedWaitingTime() == that.getEstimatedWaitingTime() &&
                Objects.equals(this.getStoreCode(), that.getStoreCode()) &&
                this.getShoppeCode().equals(that.getShoppeCode()) &&
                this.getQueueCode().equals(that.getQueueCode()) &&
                this.getTimePeriod().equals(that.getTimePeriod());
    }

    // Hashes the same six fields that equals compares, keeping the two consistent.
    @Override
    public int hashCode() {
        return Objects.hash(id,storeCode,shoppeCode,queueCode,timePeriod,estimatedWaitingTime);
    }
}
