/*
 * Fetches the home-page ads from a fixed endpoint and keeps their image URLs as one comma-joined
 * string under the key "ad" in TinyStroe. Each image bitmap is cached in ResourceCache, keyed by
 * its URL's hashCode. getAd starts the request, and the Volley listeners post a message to the
 * handler: 1 on success, 2 on failure after 3000 ms. The handler then runs getDataSuccess or
 * getDataFailed on its looper's thread. On success the stored string is cleared and rebuilt from
 * the new list, and getAdUrl reads it back.
 */
package com.telnelio.netautoshows.modules.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnelio.netautoshows.core.cache.ResourceCache;
import com.telnelio.netautoshows.core.database.TinyStroe;
import com.telnelio.netautoshows.core.datasource.PageRequest;
import com.telnelio.netautoshows.core.datasource.ResourceRequest;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class AdManager {
    private Context context;
    private AdParser parser;
    private AdPageData pageData;
    /**
     * A single instance is created on the first getInstance call and keeps that first context;
     * contexts passed later are ignored.
     */
    private static AdManager adManager;
    private Class mClazz = AdManager.class;

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager getInstance(Context context) {
        if (adManager == null) {
            LogUtil.info(AdManager.class, "adManager不存在,新建了一个");
            adManager = new AdManager(context);
        }else{
            LogUtil.info(AdManager.class,"adManager存在，不用新建");
        }
        return adManager;
    }

    /**
     * Each call replaces the parser and page data fields; the response callback reads those fields
     * when it runs and fills pageData through the parser.
     */
    public void getAd() {
        parser = new AdParser();
        pageData = new AdPageData();
        Map<String, String> params = ParamsManager.getParams();
        String url = "http://api.example/NetShows/Ad/getHomeAd";
        LogUtil.info(mClazz, "url:" + url);
        PageRequest.getPageData(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.info(mClazz, "获取的最原始的数据为：" + response);
                // The page data must be attached before parsing so the parsed list lands in the
                // object getDataSuccess reads.
                parser.setPageData(pageData);
                parser.parser(new StringReader(response));
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message msg = Message.obtain();
                msg.what = 2;
                // A failure is reported 3000 ms later; getDataFailed only logs it and does not
                // retry.
                handler.sendMessageDelayed(msg, 3000);
            }
        }, params);
    }

    /**
     * Built without a looper argument while the instance is constructed, so it handles messages on
     * the looper of the thread that first called getInstance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getDataSuccess();
                    break;
                case 2:
                    getDataFailed();
                    break;
            }
        }
    };

    private void getDataSuccess() {
        LogUtil.info(AdManager.class, "pageData:" + pageData);
        // A null list means the parser did not set one; the stored URLs are left as they were in
        // that case.
        if (pageData.getAdList() == null) {
            LogUtil.info(mClazz, "json error");
        } else {
            // The old value is cleared first so the new ads replace the previous set rather than
            // being added after it.
            deleteAd();
            saveAdList(pageData.getAdList());
        }
    }

    private void getDataFailed() {
        LogUtil.info(AdManager.class, "获取失败！");
    }

    /**
     * Saves in list order, so the stored string keeps the response's ad order; the final read only
     * logs the result.
     */
    private void saveAdList(List<Ad> adList) {
        for (int i = 0; i < adList.size(); i++) {
            saveAd(adList.get(i));
        }
        String adUrl = TinyStroe.getData(context).getString("ad", null);
        LogUtil.info(mClazz,"done adUrl:"+adUrl);
    }

    /**
     * Ads whose image fails StringUtils.isAvailable are skipped. Otherwise the URL is appended
     * after a comma: stored "a.jpg" plus a new "b.jpg" becomes "a.jpg,b.jpg". The stored value is
     * re-read on every call, so each ad sees the earlier appends.
     */
    private void saveAd(Ad ad) {
        if (StringUtils.isAvailable(ad.getImg())) {
            String adUrl = TinyStroe.getData(context).getString("ad", null);
            LogUtil.info(mClazz,"adUrl:"+adUrl);
            if (StringUtils.isAvailable(adUrl)) {
                TinyStroe.saveData(context).putString("ad", adUrl + "," + ad.getImg()).commit();
            } else {
                TinyStroe.saveData(context).putString("ad", ad.getImg()).commit();
            }
            saveAdImage(ad.getImg());
        }
    }

    private void deleteAd() {
        TinyStroe.saveData(context).putString("ad", null).commit();
    }

    /**
     * Returns the comma-joined URL string, or null when nothing is stored.
     */
    public String getAdUrl() {
        return TinyStroe.getData(context).getString("ad", null);
    }

    /**
     * The download runs asynchronously; on completion the bitmap is cached under the decimal text
     * of src.hashCode(), which readers must derive the same way from the URL.
     */
    private void saveAdImage(final String src) {
        ResourceRequest.getResourceBitmap(src, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (StringUtils.isAvailable(src)) {
                    ResourceCache.saveToCache(src.hashCode() + "", loadedImage, true);
                }
            }
        });
    }
}
