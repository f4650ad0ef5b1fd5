/*
 * Describes one queue ticket as a row of the Room table queueRecord, indexed on eight columns
 * including store, shoppe, queue code, status, dining time, record number and upload status.
 * Callers read and write it either through the public fields or through the matching getters and
 * setters. Several int columns act as flags, and the is-methods each test one of them against one
 * exact value. equals, hashCode and toString first let the PatchProxy hook return a result, and
 * fall back to the field-by-field code only when it reports no support.
 */
package cn.fenvonix.westore.queue.dbmodel.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import cn.fenvonix.westore.queue.common.queue.QueueStatusConstants;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Objects;

/**
 * 排队记录实体类
 */
@Entity(tableName = "queueRecord", indices = {
        @Index(value = "id")
        , @Index("store_code")
        , @Index("shoppe_code")
        , @Index("queue_code")
        , @Index("status")
        , @Index("dining_time")
        , @Index("queuing_record_no")
        , @Index("upload_status")
})
public class QueueRecordEntity implements Serializable {
    // Static, so Room does not map it to a column and Java serialization skips it; it is the
    // redirect object passed into each of the three PatchProxy.proxy calls below.
    public static ChangeQuickRedirect changeQuickRedirect;

    // With autoGenerate on an int key, Room treats 0 as unset and assigns a new row id on insert,
    // so a newly built record keeps id 0 until one is assigned to it.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;//id

    @NonNull
    @ColumnInfo(name = "store_code")
    public String storeCode;//门店编号

    // Nullable, unlike most of the codes here, yet indexed; equals compares it through
    // Objects.equals, so two unset values match.
    @ColumnInfo(name = "queuing_record_no")
    public String queuingRecordNo;//排队记录编号

    @NonNull
    @ColumnInfo(name = "queuing_number")
    public String queuingNumber;//排队号

    @NonNull
    @ColumnInfo(name = "shoppe_code")
    public String shoppeCode;//店铺编号

    @NonNull
    @ColumnInfo(name = "channel")
    public int channel;//排队渠道

    @NonNull
    @ColumnInfo(name = "call_number")
    public int callNumber = 0;//叫号次数

    @ColumnInfo(name = "number")
    public int number;//序号

    @NonNull
    @ColumnInfo(name = "queue_code")
    public String queueCode;//队列的code

    @NonNull
    @ColumnInfo(name = "queue_name")
    public String queueName;//队列名称

    @NonNull
    @ColumnInfo(name = "number_of_people")
    public int numberOfPeople;//用餐人数

    @ColumnInfo(name = "customer_phone")
    public String customerPhone;//顾客电话

    @ColumnInfo(name = "dining_time")
    public String diningTime;//用餐时间

    @NonNull
    @ColumnInfo(name = "take_number_time")
    public String takeNumberTime;//取号时间

    // Read together with status by isPlay, where only the value 1 has an effect.
    @ColumnInfo(name = "call_status")
    public int callStatus = 0;//叫号状态

    @NonNull
    @ColumnInfo(name = "status")
    public int status = QueueStatusConstants.QUEUE;// 状态 1是等待  2是叫号 3是取消 4是过号  5是完成  6是插队到下一个

    // The default 0 is neither of the two clearing values, so an untouched record reads as not
    // cleared.
    @ColumnInfo(name = "clear_type")
    public int clearType = 0;// 清除状态 2 代表 手动清除 3 代表自动清除

    // True only when both conditions hold: callStatus is exactly 1 and status is 2. For example,
    // callStatus 1 with status 2 gives true, while callStatus 1 with status 4, or callStatus 0
    // with status 2, gives false.
    public boolean isPlay() {
        return callStatus == 1 && status == 2;
    }

    @NonNull
    @ColumnInfo(name = "customer_status")
    public int customerStatus = -1;//顾客状态 -1 是 普通数据  1 新顾客

    public boolean isNewCustomer() {
        // Only the value 1 marks a new customer; the default -1 and any other value return false.
        if (customerStatus == 1) {
            return true;
        }
        return false;
    }

    public int getClearType() {
        return clearType;
    }

    public void setClearType(int clearType) {
        this.clearType = clearType;
    }

    public int getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(int customerStatus) {
        this.customerStatus = customerStatus;
    }

    @ColumnInfo(name = "qr_code_content")
    public String qrCodeContent;//二维码内容

    @NonNull
    @ColumnInfo(name = "keep_number")
    public int keepNumber = 0;//保留取号 默认为0

    public boolean isKeepNumber() {
        // Only exactly 1 counts as a kept number; the default 0 and any other value, say 2, return
        // false.
        if (keepNumber == 1) {
            return true;
        }
        return false;
    }

