/*
 * Reads and writes cached image files in a fixed directory on external storage, decoding them as
 * bitmaps or drawables or saving streams and bitmaps into them. Unlike the data cache, root is
 * final and computed once at class load, so there is no fallback to internal storage. Every method
 * builds its file path as root plus the given file name.
 */
package com.telnelio.netautoshows.core.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.telnelio.netautoshows.config.Config;
import com.telnelio.netautoshows.util.FileUtil;
import com.telnelio.netautoshows.util.ImageUtil;
import com.telnelio.netautoshows.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/***
 * 
* @ClassName: ResourceCache 
* @Description:资源缓存类 
 *
 */
public class ResourceCache {
    private static final String path = Environment.getExternalStorageDirectory().getPath();

    /**
     * Public and final, so other classes may build paths from it; it cannot be switched after the
     * class has loaded.
     */
    public static final String root = path + Config.DIR_IMG_CACHE;

    public static Bitmap getFile(String filename) throws FileNotFoundException {
        LogUtil.info(ResourceCache.class, "Get File:" + root + filename);
        String urlpath = root + filename;
        FileUtil.isFileExist(urlpath);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // callers must handle a null bitmap.
        return BitmapFactory.decodeFile(urlpath);// 解析文件为图片
    }

    public static Drawable getDrawableFromFile(String filename) throws FileNotFoundException {
        System.out.println("Get File:" + root + filename);
        return ImageUtil.createDrawable(root + filename);
    }

    public static void saveToCache(final String filename, InputStream is) throws IOException {
        System.out.println("Save To Cache");
        FileUtil.saveInputStreamFileToSd(root + filename, is);
    }

    public static void saveToCache(final String filename, Bitmap bitmap, boolean rewrite) {
        // A result of 0 from saveBitmapFileToSd is taken as success and any other value as
        // failure; the outcome is only printed, not returned, and rewrite is passed through
        // unchanged.
        if (FileUtil.saveBitmapFileToSd(root + filename, bitmap, rewrite) == 0)
            System.out.println("Bitmap saved");
        else
            System.out.println("Bitmap save failed");
    }

    public static Drawable getDrawable(String filename) throws FileNotFoundException {
        System.out.println("Get Drawable");
        FileUtil.isFileExist(root + filename);
        // Drawable.createFromPath yields null when the file cannot be decoded, so the caller
        // receives null rather than an exception in that case.
        return Drawable.createFromPath(root + filename);
    }

}
