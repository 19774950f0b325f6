/*
 * Groups five nested models for a sign-up order, username, phonenum, buytype, buytime and license,
 * each with a plain getter and setter and no validation.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

public class ActivityOrderModel {

    /**
     * All five fields stay null until their setters run, and nothing here requires any of them
     * before use.
     */
    private UserNameModel username;
    private PhoneNumModel phonenum;
    private BuyTypeModel buytype;
    private BuyTimeModel buytime;
    private LicenseModel license;

    public UserNameModel getUsername() {
        return username;
    }

    public void setUsername(UserNameModel username) {
        this.username = username;
    }

    public PhoneNumModel getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(PhoneNumModel phonenum) {
        this.phonenum = phonenum;
    }

    public BuyTypeModel getBuytype() {
        return buytype;
    }

    public void setBuytype(BuyTypeModel buytype) {
        this.buytype = buytype;
    }

    public BuyTimeModel getBuytime() {
        return buytime;
    }

    public void setBuytime(BuyTimeModel buytime) {
        this.buytime = buytime;
    }

    public LicenseModel getLicense() {
        return license;
    }

    public void setLicense(LicenseModel license) {
        this.license = license;
    }

    @Override
    public String toString() {
        return "ActivityOrderModel{" +
                "username=" + username +
                ", phonenum=" + phonenum +
                ", buytype=" + buytype +
                ", buytime=" + buytime +
                ", license=" + license +
                '}';
    }
}
