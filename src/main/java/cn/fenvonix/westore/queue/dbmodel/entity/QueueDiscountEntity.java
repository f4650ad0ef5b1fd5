package cn.fenvonix.westore.queue.dbmodel.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Besides id, store_code and queue_discount_code are indexed, so lookups by store or by discount
 * code can use an index.
 */
@Entity(tableName = "queueDiscount",indices = {
        @Index(value = "id"),
        @Index(value = "store_code"),
        @Index(value = "queue_discount_code"),
})
public class QueueDiscountEntity implements Serializable {
    /**
     * 主键自动递增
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
     * 编码
     * */
    @ColumnInfo(name = "shoppe_code")
    public String shoppeCode;

    /**
     * 开始时间
     * */
    @NonNull
    @ColumnInfo(name = "begin_time")
    public String beginTime;

    /**
     * 结束时间
     * */
    @NonNull
    @ColumnInfo(name = "end_time")
    public String endTime;

    /**
     * 标题
     * */
    @NonNull
    @ColumnInfo(name = "discount_description")
    public String discountDescription;

    /**
     * 编码
     * */
    @NonNull
    @ColumnInfo(name = "queue_discount_code")
    public String queueDiscountCode;

    /**
     * 名称
     * */
    @NonNull
    @ColumnInfo(name = "queue_discount_name")
    public String queueDiscountName;

    // With autoGenerate, an id left at 0 gets its value from Room on insert.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // storeCode and shoppeCode are the only text columns declared without @NonNull, so they may
    // hold null.
    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getShoppeCode() {
        return shoppeCode;
    }

    public void setShoppeCode(String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    // beginTime and endTime are plain strings; nothing here parses or compares them, so a begin
    // time later than the end time is not detected.
    @NonNull
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(@NonNull String beginTime) {
        this.beginTime = beginTime;
    }

    @NonNull
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(@NonNull String endTime) {
        this.endTime = endTime;
    }

    @NonNull
    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(@NonNull String discountDescription) {
        this.discountDescription = discountDescription;
    }

    @NonNull
    public String getQueueDiscountCode() {
        return queueDiscountCode;
    }

    public void setQueueDiscountCode(@NonNull String queueDiscountCode) {
        this.queueDiscountCode = queueDiscountCode;
    }

    // Like the other text setters, this only stores the value, with no check for duplicate codes
    // or names across rows.
    @NonNull
    public String getQueueDiscountName() {
        return queueDiscountName;
    }

    public void setQueueDiscountName(@NonNull String queueDiscountName) {
        this.queueDiscountName = queueDiscountName;
    }
}
