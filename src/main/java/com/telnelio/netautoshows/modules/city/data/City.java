/*
 * Holds one city's id, name and group letter, all as strings and all null until set. CityData
 * keeps a list of these for each group.
 */
package com.telnelio.netautoshows.modules.city.data;

/**
 * 城市，firstLetter为所在分组的字母
 */
public class City {
    private String cityid;
    private String cityname;
    /**
     * Stored as given; nothing here compares it with cityname.
     */
    private String firstLetter;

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

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public String toString() {
        return "City{" +
                "cityid='" + cityid + '\'' +
                ", cityname='" + cityname + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                '}';
    }
}
