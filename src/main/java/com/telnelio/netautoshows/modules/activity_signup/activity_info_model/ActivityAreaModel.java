package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

/**
 * 活动地区；报名界面不读取其内容
 */
public class ActivityAreaModel {

}
