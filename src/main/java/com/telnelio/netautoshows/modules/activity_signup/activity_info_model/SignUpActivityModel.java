/*
 * Top-level container for an activity sign-up, joining an ActivityContentModel, an
 * ActivityDetailsModel and an ActivityOrderModel through plain getters and setters. Its toString
 * chains into the three nested toString methods, so logging it prints every content and order
 * field, while activitydetail shows only Object's default form because that class declares no
 * fields.
 */
package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

public class SignUpActivityModel {

    private ActivityContentModel activitycontent;
    private ActivityDetailsModel activitydetail;
    private ActivityOrderModel activityorder;

    public ActivityOrderModel getActivityorder() {
        return activityorder;
    }

    public void setActivityorder(ActivityOrderModel activityorder) {
        this.activityorder = activityorder;
    }

    public ActivityDetailsModel getActivitydetail() {
        return activitydetail;
    }

    public void setActivitydetail(ActivityDetailsModel activitydetail) {
        this.activitydetail = activitydetail;
    }

    public ActivityContentModel getActivitycontent() {
        return activitycontent;
    }

    public void setActivitycontent(ActivityContentModel activitycontent) {
        this.activitycontent = activitycontent;
    }

    @Override
    public String toString() {
        return "SignUpActivityModel{" +
                "activitycontent=" + activitycontent +
                ", activitydetail=" + activitydetail +
                ", activityorder=" + activityorder +
                '}';
    }
}
