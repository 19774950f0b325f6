/*
 * Flattens grouped city data into one list, writing each group's name into its cities as their
 * first letter; the City objects themselves are changed. The singleton reuses one list, clearing
 * it on every call, so a list returned earlier changes when getAllCity runs again. Groups whose
 * city list is null are skipped.
 */
package com.telnelio.netautoshows.modules.city;

import com.telnelio.netautoshows.modules.city.data.City;
import com.telnelio.netautoshows.modules.city.data.CityData;

import java.util.ArrayList;
import java.util.List;

public class CityManager {
    private static CityManager manager;
    private Class mClazz = CityManager.class;
    private List<City> exhibitionList = new ArrayList<>();

    public static synchronized CityManager getInstance() {
        if (manager == null) {
            manager = new CityManager();
        }
        return manager;
    }

    public List<City> getAllCity(List<CityData> cityDataList) {
        if (exhibitionList != null) {
            exhibitionList.clear();
        }
        // cityDataList must be non-null; groups are kept in input order, which the adapter's
        // headers rely on.
        for (int i = 0; i < cityDataList.size(); i++) {
            List<City> list = cityDataList.get(i).getCitylist();
            if (list == null) {
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setFirstLetter(cityDataList.get(i).getGroup());
                exhibitionList.add(list.get(j));
            }
        }
        return exhibitionList;
    }
}
