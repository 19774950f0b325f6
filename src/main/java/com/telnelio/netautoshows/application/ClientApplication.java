/*
 * Sets up process-wide services once when the application starts, and exposes the instance and the
 * location client as statics. The steps run in this order: static instance, data cache, image
 * loader, platform info, then location.
 */
package com.telnelio.netautoshows.application;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telnelio.netautoshows.config.PlatformInfo;
import com.telnelio.netautoshows.core.cache.DataCache;
import com.telnelio.netautoshows.location.ClientLocationListener;

/**
 * 应用入口：初始化缓存、图片加载、设备信息，并开始定位（定位结果由ClientLocationListener处理后停止定位）
 */
public class ClientApplication extends Application {
    private static ClientApplication instance;
    public static LocationClient mLocationClient;

    public static ClientApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything called further down can already reach getInstance.
        instance = this;
        DataCache.init(this);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // The image loader must be initialised before any image is shown. Every display without
        // its own options then uses both memory and disk caching.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        PlatformInfo.init(this);
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is registered before start so the first location result is not missed.
        mLocationClient.registerLocationListener(new ClientLocationListener(getApplicationContext()));
        mLocationClient.start();
    }
}
