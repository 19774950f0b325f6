/*
 * Root of the car tree: a brand's id and name, with the CarListModel types under it. Walking
 * carlist, then carmodel, then color reaches every colour a brand offers. Unset fields stay 0 or
 * null, and the getters return the stored list itself, so changes to that list show here.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

import java.util.List;

/**
 * 活动的品牌及车型
 */
public class CarinfoModel {
    private int brandid;
    private String brandname;
    private List<CarListModel> carlist;

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public List<CarListModel> getCarlist() {
        return carlist;
    }

    public void setCarlist(List<CarListModel> carlist) {
        this.carlist = carlist;
    }

    @Override
    public String toString() {
        return "CarinfoModel{" +
                "brandid=" + brandid +
                ", brandname='" + brandname + '\'' +
                ", carlist=" + carlist +
                '}';
    }
}
