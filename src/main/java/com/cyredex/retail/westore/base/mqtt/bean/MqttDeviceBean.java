/*
 * Message body describing one device record: identity codes, names, type and status numbers, app
 * version details and time fields, wrapped in the common code and message of BaseEntity. getData
 * lets a Robust patch supply the result when one supports it, and otherwise returns the stored
 * DeviceInfo. DeviceInfo keeps each value exactly as set, with no parsing or checks.
 */
package com.cyredex.retail.westore.base.mqtt.bean;

import com.cyredex.retail.westore.base.http.BaseEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MqttDeviceBean extends BaseEntity<MqttDeviceBean.DeviceInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public DeviceInfo getData() {
        // Returns null when no payload was set and no patch answers, so callers reading fields
        // should check for that first.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9547, new Class[0],
                DeviceInfo.class);
        if (result.isSupported) {
            return (DeviceInfo) result.result;
        }
        return super.getData();
    }

    /**
     * Inner class, so building one needs an enclosing MqttDeviceBean instance.
     */
    public class DeviceInfo implements Serializable {
        private int adaptationType;
        /**
         * allowUpdate and deleted are plain ints: any value is stored, not only 0 and 1, and an
         * unset one reads 0.
         */
        private int allowUpdate;
        /**
         * Stored as text; nothing here compares or orders versions.
         */
        private String appVersion;
        /**
         * The fields ending in At are raw Strings; no date format is checked or parsed here.
         */
        private String appVersionUpdatedAt;
        private int channel;
        private String createdAt;
        private int deleted;
        private String deviceCode;
        private String deviceName;
        private int deviceType;
        /**
         * Held as an int, so a record number beyond Integer.MAX_VALUE cannot be represented here.
         */
        private int id;
        /**
         * Accepts any int, including 0 or negatives; no bound is kept.
         */
        private int maxWaitTables;
        private String serialNumber;
        private String shoppeCode;
        private int status;
        private String statusUpdatedAt;
        private String storeCode;
        private String updatedAt;
        /**
         * An int separate from the String appVersion; the two are set independently and nothing
         * keeps them in step.
         */
        private int version;

        public int getAdaptationType() {
            return adaptationType;
        }

        public int getAllowUpdate() {
            return allowUpdate;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppVersionUpdatedAt() {
            return appVersionUpdatedAt;
        }

        public int getChannel() {
            return channel;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public int getId() {
            return id;
        }

        public int getMaxWaitTables() {
            return maxWaitTables;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getShoppeCode() {
            return shoppeCode;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusUpdatedAt() {
            return statusUpdatedAt;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public int getVersion() {
            return version;
        }

        /**
         * Each setter assigns directly without validation, and because the holder is mutable, a
         * change is seen by every reference to the same DeviceInfo.
         */
        public void setAdaptationType(int adaptationType) {
            this.adaptationType = adaptationType;
        }

        public void setAllowUpdate(int allowUpdate) {
            this.allowUpdate = allowUpdate;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppVersionUpdatedAt(String appVersionUpdatedAt) {
            this.appVersionUpdatedAt = appVersionUpdatedAt;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaxWaitTables(int maxWaitTables) {
            this.maxWaitTables = maxWaitTables;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setShoppeCode(String shoppeCode) {
            this.shoppeCode = shoppeCode;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusUpdatedAt(String statusUpdatedAt) {
            this.statusUpdatedAt = statusUpdatedAt;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
