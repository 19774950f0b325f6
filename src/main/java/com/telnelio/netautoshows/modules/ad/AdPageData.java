/*
 * Holds a list of Ad items for a page-data request. adList is null until set, and toString prints
 * it for logging.
 */
package com.telnelio.netautoshows.modules.ad;

import java.util.List;

import com.telnelio.netautoshows.core.pagedata.PageData;

/**
 * Page-data wrapper that AdParser fills; init has nothing to prepare.
 */
public class AdPageData extends PageData {
    private List<Ad> adList;

    @Override
    protected void init() {
    }

    public List<Ad> getAdList() {
        return adList;
    }

    public void setAdList(List<Ad> adList) {
        this.adList = adList;
    }

    @Override
    public String toString() {
        return "AdPageData{" +
                "adList=" + adList +
                '}';
    }
}
