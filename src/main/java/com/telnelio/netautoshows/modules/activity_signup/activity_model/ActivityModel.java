/*
 * Collects the user's sign-up choices as nine String fields, each null until its setter runs.
 * Implementing Serializable lets the whole object travel as one Intent extra, and since every
 * field is a String, all of them serialize.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_model;

import java.io.Serializable;

/**
 * 报名时所选的信息，作为Intent的extra传给支付界面
 */
public class ActivityModel implements Serializable {
    private String pinpai;
    private String chexing;
    private String chekuan;
    private String color;
    private String buyWay;
    private String province;
    private String city;
    /**
     * Stored as free text; no date format is enforced here.
     */
    private String time;
    /**
     * Held as text, not as a number, so any formatting is kept as given and nothing is parsed
     * here.
     */
    private String money;

    public String getPinpai() {
        return pinpai;
    }

    public void setPinpai(String pinpai) {
        this.pinpai = pinpai;
    }

    public String getChexing() {
        return chexing;
    }

    public void setChexing(String chexing) {
        this.chexing = chexing;
    }

    public String getChekuan() {
        return chekuan;
    }

    public void setChekuan(String chekuan) {
        this.chekuan = chekuan;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBuyWay() {
        return buyWay;
    }

    public void setBuyWay(String buyWay) {
        this.buyWay = buyWay;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Prints all nine fields for logging, with a null field shown as null.
     */
    @Override
    public String toString() {
        return "ActivityModel{" +
                "pinpai='" + pinpai + '\'' +
                ", chexing='" + chexing + '\'' +
                ", chekuan='" + chekuan + '\'' +
                ", color='" + color + '\'' +
                ", buyWay='" + buyWay + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", time='" + time + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}
