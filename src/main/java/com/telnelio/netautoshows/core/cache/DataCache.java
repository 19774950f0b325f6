/*
 * Keeps cached data files in one directory, on external storage or, when it isn't mounted, in the
 * app's own cache directory, and reads or writes them by name. The static path and root are shared
 * by every method and are first set from external storage when the class loads. init re-checks
 * storage and rebuilds root, so calls made before init always use the external storage location.
 * Each save deletes any existing file of that name before writing.
 */
package com.telnelio.netautoshows.core.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.telnelio.netautoshows.config.Config;
import com.telnelio.netautoshows.util.FileUtil;
import com.telnelio.netautoshows.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/***
 * 
* @ClassName: DataCache 
* @Description:数据缓存类
 *
 */
public class DataCache {

    /**
     * Set once at class load to the external storage directory; init may later replace it with the
     * internal cache directory.
     */
    private static String path = Environment.getExternalStorageDirectory().getPath();

    /**
     * Computed only from the initial path, so init has to rebuild it after changing path or the
     * old directory would stay in use.
     */
    private static String root = path + Config.DIR_DATA_CACHE;

    public static InputStream getFile(String filename, String assignCatalog) throws FileNotFoundException {
        LogUtil.info(DataCache.class, "Get File" + root + filename);
        return FileUtil.getStreamFromSd(root + filename);
    }

    public static void saveToCache(final String filename, InputStream is) throws IOException {
        FileUtil.File_del(root + filename);// 删除原文件
        FileUtil.saveInputStreamFileToSd(root + filename, is);
    }

    public static void saveToCache(final String filename, String string) {
        FileUtil.File_del(root + filename);// 删除原文件
        LogUtil.info(DataCache.class, "save file:" + root + filename);
        FileUtil.saveStringInFileToSd(root + filename, string);
    }

    // 检测sd卡是否存在
    public static boolean checkStorage() {
        // Any state other than MEDIA_MOUNTED, including a read-only mount, counts as having no
        // storage.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (!sdCardExist) {// 如果不存在,
            Log.d("DataCache", "没有SD卡");
            return false;
        }
        return true;
    }

    /**
     * @Description:初始化
     */
    public static void init(Context context) {
        if (checkStorage()) {
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            path = context.getCacheDir().getPath();
        }
        // Rebuilt here because assigning path alone leaves root pointing at the directory computed
        // when the class loaded.
        root = path + Config.DIR_DATA_CACHE;
    }

    public static String getRoot() {
        return root;
    }
}
