/*
 * Holds one list advert's image address, target link and name as strings, all null until set.
 * Setters store values as given, and toString prints all three for logging.
 */
package com.telnelio.netautoshows.modules.activity.data;

/**
 * 首页活动列表中的广告
 */
public class Ad {
    private String thumb;
    private String link;
    private String adname;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    @Override
    public String toString() {
        return "Ad{" +
                "thumb='" + thumb + '\'' +
                ", link='" + link + '\'' +
                ", adname='" + adname + '\'' +
                '}';
    }
}
