/*
 * Describes one activity's content as a bean: mostly String properties plus three nested models
 * (ActivityAreaModel, OrganizationModel, CarinfoModel) and a long endtime, with getters, setters
 * and a toString covering all twenty fields. SignUpActivityModel holds one instance as
 * activitycontent. There is no logic, so every value reads back exactly as set, and checks such as
 * whether an activity has ended or what amount applies are left to callers.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

public class ActivityContentModel {

    private String activityid;
    private String activityname;
    private String activitytype;
    private String thumb;
    private String content;
    /**
     * The nested models stay null until set and print through their own toString, unquoted, in
     * this class's toString.
     */
    private ActivityAreaModel activityarea;
    private OrganizationModel organization;
    private String brandid;
    private String brandname;
    private CarinfoModel carinfo;
    private String showrecord;
    private String registrationset;

    /**
     * The three registration money fields are Strings, so no rounding or validation happens here;
     * any arithmetic needs an explicit parse by the caller, which fails on null or non-numeric
     * text.
     */
    private String registrationamount;
    private String prepay;
    private String registrationrefund;

    /**
     * publishstatus and recordnum are kept as raw text, with no constants or checks limiting their
     * values.
     */
    private String publishstatus;
    private String recordnum;

    /**
     * endtime is the only numeric field; as a primitive long it reads 0 until set, never null, so
     * a zero can't be told apart from a missing value.
     */
    private long endtime;
    /**
     * isend and lefttime sit next to endtime, but nothing keeps them consistent with it; setting
     * endtime leaves both unchanged.
     */
    private String isend;
    private String lefttime;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ActivityAreaModel getActivityarea() {
        return activityarea;
    }

    /**
     * Stores the given reference itself, so later changes to that object show through this model.
     */
    public void setActivityarea(ActivityAreaModel activityarea) {
        this.activityarea = activityarea;
    }

    public OrganizationModel getOrganization() {
        return organization;
    }

    public void setOrganization(OrganizationModel organization) {
        this.organization = organization;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public CarinfoModel getCarinfo() {
        return carinfo;
    }

    public void setCarinfo(CarinfoModel carinfo) {
        this.carinfo = carinfo;
    }

    public String getShowrecord() {
        return showrecord;
    }

    public void setShowrecord(String showrecord) {
        this.showrecord = showrecord;
    }

    public String getRegistrationset() {
        return registrationset;
    }

    public void setRegistrationset(String registrationset) {
        this.registrationset = registrationset;
    }

    public String getRegistrationamount() {
        return registrationamount;
    }

    public void setRegistrationamount(String registrationamount) {
        this.registrationamount = registrationamount;
    }

    public String getRegistrationrefund() {
        return registrationrefund;
    }

    public void setRegistrationrefund(String registrationrefund) {
        this.registrationrefund = registrationrefund;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getPublishstatus() {
        return publishstatus;
    }

    public void setPublishstatus(String publishstatus) {
        this.publishstatus = publishstatus;
    }

    public String getRecordnum() {
        return recordnum;
    }

    public void setRecordnum(String recordnum) {
        this.recordnum = recordnum;
    }

    /**
     * Returns the raw long; no conversion to a date or any unit happens here.
     */
    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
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

    @Override
    public String toString() {
        return "ActivityContentModel{" +
                "activityid='" + activityid + '\'' +
                ", activityname='" + activityname + '\'' +
                ", activitytype='" + activitytype + '\'' +
                ", thumb='" + thumb + '\'' +
                ", content='" + content + '\'' +
                ", activityarea=" + activityarea +
                ", organization=" + organization +
                ", brandid='" + brandid + '\'' +
                ", brandname='" + brandname + '\'' +
                ", carinfo=" + carinfo +
                ", showrecord='" + showrecord + '\'' +
                ", registrationset='" + registrationset + '\'' +
                ", registrationamount='" + registrationamount + '\'' +
                ", prepay='" + prepay + '\'' +
                ", registrationrefund='" + registrationrefund + '\'' +
                ", publishstatus='" + publishstatus + '\'' +
                ", recordnum='" + recordnum + '\'' +
                ", endtime=" + endtime +
                ", isend='" + isend + '\'' +
                ", lefttime='" + lefttime + '\'' +
                '}';
    }
}
