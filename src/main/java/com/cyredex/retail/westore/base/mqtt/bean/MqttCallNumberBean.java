/*
 * Message body for a queue number, in which the inherited code and message wrap a CallNumber
 * payload of queue, store and customer fields. getData first offers the call to a Robust patch,
 * then falls back to the payload stored by BaseEntity. CallNumber is a plain holder with a getter
 * and setter per field and no checks on any value.
 */
package com.cyredex.retail.westore.base.mqtt.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MqttCallNumberBean extends BaseEntity<MqttCallNumberBean.CallNumber> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public CallNumber getData() {
        // If a patch in changeQuickRedirect handles this method, its CallNumber is returned;
        // otherwise the stored payload comes back, and it is null until setData or deserialization
        // fills it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9544, new Class[0],
                CallNumber.class);
        if (result.isSupported) {
            return (CallNumber) result.result;
        }
        return super.getData();
    }

    /**
     * Declared as an inner class, so each instance belongs to an enclosing MqttCallNumberBean and
     * cannot be built without one.
     */
    public class CallNumber implements Serializable {
        /**
         * Int fields start at 0 and String fields at null, so for the int fields an absent value
         * reads the same as an explicit 0.
         */
        private int channel;
        /**
         * Kept as a String, so leading zeros or a plus sign survive as given; nothing here checks
         * its form.
         */
        private String customerPhone;
        private int frontWaitNumber;
        /**
         * No setter keeps minPeople at or below maxPeople, or numberOfPeople between them; any int
         * is stored as passed.
         */
        private int maxPeople;
        private int memberId;
        private int minPeople;
        private int numberOfPeople;
        private int poolType;
        private String qrCodeContent;
        /**
         * The code, name, number and record fields are separate Strings set independently, and
         * nothing here keeps them consistent with each other.
         */
        private String queueCode;
        private String queueName;
        private String queuingNumber;
        private String queuingRecordNo;
        private String shoppeCode;
        private int status;
        private String storeCode;
        /**
         * Held as raw text; no date or time format is checked or parsed here.
         */
        private String takeNumberTime;
        /**
         * Like status and poolType, any int is accepted and an unset value reads 0.
         */
        private int uploadStatus;

        public int getChannel() {
            return channel;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public int getFrontWaitNumber() {
            return frontWaitNumber;
        }

        public int getMaxPeople() {
            return maxPeople;
        }

        public int getMemberId() {
            return memberId;
        }

        public int getMinPeople() {
            return minPeople;
        }

        public int getNumberOfPeople() {
            return numberOfPeople;
        }

        public int getPoolType() {
            return poolType;
        }

        public String getQrCodeContent() {
            return qrCodeContent;
        }

        public String getQueueCode() {
            return queueCode;
        }

        public String getQueueName() {
            return queueName;
        }

        public String getQueuingNumber() {
            return queuingNumber;
        }

        public String getQueuingRecordNo() {
            return queuingRecordNo;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public int getStatus() {
            return status;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public String getTakeNumberTime() {
            return takeNumberTime;
        }

        public int getUploadStatus() {
            return uploadStatus;
        }

        /**
         * Each setter assigns its argument directly, with no null or range check, so callers own
         * any validation.
         */
        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public void setFrontWaitNumber(int frontWaitNumber) {
            this.frontWaitNumber = frontWaitNumber;
        }

        public void setMaxPeople(int maxPeople) {
            this.maxPeople = maxPeople;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setMinPeople(int minPeople) {
            this.minPeople = minPeople;
        }

        public void setNumberOfPeople(int numberOfPeople) {
            this.numberOfPeople = numberOfPeople;
        }

        public void setPoolType(int poolType) {
            this.poolType = poolType;
        }

        public void setQrCodeContent(String qrCodeContent) {
            this.qrCodeContent = qrCodeContent;
        }

        public void setQueueCode(String queueCode) {
            this.queueCode = queueCode;
        }

        public void setQueueName(String queueName) {
            this.queueName = queueName;
        }

        public void setQueuingNumber(String queuingNumber) {
            this.queuingNumber = queuingNumber;
        }

        public void setQueuingRecordNo(String queuingRecordNo) {
            this.queuingRecordNo = queuingRecordNo;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public void setTakeNumberTime(String takeNumberTime) {
            this.takeNumberTime = takeNumberTime;
        }

        public void setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
        }
    }
}
