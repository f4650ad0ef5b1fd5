// Stand-in for the Baidu location SDK (com.baidu.location, not served): one fix. Type 61 is a GPS fix,
// 161 a network fix, 167 "no fix". Address parts are known only to Baidu's servers and stay null here.
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final double latitude, longitude;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCountry() { return null; }
    public String getCountryCode() { return null; }
    public String getProvince() { return null; }
    public String getCity() { return null; }
    public String getCityCode() { return null; }
    public String getDistrict() { return null; }
    public String getStreet() { return null; }
    public String getStreetNumber() { return null; }
    public String getAddrStr() { return null; }
}
