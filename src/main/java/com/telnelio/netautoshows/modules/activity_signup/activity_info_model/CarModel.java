/*
 * Third level of the car tree, under CarListModel: one model with its id, name and list of
 * ColorModel choices. modelid defaults to 0 and the list to null, so a model with no colours set
 * returns null from getColor rather than an empty list.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

import java.util.List;

/**
 * 车款及其颜色
 */
public class CarModel {
    private int modelid;
    private String modeltype;
    private List<ColorModel> color;

    public int getModelid() {
        return modelid;
    }

    public void setModelid(int modelid) {
        this.modelid = modelid;
    }

    public String getModeltype() {
        return modeltype;
    }

    public void setModeltype(String modeltype) {
        this.modeltype = modeltype;
    }

    public List<ColorModel> getColor() {
        return color;
    }

    public void setColor(List<ColorModel> color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "CarModel{" +
                "modelid=" + modelid +
                ", modeltype='" + modeltype + '\'' +
                ", color=" + color +
                '}';
    }
}
