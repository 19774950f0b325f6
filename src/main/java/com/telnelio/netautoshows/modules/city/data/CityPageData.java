/*
 * Holds the grouped city list as CityData entries. The list is null until set, and toString prints
 * every group and city for logging.
 */
package com.telnelio.netautoshows.modules.city.data;

import java.util.List;

import com.telnelio.netautoshows.core.pagedata.PageData;

/**
 * Page-data wrapper that CityParser fills; init has nothing to prepare.
 */
public class CityPageData extends PageData {
    private List<CityData> cityDataList;

    @Override
    protected void init() {
    }

    public List<CityData> getCityDataList() {
        return cityDataList;
    }

    public void setCityDataList(List<CityData> cityDataList) {
        this.cityDataList = cityDataList;
    }

    @Override
    public String toString() {
        return "CityPageData{" +
                "cityDataList=" + cityDataList +
                '}';
    }
}
