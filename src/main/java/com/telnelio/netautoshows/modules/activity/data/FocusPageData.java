/*
 * Wraps a FocusData as PageData so FocusParser can store its result through the pagedata it casts
 * to this type.
 */
package com.telnelio.netautoshows.modules.activity.data;

import com.telnelio.netautoshows.core.pagedata.PageData;

public class FocusPageData extends PageData {

    private FocusData focusData;

    @Override
    protected void init() {

    }

    @Override
    public String toString() {
        return "FocusPageData{" +
                "focusData=" + focusData +
                '}';
    }

    public FocusData getFocusData() {
        return focusData;
    }

    public void setFocusData(FocusData focusData) {
        this.focusData = focusData;
    }
}
