/*
 * Plain holder for a user's nickname, phone number, object id and real name, all kept as strings.
 * It has getters, setters and a toString that prints all four quoted. Result.JsonResult nests it,
 * so a decoded login or registration reply fills it by field name. Every field stays null until it
 * is set.
 */
package com.telnelio.netautoshows.modules.ucenter.data;

/**
 * 用户信息
 */
public class UserInfo {
    private String nickName;
    private String phoneNum;
    private String objId;
    private String realName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "nickName='" + nickName + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", objId='" + objId + '\'' +
                ", realName='" + realName + '\'' +
                '}';
    }
}
