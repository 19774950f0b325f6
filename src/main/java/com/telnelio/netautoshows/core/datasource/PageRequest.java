/*
 * Loads page data either from the server or from a local cache file and feeds the text into a
 * Parser bound to a PageData. With getDataFromServer false, the cache is tried first and a
 * FileNotFoundException falls back to the server; a server error in turn falls back to the cache.
 * Successful server answers are converted from HTML to plain text, parsed, and written to the
 * cache when the page allows caching. The cache file name is the hashCode of the url, or of url
 * plus assignCatalog when a catalog is given, and the save and read paths must compute it the same
 * way.
 */
package com.telnelio.netautoshows.core.datasource;

import android.text.Html;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnelio.netautoshows.core.cache.DataCache;
import com.telnelio.netautoshows.core.pagedata.PageData;
import com.telnelio.netautoshows.core.parser.Parser;
import com.telnelio.netautoshows.core.thread.PageDataDownloadPool;
import com.telnelio.netautoshows.util.LogUtil;
import com.telnelio.netautoshows.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;

/***
 * 
* @ClassName: PageRequest 
* @Description:页面请求
 *
 */
public class PageRequest {

    /**
     * Raw class object used only as the log tag for this class.
     */
    @SuppressWarnings("rawtypes")
    private static Class mClazz = PageRequest.class;

    // ಠ_ಠ────────────getDataFrom-needParser-sdcard or server────────────────ಠ_ಠ
    public PageRequest() {

    }

    /**
     * 1、从后台接口获取数据<br/>
     * 2、数据解析-存储-展示
     * 
     * @throws FileNotFoundException
     */
    public static void getPageData(String command, Parser parser, PageData pagedata,
            boolean getDataFromServer, String assignCatalog, Map<String,String> params) throws FileNotFoundException {
        // True skips the cache entirely and always goes to the server.
        if (getDataFromServer) {// 直接从服务器取数据
            getPageData(command, pagedata, parser, assignCatalog,params);
        } else { // 优先从本地获取缓存，如果缓存取不到再从服务器取数据
            try {
                getDataFromSD(command, parser, pagedata, assignCatalog);
            } catch (FileNotFoundException e) {
                // A cache miss is detected only through the FileNotFoundException from
                // DataCache.getFile, which triggers the server request.
                getPageData(command, pagedata, parser, assignCatalog,params);
            }

        }
    }

    // ಠ_ಠ────────────getDataFromServer────────────────ಠ_ಠ
    /**
     * @param command
     * @param pagedata
     * @param parser
     * @param assignCatalog
     * @param params
     * @Description:有分类则采用分类的方式缓存到本地，没有分类则直接缓存url页面
     */
    public static void getPageData(final String command, final PageData pagedata,
            final Parser parser, final String assignCatalog, final Map<String,String> params) {

        final String url = command;
        LogUtil.info(mClazz, "url:" + url);
        // This hash is the cache file name used when no catalog is given.
        LogUtil.info(mClazz, "cache file:" + url.hashCode());
        System.out.println("command:" + url);

        Response.Listener<String> stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Html.fromHtml strips markup and decodes entities, so both the parser and the
                // cache receive the converted, trimmed text rather than the raw response.
                String string = Html.fromHtml(s).toString().trim();
                LogUtil.info(mClazz, "从服务器接口 " + url + " 获取的原始数据 s: " + string);
                // Must come before parsing so the parser writes its results into this pagedata.
                parser.setPageData(pagedata);
                parser.parser(new StringReader(string));
                // The cache is written only after parsing and only when the page data allows
                // caching.
                if (pagedata.isCache()) {
                    if (StringUtils.isAvailable(assignCatalog)) {
                        // Example: url "a" with catalog "b" hashes "ab" to 97 * 31 + 98 = 3105, so
                        // the file is named "3105"; hash values can be negative, giving names that
                        // start with "-".
                        DataCache.saveToCache(""
                                + (url + assignCatalog).hashCode(), string);
                    } else {
                        DataCache.saveToCache("" + url.hashCode(), string);
                    }
                }
            }
        };

        // ಠ_ಠ─────────从SDCard获取────────ಠ_ಠ
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.info(mClazz, "从服务器接口 " + url + " 无法获取数据" + volleyError.toString());
                try {
                    // On a server error the cached copy is used; if there is none, the stack trace
                    // is printed and the parser is never called, so pagedata stays unchanged.
                    getDataFromSD(url, parser, pagedata, assignCatalog);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };

        // A non-null map sends its entries through getDataPost; null uses getData with the url
        // alone.
        if(params!=null){
        	PageDataDownloadPool.getInstance().getDataPost(url, stringListener, errorListener,params);
        }else{
        PageDataDownloadPool.getInstance().getData(url, stringListener, errorListener);
        }
    }

    /**
     * @Description: 获取字符串返回
     * @param command
     * @param stringListener
     * @param errorListener
     * @param params
     */
    public static void getPageData(String command, Response.Listener<String> stringListener,
            Response.ErrorListener errorListener,Map<String,String> params) {
        // This overload only forwards the caller's listeners to the pool; it does no HTML
        // conversion, parsing or caching.
        final String url = command;
        LogUtil.info(PageRequest.class, "访问的地址为："+url);
        if(params!=null){
        	PageDataDownloadPool.getInstance().getDataPost(url, stringListener, errorListener,params);
        }else{
        	PageDataDownloadPool.getInstance().getData(url, stringListener, errorListener);
        }
    }

    // ಠ_ಠ────────────getDataFromSD────────────────ಠ_ಠ
    /**
     * @param command
     * @param parser
     * @param pageData
     * @param assignCatalog
     * @throws FileNotFoundException
     * @Description:有分类则采用分类的方式从本地缓存读取，没有分类则直接读取url页面的缓存
     */
    private static void getDataFromSD(String command, Parser parser, PageData pageData,
            String assignCatalog) throws FileNotFoundException {
        final String url = command;
        InputStream pis;
        // Same key rule as in the success listener, so a read finds exactly the file that a save
        // wrote.
        if (StringUtils.isAvailable(assignCatalog)) {
            // 有分类则采用分类的方式读取本地缓存
            pis = DataCache.getFile(
                    "" + (url + assignCatalog).hashCode(), assignCatalog);
        } else {
            pis = DataCache.getFile("" + url.hashCode(), assignCatalog);
        }

        parser.setPageData(pageData);
        // The parser reads from the cached file stream here rather than from a StringReader.
        parser.parser(pis);
    }

}
