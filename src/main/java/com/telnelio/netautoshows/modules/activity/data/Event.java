/*
 * Holds one activity entry as twelve String properties with plain getters and setters and no
 * logic. FocusParser and HotsParser fill lists of it through gson.fromJson on FocusData and
 * HotsData. Every value, including lefttime and isend, stays a String, so callers convert or
 * compare them themselves.
 */
package com.telnelio.netautoshows.modules.activity.data;

public class Event {

    private String focusid;
    private String focustype;
    private String activityid;
    private String thumb;
    private String activityname;
    private String area;
    /**
     * isend is a String, not a boolean, and nothing here interprets it, so any check of whether an
     * activity has ended happens in the caller.
     */
    private String isend;
    private String detail;
    private String focusname;
    /**
     * lefttime and lefttimeshow are independent: setting one never updates the other, so code that
     * changes one must set both if they should agree.
     */
    private String lefttime;
    private String link;
    private String lefttimeshow;


    @Override
    public String toString() {
        return "Event{" +
                "focusid='" + focusid + '\'' +
                ", focustype='" + focustype + '\'' +
                ", activityid='" + activityid + '\'' +
                ", thumb='" + thumb + '\'' +
                ", activityname='" + activityname + '\'' +
                ", area='" + area + '\'' +
                ", isend='" + isend + '\'' +
                ", detail='" + detail + '\'' +
                ", focusname='" + focusname + '\'' +
                ", lefttime='" + lefttime + '\'' +
                ", link='" + link + '\'' +
                ", lefttimeshow='" + lefttimeshow + '\'' +
                '}';
    }


    public String getLefttimeshow() {
        return lefttimeshow;
    }

    public void setLefttimeshow(String lefttimeshow) {
        this.lefttimeshow = lefttimeshow;
    }

    public String getFocusid() {
        return focusid;
    }

    public void setFocusid(String focusid) {
        this.focusid = focusid;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getIsend() {
        return isend;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }

    public String getLefttime() {
        return lefttime;
    }

    public void setLefttime(String lefttime) {
        this.lefttime = lefttime;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getFocustype() {
        return focustype;
    }

    public void setFocustype(String focustype) {
        this.focustype = focustype;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFocusname() {
        return focusname;
    }

    public void setFocusname(String focusname) {
        this.focusname = focusname;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
