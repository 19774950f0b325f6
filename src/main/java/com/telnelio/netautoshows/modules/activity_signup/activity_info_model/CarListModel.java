/*
 * Second level of the car tree: a CarinfoModel brand holds these types, each type holds its
 * CarModel entries, and those hold ColorModel colours. typeid is 0 and the other fields are null
 * until set.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

import java.util.List;

/**
 * 车型及其车款
 */
public class CarListModel {
    private int typeid;
    private String cartype;
    /**
     * Null when nothing was set, so code walking the tree needs to check it.
     */
    private List<CarModel> carmodel;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public List<CarModel> getCarmodel() {
        return carmodel;
    }

    public void setCarmodel(List<CarModel> carmodel) {
        this.carmodel = carmodel;
    }

    @Override
    public String toString() {
        return "CarListModel{" +
                "typeid=" + typeid +
                ", cartype='" + cartype + '\'' +
                ", carmodel=" + carmodel +
                '}';
    }
}
