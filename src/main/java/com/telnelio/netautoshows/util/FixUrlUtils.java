package com.telnelio.netautoshows.util;

public class FixUrlUtils {
	
	/**
     * 修复网址，缺少协议时补上http://
     *
     * @param url
     * @return
     */
    public static String fixURL(String url) {
        if (url != null) {
        	LogUtil.info(FixUrlUtils.class, "command:" + url);
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                url = "http://" + url;
            }
        } else {
            // Null input returns "" rather than null, so callers can use the result without a null
            // check.
            url = "";
        }

       return url;
    }
}
