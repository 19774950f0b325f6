/*
 * Handles image loader callbacks by scaling each finished bitmap with ImageUtil.zoomBitmapScreen
 * to the width and height fixed at construction, setting it on the ImageView stretched with
 * FIT_XY, and fading it in over 500 ms. A null bitmap leaves the view untouched, and an
 * OUT_OF_MEMORY load failure clears ResourceRequest's memory cache.
 */
package com.telnelio.netautoshows.core.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.telnelio.netautoshows.core.datasource.ResourceRequest;
import com.telnelio.netautoshows.util.ImageUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoadingFitListener implements ImageLoadingListener {
    /**
     * Target width and height passed to zoomBitmapScreen for every image this listener completes.
     */
    private int width;
    private int height;


    public ImageLoadingFitListener(int width, int height){
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason fail) {
        switch (fail.getType()) {
            case OUT_OF_MEMORY:
                ResourceRequest.clearMemoryCache();
                break;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 显示缓存于本地的图片;
        if (loadedImage != null) {
                    Bitmap resizeBitmap = ImageUtil
                            .zoomBitmapScreen(loadedImage, width, height);
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(resizeBitmap);
                    // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect
                    // ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    FadeInBitmapDisplayer.animate(imageView, 500);
        }

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
