/*
 * Holds only the two flags for the licence-city field, with no list of choices. An unset flag is
 * 0, which reads as hidden and optional.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

/**
 * 上牌城市：show为1时显示，need为1时必填
 */
public class LicenseModel {
    private int show;
    private int need;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getNeed() {
        return need;
    }

    public void setNeed(int need) {
        this.need = need;
    }

    @Override
    public String toString() {
        return "LicenseModel{" +
                "show=" + show +
                ", need=" + need +
                '}';
    }
}
