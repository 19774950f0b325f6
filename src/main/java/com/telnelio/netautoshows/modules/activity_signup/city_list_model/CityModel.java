/*
 * Holds one licence city's id and name, both as strings and both null until set. A Province lists
 * these under its city field.
 */
package com.telnelio.netautoshows.modules.activity_signup.city_list_model;

/**
 * 上牌城市
 */
public class CityModel {
    private String cityid;
    private String cityname;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    @Override
    public String toString() {
        return "CityModel{" +
                "cityid='" + cityid + '\'' +
                ", cityname='" + cityname + '\'' +
                '}';
    }
}
