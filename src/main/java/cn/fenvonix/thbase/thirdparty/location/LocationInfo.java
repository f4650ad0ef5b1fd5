/*
 * Serializable holder for a location result. The constructor fills the address fields, while
 * loc_type defaults to -1 (not located) and is set separately through setLoc_type.
 */
package cn.fenvonix.thbase.thirdparty.location;

import java.io.Serializable;

/**
 * 定位结果。loc_type：0 gps，1 网络，2 缓存，-1 未定位
 */
public class LocationInfo implements Serializable {
    /**
     * Only addr and city have getters; the other fields can be read only through toString.
     */
    private String country, countryCode, province, provinceCode, city, cityCode, district, districtCode,
            street, streetNumber, addr;
    private int loc_type = -1;

    public LocationInfo() {
    }

    public LocationInfo(String country, String countryCode, String province, String provinceCode, String city,
                        String cityCode, String district, String districtCode, String street, String streetNumber,
                        String addr) {
        this.country = country;
        this.countryCode = countryCode;
        this.province = province;
        this.provinceCode = provinceCode;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.districtCode = districtCode;
        this.street = street;
        this.streetNumber = streetNumber;
        this.addr = addr;
    }

    public int getLoc_type() {
        return loc_type;
    }

    public void setLoc_type(int loc_type) {
        this.loc_type = loc_type;
    }

    public String getAddr() {
        return addr;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        // provinceCode and districtCode are left out of this text.
        return "LocationInfo{country=" + country + ", countryCode=" + countryCode + ", province=" + province
                + ", city=" + city + ", cityCode=" + cityCode + ", district=" + district + ", street=" + street
                + ", streetNumber=" + streetNumber + ", addr=" + addr + ", loc_type=" + loc_type + "}";
    }
}
