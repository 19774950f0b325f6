package com.telnelio.netautoshows.modules.activity_signup.activity_info_model;

/**
 * 购车时间：与购车方式的字段相同，show为1时显示，need为1时必填
 */
public class BuyTimeModel extends BuyTypeModel {
}
