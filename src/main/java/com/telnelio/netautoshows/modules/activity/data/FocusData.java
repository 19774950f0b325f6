/*
 * Groups the result of one focus request: an Ad, two Event lists and two page counters, filled by
 * FocusParser via gson.fromJson and stored on FocusPageData.
 */
package com.telnelio.netautoshows.modules.activity.data;

import java.util.List;

public class FocusData {

    private Ad ad;

    private List<Event> focus;

    private List<Event> hots;

    /**
     * totalpage and nextpage are primitive ints, so an unset counter reads 0 rather than null, and
     * a zero can't be told apart from a missing value.
     */
    private int totalpage;

    private int nextpage;

    @Override
    public String toString() {
        return "FocusData{" +
                "focus=" + focus +
                ", ad=" + ad +
                ", hots=" + hots +
                ", nextpage='" + nextpage + '\'' +
                ", totalpage='" + totalpage + '\'' +
                '}';
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public List<Event> getHots() {
        return hots;
    }

    public void setHots(List<Event> hots) {
        this.hots = hots;
    }

    public List<Event> getFocus() {
        return focus;
    }

    public void setFocus(List<Event> focus) {
        this.focus = focus;
    }
}
