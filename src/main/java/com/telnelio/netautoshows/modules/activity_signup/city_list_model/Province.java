/*
 * Middle level of the licence-city list: ShangPaiCityModel holds provinces, and each province
 * holds its CityModel entries. Ids are kept as strings, so a value such as a leading zero survives
 * unchanged.
 */
package com.telnelio.netautoshows.modules.activity_signup.city_list_model;

import java.util.List;

/**
 * 省及其城市
 */
public class Province {
    private String provinceid;
    private String provincename;
    private List<CityModel> city;

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<CityModel> getCity() {
        return city;
    }

    public void setCity(List<CityModel> city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "Province{" +
                "provinceid='" + provinceid + '\'' +
                ", provincename='" + provincename + '\'' +
                ", city=" + city +
                '}';
    }
}
