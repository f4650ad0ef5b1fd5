/*
 * Holds what the device-bind call returns: the channel, the device's code, name and serial number,
 * and the store and shoppe codes and names with a shop phone. Every field has a plain getter and
 * setter, and the class is Serializable so it can be passed between components as one object.
 */
package cn.fenvonix.westore.queue.function.initialize.model.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DeviceBindResponseEntity implements Serializable {
    /**
     * Static patch hook as in the other beans; no method in this class passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A primitive, so it reads 0 when never set, while every String field below reads null until
     * set.
     */
    private int channel;
    private String deviceCode;
    private String deviceName;
    /**
     * The same serial number the bind request sends, so a caller can match a response to the
     * device it asked about.
     */
    private String serialNumber;
    private String shopPhone;
    private String shoppeCode;
    private String shoppeName;
    private String storeCode;
    private String storeName;

    public int getChannel() {
        return this.channel;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getShopPhone() {
        return this.shopPhone;
    }

    public String getShoppeCode() {
        return this.shoppeCode;
    }

    public String getShoppeName() {
        return this.shoppeName;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public void setShoppeCode(String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    public void setShoppeName(String shoppeName) {
        this.shoppeName = shoppeName;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
