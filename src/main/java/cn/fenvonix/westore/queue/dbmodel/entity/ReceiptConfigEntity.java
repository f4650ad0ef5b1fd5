/*
 * Holds one receipt configuration as a row of the Room table receiptConfig, linked to a store, a
 * shoppe and a queue config code, with indices on id, store_code and queue_config_code. Callers
 * use the public fields or the getters and setters that mirror them. equals, hashCode and toString
 * first defer to the PatchProxy hook and otherwise work from the fields, and all three leave out
 * reminderStatus.
 */
package cn.fenvonix.westore.queue.dbmodel.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Objects;

/**
 * 小票配置信息
 */
@Entity(tableName = "receiptConfig", indices = {
        @Index(value = "id")
        , @Index("store_code")
        , @Index("queue_config_code")
})
public class ReceiptConfigEntity implements Serializable {
    // Static, so neither Room nor serialization stores it; it is the redirect handed to each
    // PatchProxy call.
    public static ChangeQuickRedirect changeQuickRedirect;

    // With autoGenerate, an id of 0 is treated as unset and replaced with a new row id on insert.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;//id

    @ColumnInfo(name = "store_code")
    public String storeCode;//门店编号

    @ColumnInfo(name = "shoppe_code")
    public String shoppeCode;//店铺编号

    @ColumnInfo(name = "queue_config_code")
    public String queueConfigCode;//QueueConfigEntity的code

    @ColumnInfo(name = "over_number_reminder")
    public String overNumberReminder;//过号提示

    @NonNull
    @ColumnInfo(name = "print_queuing_people")
    public int printQueuingPeople;//打印前方排队人数

    @NonNull
    @ColumnInfo(name = "remark")
    public String remark;//备注

    // Persisted, but left out of equals, hashCode and toString, so two configs that differ only
    // here compare equal and print identically.
    @ColumnInfo(name = "reminder_status")
    public int reminderStatus;// 是否提醒

    public int getReminderStatus() {
        return reminderStatus;
    }

    public void setReminderStatus(int reminderStatus) {
        this.reminderStatus = reminderStatus;
    }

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

    public String getShoppeCode() {
        return shoppeCode;
    }

    public void setShoppeCode(String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    public String getQueueConfigCode() {
        return queueConfigCode;
    }

    public void setQueueConfigCode(String queueConfigCode) {
        this.queueConfigCode = queueConfigCode;
    }

    public String getOverNumberReminder() {
        return overNumberReminder;
    }

    public void setOverNumberReminder(String overNumberReminder) {
        this.overNumberReminder = overNumberReminder;
    }

    @NonNull
    public int getPrintQueuingPeople() {
        return printQueuingPeople;
    }

    public void setPrintQueuingPeople(@NonNull int printQueuingPeople) {
        this.printQueuingPeople = printQueuingPeople;
    }

    @NonNull
    public String getRemark() {
        return remark;
    }

    public void setRemark(@NonNull String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(Object o) {
        // When PatchProxy reports isSupported, its boxed Boolean is returned and the checks below
        // are skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1819, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        // Only an exact ReceiptConfigEntity matches; subclass instances are rejected.
        if (o == null || ReceiptConfigEntity.class != o.getClass()) return false;
        ReceiptConfigEntity that = (ReceiptConfigEntity) o;
        // id takes part, so identical settings stored in two rows are unequal. Every string except
        // remark goes through Objects.equals; remark is compared by calling its own equals, which
        // throws NullPointerException if this object's remark is null.
        return id == that.id &&
                printQueuingPeople == that.printQueuingPeople &&
                Objects.equals(storeCode, that.storeCode) &&
                Objects.equals(shoppeCode, that.shoppeCode) &&
                Objects.equals(queueConfigCode, that.queueConfigCode) &&
                Objects.equals(overNumberReminder, that.overNumberReminder) &&
                remark.equals(that.remark);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1820, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the same seven fields that equals checks, so equal configs get equal hashes.
        return Objects.hash(id, storeCode, shoppeCode, queueConfigCode, overNumberReminder, printQueuingPeople, remark);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1821, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Strings print in single quotes, so an unset overNumberReminder appears as
        // overNumberReminder='null'.
        return "ReceiptConfigEntity{" +
                "id=" + id +
                ", storeCode='" + storeCode + '\'' +
                ", shoppeCode='" + shoppeCode + '\'' +
                ", queueConfigCode='" + queueConfigCode + '\'' +
                ", overNumberReminder='" + overNumberReminder + '\'' +
                ", printQueuingPeople=" + printQueuingPeople +
                ", remark='" + remark + '\'' +
                '}';
    }
}
