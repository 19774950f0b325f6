/*
 * Top of the licence-city tree: one list of Province entries, null until set, with toString
 * printing the whole tree.
 */
package com.telnelio.netautoshows.modules.activity_signup.city_list_model;

import java.util.List;

/**
 * 上牌城市列表
 */
public class ShangPaiCityModel {
    private List<Province> list;

    public List<Province> getList() {
        return list;
    }

    public void setList(List<Province> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ShangPaiCityModel{" +
                "list=" + list +
                '}';
    }
}
