/*
 * One lettered group: group holds the letter and citylist holds the City entries filed under it,
 * both null until set. CityPageData keeps a list of these groups in order.
 */
package com.telnelio.netautoshows.modules.city.data;

import java.util.List;

/**
 * 按字母分组的城市列表
 */
public class CityData {
    private String group;
    private List<City> citylist;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<City> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<City> citylist) {
        this.citylist = citylist;
    }

    @Override
    public String toString() {
        return "CityData{" +
                "group='" + group + '\'' +
                ", citylist=" + citylist +
                '}';
    }
}
