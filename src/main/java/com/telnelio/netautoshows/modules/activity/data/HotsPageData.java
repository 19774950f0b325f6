/*
 * Carries a HotsData as PageData so HotsParser can attach its result; hotsData stays null until
 * setHotsData runs, since init prepares nothing.
 */
package com.telnelio.netautoshows.modules.activity.data;

import com.telnelio.netautoshows.core.pagedata.PageData;

public class HotsPageData extends PageData {

    private HotsData hotsData;


    @Override
    protected void init() {

    }

    @Override
    public String toString() {
        return "HotsPageData{" +
                "hotsData=" + hotsData +
                '}';
    }

    public HotsData getHotsData() {
        return hotsData;
    }

    public void setHotsData(HotsData hotsData) {
        this.hotsData = hotsData;
    }
}
