package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

/**
 * 主办单位；报名界面不读取其内容
 */
public class OrganizationModel {

}
