/*
 * Holds the string values used to label the network state: no network, wifi, mobile and a bad
 * network.
 */
package com.telnelio.netautoshows.core.data;

/***
 * 
* @ClassName: NetWorkInfo 
* @Description:网络类型
 *
 */
public class NetWorkInfo {
	/**
     * 网络不可用
     */
    public static final String NONETWORK = "noNetWork";
    /**
     * wifi
     */
    public static final String WIFI = "wifi";
    /**
     * mobile
     */
    public static final String MOBILE = "mobile";

    public static final String BADNETWORK = "badNetWork";

}
