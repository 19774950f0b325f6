/*
 * Maps image URLs to file paths in a cache folder on external storage, made of FileUtil's SD
 * directory plus Config.DIR_IMG_CACHE, and keeps that folder bounded. convertUrlToFileName gives
 * the fixed path that getImageCacheFile and getCachePath use, while convertUrlToRandomFileName
 * gives a new path on each call. checkCacheSpace empties the folder once it grows past CACHE_SIZE.
 * removeExpiredCache deletes single files by last-modified age, which updateFileTime resets.
 */
package com.telnelio.netautoshows.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.telnelio.netautoshows.config.Config;

import java.io.File;
import java.util.UUID;

/**
 * ImageSdCache主要可以时进行图片的缓存，去除；
 */
public class ImageSdCache
{
	private static final String TAG = "renwy";
	// cache time,when cache is expired?
	final static long   EXPIRED_TIME = 60*60*24*1000; //一天，单位毫秒

	
	// cache size in MB. when cache > CACHE_SIZE the cache dir is cleared
	final static int    CACHE_SIZE      =10;
	/**
	 * The size is in whole megabytes with the remainder dropped, so a 10.9 MB folder reports 10
	 * and is kept, while 11 MB or more deletes its files.
	 */
	public static void checkCacheSpace()
	{
		if (imageCacheSize() > CACHE_SIZE)
		{
			Log.v(TAG, "cache space > " + CACHE_SIZE+"M");
			File sdDir = FileUtil.getSdDir();
			if(sdDir != null){
				String path = sdDir.toString() +  Config.DIR_IMG_CACHE; 
				FileUtil.Dir_files_del(path);
			}
		}
	}
	
	/**
	 * 返回SDcard的空余空间大小-MB
	 * @return
	 */
	public static int freeSpaceOnSd()
	{
		
		boolean sdCardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		int bb=0;
		if(sdCardExist){
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath()); 
			// Multiplying in double keeps the product from overflowing int; for example 1000 free
			// blocks of 4096 bytes give 4,096,000 bytes, about 3.9 MB, returned as 3.
			double sdFreeMB = ((double)stat.getAvailableBlocks()*(double)stat.getBlockSize())/1024/1024; 
			bb =(int)sdFreeMB;
		}
		return bb;
		
	}

	/**
	 * 生成文件名   路径+随机数+文件名；
	 *  
	 * @param img_url
	 * @return
	 */
	public static String convertUrlToRandomFileName(String img_url)
	{
		String name = null;
		String filename = null;
		
		// An empty URL leaves name null, so the method returns null; a URL ending in '/' yields an
		// empty name with the same result.
		if(!"".equals(img_url))
		{
			// "a/b/c.jpg" gives "c.jpg", and a URL with no slash gives the whole string.
			name = img_url.substring(img_url.lastIndexOf('/')+1);
		}
		
		if(name==null || "".equals(name.trim()))
		{
			Log.v(TAG, "file name = null");
			filename = null;
		}
		else
		{
		    File sdDir = FileUtil.getSdDir(); 
		    if(sdDir != null){
		           // 固定路径  也便于查询
		           String path = sdDir.toString() +  Config.DIR_IMG_CACHE; 
		           // The UUID goes before the URL's file name, so two calls for the same URL give
		           // different paths, and convertUrlToFileName never produces either of them.
		           filename = path + UUID.randomUUID()+name;
		    }else{
		    	filename = null;
		    }
		}

		
		return filename;
	}
	
	/**
	 * 生成文件名   文件名+路径  路径是以url 地址中的文件名；
	 *  
	 * @param img_url
	 * @return
	 */
	public static String convertUrlToFileName(String img_url)
	{
		String name = null;
		String filename = null;
		
		if(!"".equals(img_url))
		{
			name = img_url.substring(img_url.lastIndexOf('/')+1);
		}
		
		if(name==null || "".equals(name.trim()))
		{
			Log.v(TAG, "file name = null");
			filename = null;
		}
		else
		{
		    File sdDir = FileUtil.getSdDir();  
		    if(sdDir != null){
		           // 固定路径  也便于查询
		           String path = sdDir.toString() +  Config.DIR_IMG_CACHE; 
		           // No random part is added here, so the same URL maps to the same path, which
		           // lets a later lookup find an earlier download.
		           filename = path + name ;
		    }else{
		    	filename = null;
		    }
		}

		
		return filename;
	}
	/**
	 * 根据图片的url网址 取图片文件存放名    
	 *  
	 * @param img_url
	 * @return
	 */
	public static String getFileNameFromUrl(String img_url)
	{
		String name = null;
		
		if(!"".equals(img_url))
		{
			name = img_url.substring(img_url.lastIndexOf('/')+1);
		}
		
		if(name==null || "".equals(name.trim()))
		{
			Log.v(TAG, "file name = null");
			name = null;
		}

		
		return name;
	}
	
	
	/**
	 * 更新文件最后被修改的时间
	 * 
	 * @param fileName
	 */
	public static void updateFileTime(String fileName)
	{
		// Setting the modified time to now makes the file count as fresh in removeExpiredCache's
		// age check.
		File file = new File(fileName);
		long newModifiedTime = System.currentTimeMillis();
		
		file.setLastModified(newModifiedTime);
	}
	
	/**
	 * 删除过期的缓存文件
	 */
	static void removeExpiredCache()
	{

		File sdDir = FileUtil.getSdDir();
		if (sdDir == null) {
			return;
		}
		String dirName = sdDir.toString() +  Config.DIR_IMG_CACHE; 
		File dir = new File(dirName);
		
		File[] files = dir.listFiles();
		if (files != null) 
		{
			for (int i=0; i<files.length; i++) 
			{
				// Age is measured from the last modification, so a file touched within the last
				// 86,400,000 ms (one day) is kept.
				if (System.currentTimeMillis() - files[i].lastModified() > EXPIRED_TIME) 
				{
					files[i].delete();
				}
			}
		}
	
	}
	
	/**
	 * 取得图片缓存大小(MB)，以便决定是否需要删除缓存
	 * 
	 * @return
	 */
	static int imageCacheSize()
	{

		File sdDir = FileUtil.getSdDir();
		if (sdDir == null) {
			return 0;
		}
		String dirName = sdDir.toString() +  Config.DIR_IMG_CACHE; 
		File dir = new File(dirName);
		
		File[] files = dir.listFiles();
		
		if (files == null)
		{
			return 0;
		}
		else
		{
			int dirSize = 0;
			for (int i=0; i<files.length; i++)
			{
				dirSize += files[i].length();
			}
			
			Log.v(TAG, "dirSize="+dirSize/1024/1024);
			
			return dirSize/1024/1024;
		}
		
	}


	public static String getImageCacheFile(String url){
        //1. check sdcard is mounted
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Null comes back when the card is not mounted, when the URL gives no file name, or when
        // no file exists yet at the mapped path.
        if(sdCardExist){
            //2. convert url to file index
			String fileName = ImageSdCache.convertUrlToFileName(url);
            //3. check file exist	
            if((fileName!=null)&&(FileUtil.isFileExist(fileName))){
            	//还需检查长宽大小，是否合乎要求
                return fileName;
            }else{
                //4. cache not exist.
                return null;
            }
        }
        return null;
    }
	public static String getCachePath(String url){
        //1. check sdcard is mounted
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Unlike getImageCacheFile, this returns the path whether or not the file exists, so a
        // caller can use it as a place to write.
        if(sdCardExist){
            //2. convert url to file index
			String fileName = ImageSdCache.convertUrlToFileName(url);
            return fileName;
        }
        return null;
    }
	
	
}
