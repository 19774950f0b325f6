/*
 * Reads, writes and deletes files by path, mostly under external storage. Every writer goes
 * through createFile, which first makes any missing parent directories, so callers can pass paths
 * into folders that do not exist yet. The stream saver lets IOException reach the caller. The
 * string and bitmap savers log the failure through LogUtil instead, and the bitmap saver also
 * reports it as a return code.
 */
package com.telnelio.netautoshows.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写工具
 */
public class FileUtil {

    /**
     * 获取sd卡目录，没有sd卡时返回null
     */
    public static File getSdDir() {
        // Only the plain mounted state counts. Any other state, including mounted read-only, gives
        // null, so callers must check before building paths on the result.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /**
     * 读取文件，文件不存在时抛出FileNotFoundException
     */
    public static InputStream getStreamFromSd(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    public static void saveInputStreamFileToSd(String path, InputStream is) throws IOException {
        // Copies in 8 KB chunks until read returns -1. The output stream is closed in finally even
        // when a read or write throws, and that exception still reaches the caller.
        OutputStream os = new FileOutputStream(createFile(path));
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            os.close();
        }
    }

    public static void saveStringInFileToSd(String path, String string) {
        try {
            OutputStream os = new FileOutputStream(createFile(path));
            try {
                // The text is always encoded as UTF-8, whatever the platform default is. Any
                // earlier content of the file is replaced.
                os.write(string.getBytes("UTF-8"));
            } finally {
                os.close();
            }
        } catch (IOException e) {
            LogUtil.er(FileUtil.class, "save file error:" + path);
        }
    }

    /**
     * 保存图片，rewrite为false时已存在的文件不覆盖；成功返回0
     */
    public static int saveBitmapFileToSd(String path, Bitmap bitmap, boolean rewrite) {
        // A null bitmap and an I/O failure both return -1. A successful write and a file kept
        // because rewrite is false both return 0.
        if (bitmap == null) {
            return -1;
        }
        if (!rewrite && isFileExist(path)) {
            return 0;
        }
        try {
            OutputStream os = new FileOutputStream(createFile(path));
            try {
                // Always written as PNG, which is lossless, so the quality value of 100 has no
                // effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } finally {
                os.close();
            }
            return 0;
        } catch (IOException e) {
            LogUtil.er(FileUtil.class, "save bitmap error:" + path);
            return -1;
        }
    }

    public static boolean File_del(String path) {
        File file = new File(path);
        // isFile is checked first, so directories and missing paths return false without any
        // attempt to delete them.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录下的所有文件
     */
    public static void Dir_files_del(String path) {
        // listFiles returns null when the path is not a readable directory, so such paths do
        // nothing. Subdirectories are emptied recursively before their own delete, because
        // File.delete fails on a non-empty directory. The directory passed in is itself kept.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    Dir_files_del(file.getPath());
                }
                file.delete();
            }
        }
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    private static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Only missing parents are created. The file itself is left for FileOutputStream to create
        // or truncate.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
