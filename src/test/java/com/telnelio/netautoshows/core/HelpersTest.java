/*
 * Exercises shared helpers: the collected-article database, the page request with its file cache,
 * the choice of data cache folder, image cache names, settings, text and URL helpers, the desktop
 * shortcut broadcast and the HTTP callback path. Page requests go through request, which returns a
 * FocusPageData for city 2 before its answer arrives, so callers wait on isReady. The server data
 * held by AppTestCase is edited between calls to steer each request to success or failure.
 */
package com.telnelio.netautoshows.core;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.telnelio.netautoshows.AppTestCase;
import com.telnelio.netautoshows.R;
import com.telnelio.netautoshows.config.Config;
import com.telnelio.netautoshows.core.cache.DataCache;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telnelio.netautoshows.core.database.DBManager;
import com.telnelio.netautoshows.core.datasource.BaseRequest;
import com.telnelio.netautoshows.core.datasource.PageRequest;
import com.telnelio.netautoshows.modules.activity.data.FocusPageData;
import com.telnelio.netautoshows.modules.activity.parser.FocusParser;
import com.telnelio.netautoshows.modules.collect.model.CollectModel;
import com.telnelio.netautoshows.modules.loading.LoadingPage;
import com.telnelio.netautoshows.modules.ucenter.manager.ParamsManager;
import com.telnelio.netautoshows.util.AssetsUtil;
import com.telnelio.netautoshows.util.CreateDesktopShortcut;
import com.telnelio.netautoshows.util.FileUtil;
import com.telnelio.netautoshows.util.FixUrlUtils;
import com.telnelio.netautoshows.util.ImageSdCache;
import com.telnelio.netautoshows.util.SettingUtil;
import com.telnelio.netautoshows.util.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTestCase {
    /**
     * The cache file is named by the hash code of this URL joined with the cache key "2", so the
     * test and request must use the same URL.
     */
    private static final String CITY_URL = "http://api.exhibition.example/NetShows/Activity/getCityActivity";
    private final Context context = RuntimeEnvironment.getApplication();

    private static CollectModel collect(String id) {
        CollectModel model = new CollectModel();
        model.setId(id);
        return model;
    }

    @Test
    public void collectStoreInsertsFindsCountsAndDeletes() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // 103 is never inserted, so it checks the negative lookup; deleting 101 must drop the
        // count from 2 to 1.
        assertTrue(db.insert(collect("101")));
        assertTrue(db.insert(collect("102")));
        assertTrue(db.checkIfExist("101"));
        assertTrue(db.checkIfExist("102"));
        assertFalse(db.checkIfExist("103"));
        assertEquals(2, db.countAllCollectArticles());
        db.delArticleById("101");
        assertFalse(db.checkIfExist("101"));
        assertEquals(1, db.countAllCollectArticles());
    }

    /**
     * fromServer false reads only the cache; the fifth argument "2" is the cache key that, with
     * the URL, names the cache file, and the map from ParamsManager.getParams gets the city id and
     * page 1 added.
     */
    private static FocusPageData request(boolean fromServer) throws Exception {
        FocusPageData pageData = new FocusPageData();
        Map<String, String> params = ParamsManager.getParams();
        params.put("cityid", "2");
        params.put("nextpage", "1");
        PageRequest.getPageData(CITY_URL, new FocusParser(), pageData, fromServer, "2", params);
        return pageData;
    }

    @Test
    public void pageCacheAnswersWhenAskedAndWhenTheServerFails() throws Exception {
        DataCache.init(context);
        // Rebuilding the name as (CITY_URL + "2").hashCode() under the cache root is how the test
        // finds the entry the first request writes.
        File cached = new File(DataCache.getRoot() + (CITY_URL + "2").hashCode());
        FocusPageData fresh = request(true);
        // Both conditions are needed, since the later steps read the written file and not only the
        // parsed data.
        waitFor(() -> fresh.isReady() && cached.isFile());
        assertEquals(2, fresh.getFocusData().getHots().size());

        // An empty activities array would give a server answer with no hots, so two hots from the
        // cache-only request, ready without waiting, prove the data came from the file.
        server.data().add("activities", new com.google.gson.JsonArray());
        FocusPageData fromCache = request(false);
        assertTrue(fromCache.isReady());
        assertEquals(2, fromCache.getFocusData().getHots().size());

        // With activities removed the server request fails and the result falls back to the cached
        // page, whose first hot is 上海国际汽车展.
        server.data().remove("activities");
        FocusPageData serverDown = request(true);
        waitFor(serverDown::isReady);
        assertEquals("上海国际汽车展", serverDown.getFocusData().getHots().get(0).getActivityname());

        // With neither cache file nor a working server, the data must still be unready after 1500
        // ms.
        assertTrue(cached.delete());
        FocusPageData neither = request(true);
        runFor(1500);
        assertFalse(neither.isReady());
    }

    @Test
    public void dataCacheFallsBackToTheAppCacheFolderWithoutExternalStorage() {
        // After removal the root falls under the app's cache folder, and DataCache.init must be
        // called again to pick external storage once it is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ImageSdCache.checkCacheSpace();
        DataCache.init(context);
        assertEquals(context.getCacheDir().getPath() + Config.DIR_DATA_CACHE, DataCache.getRoot());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataCache.init(context);
        assertEquals(Environment.getExternalStorageDirectory().getPath() + Config.DIR_DATA_CACHE, DataCache.getRoot());
    }

    @Test
    public void fileAndTextHelpers() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = FileUtil.getSdDir() + Config.DIR_IMG_CACHE;
        // The cache name is the URL's last segment under the image folder; getImageCacheFile gives
        // null until a file exists there, and a URL ending in a slash has no file name.
        assertEquals(dir + "c.jpg", ImageSdCache.convertUrlToFileName("http://x.example/a/c.jpg"));
        assertNull(ImageSdCache.getImageCacheFile("http://x.example/a/c.jpg"));
        FileUtil.saveStringInFileToSd(dir + "c.jpg", "img");
        assertEquals(dir + "c.jpg", ImageSdCache.getImageCacheFile("http://x.example/a/c.jpg"));
        assertEquals("c.jpg", ImageSdCache.getFileNameFromUrl("http://x.example/a/c.jpg"));
        assertNull(ImageSdCache.getFileNameFromUrl("http://x.example/a/"));
        String random = ImageSdCache.convertUrlToRandomFileName("http://x.example/a/c.jpg");
        assertTrue(random.startsWith(dir) && random.endsWith("c.jpg") && !random.equals(dir + "c.jpg"));

        // News push and the guide default to on; the guide flag is kept per version string, so
        // turning it off for 1.0 leaves 1.1 on.
        assertTrue(SettingUtil.getNewsPush(context));
        SettingUtil.saveNewsPush(context, false);
        assertFalse(SettingUtil.getNewsPush(context));
        assertTrue(SettingUtil.getShowGuide(context, "1.0"));
        SettingUtil.saveShowGuide(context, "1.0", false);
        assertFalse(SettingUtil.getShowGuide(context, "1.0"));
        assertTrue(SettingUtil.getShowGuide(context, "1.1"));

        // replaceBlank strips spaces, tabs and newlines, replaceHanzi drops the trailing 省 here,
        // and StringReaderToString ends every line with CRLF, the last one included.
        assertFalse(StringUtils.isAvailable("  "));
        assertEquals("ab", StringUtils.replaceBlank(" a\tb\n"));
        assertEquals("广东", StringUtils.replaceHanzi("广东省"));
        assertEquals("a\r\nb\r\n", StringUtils.StringReaderToString(new StringReader("a\nb")));
        // Three bytes followed by an IOException mimic a dropped connection; convertStreamToString
        // must answer null, not the partial "aaa".
        InputStream dropped = new InputStream() {
            private int left = 3;

            @Override
            public int read() throws IOException {
                if (left-- > 0) {
                    return 'a';
                }
                throw new IOException("connection dropped");
            }
        };
        assertNull(StringUtils.convertStreamToString(dropped));
        assertEquals("http://x.example", FixUrlUtils.fixURL("x.example"));
        assertEquals("https://x.example", FixUrlUtils.fixURL("https://x.example"));
        assertEquals("", FixUrlUtils.fixURL(null));
        assertNull(AssetsUtil.getStreamFromAssets(context, "missing.json"));
    }

    @Test
    public void desktopShortcutOpensLoadingPage() {
        CreateDesktopShortcut.createShortCut(context);
        // The first broadcast must carry the launcher install action, the app name, the icon
        // resource and an intent for LoadingPage that has categories.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
        assertEquals(context.getString(R.string.app_name), broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(context.getResources().getResourceName(R.drawable.icon), icon.resourceName);
        Intent open = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LoadingPage.class.getName(), open.getComponent().getClassName());
        assertNotNull(open.getCategories());
    }

    @Test
    public void answerReachesItsHandlerAfterAGarbageCollection() throws Exception {
        // The one-element array lets the anonymous handler pass the body back to the test.
        String[] answer = new String[1];
        BaseRequest.getResponse("http://api.carfair.example/NetShows/UserInfo/checkUserExist",
                ParamsManager.getSmsCodeParams("13800000000"), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        answer[0] = s;
                    }
                });
        // the answer is queued for the main thread while nothing else holds its handler
        Thread.sleep(1500);
        // The collections run while the answer is queued; it must still reach onSuccess with
        // status 300.
        System.gc();
        System.gc();
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].contains("\"status\":\"300\""));
    }
}
