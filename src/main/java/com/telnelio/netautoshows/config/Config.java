/*
 * Holds cache subdirectory paths; each begins and ends with a slash so a file name can follow
 * directly.
 */
package com.telnelio.netautoshows.config;

/**
 * 缓存目录，拼接在存储路径之后
 */
public class Config {
    public static final String DIR_DATA_CACHE = "/netautoshows/data/";
    public static final String DIR_IMG_CACHE = "/netautoshows/img/";
}
