package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: the place a run's setting names, or no city at all.
 */
public class BDLocation {
    /** Type of a network fix; the stand-in reports every fix as one. */
    public static final int TypeNetWorkLocation = 161;

    private final String province;
    private final String city;
    private final String district;

    BDLocation(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return null;
    }

    /**
     * This is always 0, unlike the SDK's real latitude.
     */
    public double getLatitude() {
        return 0;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }

    @Override
    public String toString() {
        return "BDLocation{" + province + " " + city + " " + district + "}";
    }
}
