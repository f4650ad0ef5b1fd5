// Stand-in for the Baidu location SDK (com.baidu.location, not served): the client options. Only the
// scan span is used (0 = one fix per start/requestLocation); the others are kept for the caller.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode;
    String coorType, addrType;
    int scanSpan;
    boolean needAddress, needDescribe, needDirect, notify, ignoreKill, needPoiList, ignoreCacheException;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    /**
     * The client never reads this value, so no repeated fixes follow; the SDK keeps delivering a
     * fix every scanSpan milliseconds when the value is 1000 or more.
     */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean b) { needAddress = b; }
    public void setIsNeedLocationDescribe(boolean b) { needDescribe = b; }
    public void setNeedDeviceDirect(boolean b) { needDirect = b; }
    public void setLocationNotify(boolean b) { notify = b; }
    public void setIgnoreKillProcess(boolean b) { ignoreKill = b; }
    public void setIsNeedLocationPoiList(boolean b) { needPoiList = b; }
    public void SetIgnoreCacheException(boolean b) { ignoreCacheException = b; }
    public void setAddrType(String addrType) { this.addrType = addrType; }
}