    // Stored values, not computed here: nothing in this class recalculates the wait count or wait
    // time when other records change.
    @NonNull
    @ColumnInfo(name = "front_wait_number")
    public int frontWaitNumber = 0;//前方等待 默认为0

    @NonNull
    @ColumnInfo(name = "estimated_waiting_time")
    public int estimatedWaitingTime = 0;//预计等待时间 默认为0

    @NonNull
    @ColumnInfo(name = "upload_status")
    public int uploadStatus = 0;//上传状态 默认0 未上传

    //上传状态 1 是上传 0 是没上传
    public boolean isUpLoad() {
        // Same exact-match rule as the other flags: 1 returns true, and 0 or any other value is
        // treated as not uploaded.
        if (uploadStatus == 1) {
            return true;
        }
        return false;
    }

    // Defaults to 1, so a record built without setting it lands in the current queue pool.
    @NonNull
    @ColumnInfo(name = "pool_type")
    public int poolType = 1;//排队状态 默认为1  1 当前排队  2 过号排队

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    @NonNull
    @ColumnInfo(name = "deleted")
    public int deleted = 0;// 0 表示正常  1 表示禁用

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    @ColumnInfo(name = "action_type")
    public int actionType = 0;//    {有过号、插队到下一桌,号码放到第一个 ,过号插到下一桌 号码放到第一个 ,点击插队,号码放最后}
//    0-插队到下一桌,号码放到第一个
//    1-过号插到下一桌,号码放到第一个
//    2-点击插队,号码放最后

    @ColumnInfo(name = "created_by")
    public String createdBy;//创建人

    @NonNull
    @ColumnInfo(name = "created_at")
    public String createdAt;//创建时间

    @ColumnInfo(name = "updated_at")
    public String updatedAt;//更新时间

    // maxPeople and minPeople carry no @ColumnInfo, so Room stores them in columns named after the
    // fields themselves; they still take part in equals, hashCode and toString.
    public int maxPeople;//最大的人数

    public int minPeople;//最小的人数

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public String getQueuingRecordNo() {
        return queuingRecordNo;
    }

    public void setQueuingRecordNo(String queuingRecordNo) {
        this.queuingRecordNo = queuingRecordNo;
    }

    public int getEstimatedWaitingTime() {
        return estimatedWaitingTime;
    }

    public void setEstimatedWaitingTime(int estimatedWaitingTime) {
        this.estimatedWaitingTime = estimatedWaitingTime;
    }

    public int getFrontWaitNumber() {
        return frontWaitNumber;
    }

    public void setFrontWaitNumber(int frontWaitNumber) {
        this.frontWaitNumber = frontWaitNumber;
    }

    public int getKeepNumber() {
        return keepNumber;
    }

    public void setKeepNumber(int keepNumber) {
        this.keepNumber = keepNumber;
    }

    @NonNull
    public int getChannel() {
        return channel;
    }

    public void setChannel(@NonNull int channel) {
        this.channel = channel;
    }

    @NonNull
    public String getQueuingNumber() {
        return queuingNumber;
    }

