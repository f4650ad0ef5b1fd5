/*
 * Describes one waiting queue of a store or shoppe in the Room table "queue": its code and name, a
 * party-size range, number formatting settings, a selected flag and the current count. The
 * selected flag is stored as an int, and getSelected returns the raw value while isSelected tests
 * it against 1. Store code, shoppe code, queue code and both party-size bounds are indexed. equals
 * and hashCode span all twelve columns.
 */
package cn.fenvonix.westore.queue.dbmodel.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * Index names must match the ColumnInfo names exactly, including the capital C in store_Code and
 * shoppe_Code; the min_people and max_people indexes let queries by party size use an index.
 */
@Entity(tableName = "queue",indices = {
        @Index(value = "store_Code"),
        @Index(value = "shoppe_Code"),
        @Index(value = "queue_code"),
        @Index(value = "min_people"),
        @Index(value = "max_people"),
})
public class QueueEntity implements Serializable {
    /**
     * 主键自增
     * */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * 门店编码
     * */
    @ColumnInfo(name = "store_Code")
    public String storeCode;

    /**
     * 网点编码
     * */
    @ColumnInfo(name = "shoppe_Code")
    private String shoppeCode;

    /**
     * 队列编码
     * */
    @NonNull
    @ColumnInfo(name = "queue_code")
    public String queueCode;

    /**
     * 队列名称
     * */
    @NonNull
    @ColumnInfo(name = "queue_name")
    public String queueName;

    /**
     * 最小用餐人数
     * */
    @NonNull
    @ColumnInfo(name = "min_people")
    public int minPeople;

    /**
     * 最大用餐人数
     * */
    @NonNull
    @ColumnInfo(name = "max_people")
    public int maxPeople;

    /**
     * 排队号码格式化前缀
     * */
    @NonNull
    @ColumnInfo(name = "number_prefix")
    public String numberPrefix;

    /**
     * 第一个号码
     * */
    @NonNull
    @ColumnInfo(name = "first_number")
    public int firstNumber;

    /**
     * 格式化位数
     * */
    @NonNull
    @ColumnInfo(name = "number_format")
    public int numberFormat;

    /**
     * 队列选中（默认值为0） 0-没有选中 1-已选中
     * */
    @ColumnInfo(name = "selected")
    public int selected =0;

    /**
     * 排队队列人数
     * */
    @ColumnInfo(name = "queue_count")
    public int queueCount =0;


    // With autoGenerate, an id left at 0 gets its value from Room on insert.
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(@NonNull String storeCode) {
        this.storeCode = storeCode;
    }

    // shoppeCode is private, so Room reads and writes that column only through this getter and
    // setShoppeCode.
    public String getShoppeCode() {
        return shoppeCode;
    }

    public void setShoppeCode(String shoppeCode) {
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
    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(@NonNull String queueName) {
        this.queueName = queueName;
    }

    // No check here that minPeople is at most maxPeople; each setter stores its value
    // independently.
    public int getMinPeople() {
        return minPeople;
    }

    public void setMinPeople(int minPeople) {
        this.minPeople = minPeople;
    }

    public int getMaxPeople() {
        return maxPeople;
    }

    public void setMaxPeople(int maxPeople) {
        this.maxPeople = maxPeople;
    }

    @NonNull
    public String getNumberPrefix() {
        return numberPrefix;
    }

    public void setNumberPrefix(@NonNull String numberPrefix) {
        this.numberPrefix = numberPrefix;
    }

    // No number formatting happens in this class; firstNumber, numberFormat and numberPrefix are
    // only stored and returned.
    public int getFirstNumber() {
        return firstNumber;
    }

    public void setFirstNumber(int firstNumber) {
        this.firstNumber = firstNumber;
    }

    public int getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(int numberFormat) {
        this.numberFormat = numberFormat;
    }

    // Returns the raw column value, which can be any int set through setSelected.
    public int getSelected() {
        return selected ;
    }

    // True only for exactly 1; for example, after setSelected(2), getSelected returns 2 but
    // isSelected returns false.
    public boolean isSelected() {
        return selected==1 ;
    }


    public void setSelected(int selected) {
        this.selected = selected;
    }

    // Starts at 0 on a new instance; the setter accepts any int with no bounds check.
    public int getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(int queueCount) {
        this.queueCount = queueCount;
    }

    // Prints all twelve columns, with string values in single quotes so a null code prints as
    // 'null'.
    @Override
    public String toString() {
        return "QueueEntity{" +
                "id=" + id +
                ", storeCode='" + storeCode + '\'' +
                ", shoppeCode='" + shoppeCode + '\'' +
                ", queueCode='" + queueCode + '\'' +
                ", queueName='" + queueName + '\'' +
                ", minPeople=" + minPeople +
                ", maxPeople=" + maxPeople +
                ", numberPrefix='" + numberPrefix + '\'' +
                ", firstNumber=" + firstNumber +
                ", numberFormat=" + numberFormat +
                ", selected=" + selected +
                ", queueCount=" + queueCount +
                '}';
    }

    // Exact class match, so a subclass instance is never equal to a QueueEntity.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || QueueEntity.class != obj.getClass()) return false;
        QueueEntity that = (QueueEntity) obj;
        // Compares all columns including id and queueCount, so the same queue loaded before and
        // after a count change is not equal. storeCode and shoppeCode may be null and are
        // compared null-safely.
        return id==that.id &&
                minPeople ==that.minPeople &&
                maxPeople ==that.maxPeople&&
                firstNumber ==that.firstNumber&&
                numberFormat ==that.numberFormat&&
                selected ==that.selected&&
                queueCount ==that.queueCount&&
                Objects.equals(storeCode, that.storeCode) &&
                Objects.equals(shoppeCode, that.shoppeCode) &&
                queueCode.equals(that.queueCode) &&
                queueName.equals(that.queueName) &&
                numberPrefix.equals(that.numberPrefix);
    }

    // Hashes the same twelve fields as equals; since id and queueCount are included, changing
    // either one changes the hash, so an instance should not be modified while it is held in a
    // hash-based set or used as a map key.
    @Override
    public int hashCode() {
        return Objects.hash(id,storeCode,shoppeCode,queueCode,queueName,minPeople,maxPeople,
                numberPrefix,firstNumber,numberFormat,selected,queueCount);
    }
}
