/*
 * Holds one sign-up field's show and need flags and its list of choices. An unset int is 0, so a
 * flag missing from the data reads as hidden and optional.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

import java.util.List;

/**
 * 购车方式：show为1时显示，need为1时必填
 */
public class BuyTypeModel {
    private int show;
    private int need;
    private List<String> type;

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

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a BuyTimeModel with show 1 prints BuyTimeModel{show=1,
        // need=0, type=null}.
        return getClass().getSimpleName() + "{" +
                "show=" + show +
                ", need=" + need +
                ", type=" + type +
                '}';
    }
}