    public void setQueuingNumber(@NonNull String queuingNumber) {
        this.queuingNumber = queuingNumber;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @NonNull
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(@NonNull String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @NonNull
    public String getQueueCode() {
        return queueCode;
    }

    public void setQueueCode(@NonNull String queueCode) {
        this.queueCode = queueCode;
    }

    @NonNull
    public String getShoppeCode() {
        return shoppeCode;
    }

    public void setShoppeCode(@NonNull String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    @NonNull
    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(@NonNull String queueName) {
        this.queueName = queueName;
    }

    @NonNull
    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(@NonNull int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getDiningTime() {
        return diningTime;
    }

    public void setDiningTime(String diningTime) {
        this.diningTime = diningTime;
    }

    @NonNull
    public String getTakeNumberTime() {
        return takeNumberTime;
    }

    public void setTakeNumberTime(@NonNull String takeNumberTime) {
        this.takeNumberTime = takeNumberTime;
    }

    @NonNull
    public int getStatus() {
        return status;
    }

    public void setStatus(@NonNull int status) {
        this.status = status;
    }

    public int getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(int callNumber) {
        this.callNumber = callNumber;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getMaxPeople() {
        return maxPeople;
    }

    public void setMaxPeople(int maxPeople) {
        this.maxPeople = maxPeople;
    }

    public int getMinPeople() {
        return minPeople;
    }

    public void setMinPeople(int minPeople) {
        this.minPeople = minPeople;
    }

    @Override
    public boolean equals(Object o) {
        // Passes the argument, this instance and changeQuickRedirect to PatchProxy; if the result
        // reports isSupported, its boxed Boolean is returned and none of the checks below run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1814, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a
        // QueueRecordEntity even when every field matches.
        if (o == null || QueueRecordEntity.class != o.getClass()) return false;
        QueueRecordEntity that = (QueueRecordEntity) o;
        // Compares every field, id included, so the same ticket saved in two rows under different
        // ids is unequal. The non-null string columns (storeCode, queuingNumber, queueCode,
        // queueName, shoppeCode, takeNumberTime, createdAt) are compared by calling equals on this
        // object's value, which throws NullPointerException if that value is null. The nullable
        // ones go through Objects.equals, where two nulls match.
        return id == that.id &&
                number == that.number &&
                channel == that.channel &&
                numberOfPeople == that.numberOfPeople &&
                status == that.status &&
                customerStatus == that.customerStatus &&
                keepNumber == that.keepNumber &&
                frontWaitNumber == that.frontWaitNumber &&
                estimatedWaitingTime == that.estimatedWaitingTime &&
                uploadStatus == that.uploadStatus &&
                poolType == that.poolType &&
                callNumber == that.callNumber &&
                callStatus == that.callStatus &&
                actionType == that.actionType &&
                clearType == that.clearType &&
                deleted == that.deleted &&
                maxPeople == that.maxPeople &&
                minPeople == that.minPeople &&
                storeCode.equals(that.storeCode) &&
                Objects.equals(queuingRecordNo, that.queuingRecordNo) &&
                queuingNumber.equals(that.queuingNumber) &&
                queueCode.equals(that.queueCode) &&
                queueName.equals(that.queueName) &&
                shoppeCode.equals(that.shoppeCode) &&
                Objects.equals(customerPhone, that.customerPhone) &&
                Objects.equals(diningTime, that.diningTime) &&
                takeNumberTime.equals(that.takeNumberTime) &&
                Objects.equals(qrCodeContent, that.qrCodeContent) &&
                Objects.equals(createdBy, that.createdBy) &&
                createdAt.equals(that.createdAt) &&
                Objects.equals(updatedAt, that.updatedAt);
    }

    @Override
    public int hashCode() {
        // Same PatchProxy hook as in equals; a supported result is returned as its boxed Integer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes exactly the 31 fields that equals compares, so equal records share a hash;
        // Objects.hash boxes the ints and accepts null strings. Every field is mutable, so
        // changing any of them after the record is placed in a HashSet, or used as a HashMap key,
        // changes its hash.
        return Objects.hash(id, storeCode, queuingRecordNo, queuingNumber, number, queueCode, queueName, shoppeCode, channel, numberOfPeople, customerPhone, diningTime, takeNumberTime, status, qrCodeContent, customerStatus, keepNumber, frontWaitNumber, estimatedWaitingTime, uploadStatus, poolType, callNumber, callStatus, actionType, clearType, deleted, createdBy, createdAt, updatedAt, maxPeople, minPeople);
    }

    @Override
    public String toString() {
        // Same hook again; a supported result replaces the string built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1816, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists every field, with strings wrapped in single quotes, so a null phone prints as
        // customerPhone='null' rather than being left out.
        return "QueueRecordEntity{" +
                "id=" + id +
                ", storeCode='" + storeCode + '\'' +
                ", queuingRecordNo='" + queuingRecordNo + '\'' +
                ", queuingNumber='" + queuingNumber + '\'' +
                ", number=" + number +
                ", queueCode='" + queueCode + '\'' +
                ", queueName='" + queueName + '\'' +
                ", shoppeCode='" + shoppeCode + '\'' +
                ", channel=" + channel +
                ", numberOfPeople=" + numberOfPeople +
                ", customerPhone='" + customerPhone + '\'' +
                ", diningTime='" + diningTime + '\'' +
                ", takeNumberTime='" + takeNumberTime + '\'' +
                ", status=" + status +
                ", qrCodeContent='" + qrCodeContent + '\'' +
                ", customerStatus=" + customerStatus +
                ", keepNumber=" + keepNumber +
                ", frontWaitNumber=" + frontWaitNumber +
                ", estimatedWaitingTime=" + estimatedWaitingTime +
                ", uploadStatus=" + uploadStatus +
                ", poolType=" + poolType +
                ", callNumber=" + callNumber +
                ", callStatus=" + callStatus +
                ", actionType=" + actionType +
                ", clearType=" + clearType +
                ", deleted=" + deleted +
                ", createdBy='" + createdBy + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", maxPeople=" + maxPeople +
                ", minPeople=" + minPeople +
                '}';
    }
}
