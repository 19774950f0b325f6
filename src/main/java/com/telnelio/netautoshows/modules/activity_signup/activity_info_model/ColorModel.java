/*
 * Leaf of the car tree: a colour's numeric id and its display text. colorid is 0 and value is null
 * until set, and toString shows both for logging.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

/**
 * 车身颜色
 */
public class ColorModel {
    private int colorid;
    private String value;

    public int getColorid() {
        return colorid;
    }

    public void setColorid(int colorid) {
        this.colorid = colorid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ColorModel{" +
                "colorid=" + colorid +
                ", value='" + value + '\'' +
                '}';
    }
}
