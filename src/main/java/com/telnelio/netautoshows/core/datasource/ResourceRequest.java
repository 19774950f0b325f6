/*
 * Wraps the process-wide Universal Image Loader singleton to load network images into bitmaps or
 * show them in ImageViews. Each call first turns the command into a full address with getURL, and
 * display calls build their options through getOptions with a placeholder and a memory-cache
 * choice. Overloads without a listener use AnimateFirstDisplayListener, which fades in loaded
 * images and clears the memory cache after an out-of-memory failure. The library requires the
 * loader to be initialised with a configuration before any of these calls.
 */
package com.telnelio.netautoshows.core.datasource;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/***
 * 
* @ClassName: ResourceRequest 
* @Description:资源请求
 *
 */
public class ResourceRequest {

    /**
     * One shared listener instance, used by the display overloads that take no listener of their
     * own.
     */
    private static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Captured at class load; the singleton is the same loader the rest of the process uses.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * @return
     * @Description: 获取ImageLoader
     */
    public static ImageLoader getLoader() {
        return imageLoader;
    }

    /**
     * @param command
     * @param imageLoadingListener
     * @Description: 异步加载网络图片
     */
    public static void getResourceBitmap(String command,
            ImageLoadingListener imageLoadingListener) {
        // Returns at once; the bitmap or failure arrives later through the listener.
        imageLoader.loadImage(getURL(command), imageLoadingListener);
    }

    /**
     * @param command
     * @Description: 同步加载网络图片
     */
    public static Bitmap getResourceBitmap(String command) {
        // loadImageSync blocks the calling thread until the image is loaded, so this must not run
        // on the main thread.
        Bitmap bitmap = imageLoader.loadImageSync(getURL(command));
        return bitmap;
    }

    /**
     * @param command
     * @param placeholder
     * @param imageView
     * @param inRoundCorner
     * @param imageLoadingListener
     * @Description: 显示网络图片
     */
    public static void setImageViewDrawable(String command, int placeholder,
            ImageView imageView, boolean inRoundCorner,
            ImageLoadingListener imageLoadingListener) {
        // Memory caching is always on for this overload.
        DisplayImageOptions options = getOptions(placeholder, true);
        imageLoader.displayImage(getURL(command), imageView, options,
                imageLoadingListener);
    }

    /**
     * @param command
     * @param placeholder
     * @param imageView
     * @param imageLoadingListener
     * @param cacheInMemory
     * @Description: 显示网络图片
     */
    public static void setImageViewDrawable(String command, int placeholder,
            ImageView imageView, ImageLoadingListener imageLoadingListener,
            boolean cacheInMemory) {
        // The caller decides here whether the image is also kept in the memory cache.
        DisplayImageOptions options = getOptions(placeholder, cacheInMemory);
        imageLoader.displayImage(getURL(command), imageView, options,
                imageLoadingListener);
    }

    /**
     * @param command
     * @param placeholder
     * @param imageView
     * @Description: 显示网络图片
     */
    public static void setImageViewDrawable(String command, int placeholder,
            ImageView imageView) {
        DisplayImageOptions options = getOptions(placeholder, true);
        // The fade-in listener supplies the animation and out-of-memory handling.
        imageLoader.displayImage(getURL(command), imageView, options,
                animateFirstListener);
    }
    
    public static void setImageViewDrawable(String command, int placeholder,
            ImageView imageView,boolean cacheInMemory) {
        DisplayImageOptions options = getOptions(placeholder, cacheInMemory);
        imageLoader.displayImage(getURL(command), imageView, options,
                animateFirstListener);
    }

    /**
     * @param command
     * @param placeholder
     * @param imageView
     * @param imageLoadingListener
     * @param imageLoadingProgressListener
     * @Description: 显示网络图片
     */
    public static void setImageViewDrawable(String command, int placeholder,
            ImageView imageView, ImageLoadingListener imageLoadingListener,
            ImageLoadingProgressListener imageLoadingProgressListener) {
        DisplayImageOptions options = getOptions(placeholder, true);
        imageLoader.displayImage(getURL(command), imageView, options,
                imageLoadingListener, imageLoadingProgressListener);

    }

    private static DisplayImageOptions getOptions(int placeholder,
            boolean cacheInMemory) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Disk caching is always on, the view is cleared before each load and no scaling is
        // applied; RGB_565 uses 2 bytes per pixel instead of 4, so a 100 by 100 image takes 20,000
        // bytes instead of 40,000.
        builder.cacheInMemory(cacheInMemory)// 默认为false 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 默认为false 设置下载的图片是否缓存在SD卡中
                .resetViewBeforeLoading(true)// 默认为false 设置图片在下载前是否重置，复位
                .imageScaleType(ImageScaleType.NONE)// 缩放样式
                .bitmapConfig(Bitmap.Config.RGB_565);
        // 0 means no resource, so the loading, empty-address and failure images are all left
        // unset.
        if (placeholder != 0) {
            builder.showImageOnLoading(placeholder)// 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(placeholder)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(placeholder);// 设置图片加载/解码过程中错误时候显示的图片
        }

        DisplayImageOptions options = builder.build(); // 创建配置过得DisplayImageOption对象
        return options;
    }

    /**
     * @param command
     * @return
     * @Description: 补全图片地址
     */
    public static String getURL(String command) {

        if (command != null) {
            // The check looks anywhere in the string, not only at its start; a relative path such
            // as "/img/a.jpg" gets the fixed media base address put in front of it.
            if (!command.contains("http://") && !command.contains("https://")) {
                // 如果没有包含http://或https://则组装
                command = "http://media.service.example/NetShows" + command;
            }
        } else {
            // A null command becomes an empty address, which the loader treats as an empty URI and
            // answers with the empty-address image when one is set.
            command = "";
        }

        return command;
    }

    /**
     * @Description: 清理内存中的图片缓存
     */
    public static void clearMemoryCache() {
        imageLoader.clearMemoryCache();
        // System.gc only asks the runtime to collect; it does not force a collection.
        System.gc();
    }

    private static class AnimateFirstDisplayListener extends
    SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            // Only a non-null bitmap is faded in, over 500 milliseconds.
            if (loadedImage != null) {
                //淡入
                ImageView imageView = (ImageView) view;
                FadeInBitmapDisplayer.animate(imageView, 500);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                FailReason failReason) {
            FailReason.FailType type = failReason.getType();
            // Only OUT_OF_MEMORY is handled; other failures leave the failure placeholder from the
            // options, if any, in place.
            switch (type) {
            case OUT_OF_MEMORY:
                // Releasing the cached bitmaps frees memory so later loads have a better chance to
                // succeed.
                imageLoader.clearMemoryCache();// 清理内存
                break;
            }
        }
    }

}
