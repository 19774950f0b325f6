/*
 * Holds only the hots list of Event items; HotsParser fills it with gson.fromJson and passes it to
 * HotsPageData.
 */
package com.telnelio.netautoshows.modules.activity.data;

import java.util.List;

public class HotsData {

    private List<Event> hots;

    @Override
    public String toString() {
        return "HotsData{" +
                "hots=" + hots +
                '}';
    }

    public List<Event> getHots() {
        return hots;
    }

    public void setHots(List<Event> hots) {
        this.hots = hots;
    }
}
