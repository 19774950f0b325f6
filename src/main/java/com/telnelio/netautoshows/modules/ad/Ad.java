/*
 * Holds a single image address string, null until set; AdPageData keeps a list of these.
 */
package com.telnelio.netautoshows.modules.ad;

/**
 * 启动页广告
 */
public class Ad {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "Ad{" +
                "img='" + img + '\'' +
                '}';
    }
}
