/*
 * Handles image loader callbacks for an ImageView by passing each finished bitmap and the stored
 * radius to ImageUtil.roundCorners, showing the result and fading it in over 500 ms. If that call
 * throws an Exception or OutOfMemoryError the original bitmap is shown instead, and an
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
import com.nostra13.universalimageloader.utils.L;

/**
 * Image loader listener that rounds corners using the corner radius passed to its constructor.
 */
public class ImageLoadingRoundWithRadusListener implements ImageLoadingListener {

    /**
     * Set once in the constructor and reused unchanged for every image this listener completes;
     * the value is not checked.
     */
    private int radius;

    public ImageLoadingRoundWithRadusListener(int radius) {
        this.radius = radius;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason fail) {
        // Only OUT_OF_MEMORY gets a response; other failure types do nothing here.
        switch (fail.getType()) {
            case OUT_OF_MEMORY:
                ResourceRequest.clearMemoryCache();
                break;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageView imageView = (ImageView) view;
        Bitmap cornerbitmap;
        try {
            cornerbitmap = ImageUtil.roundCorners(loadedImage,radius);
        } catch (Exception | OutOfMemoryError e) {
            L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
            cornerbitmap = loadedImage;
        }
        imageView.setImageBitmap(cornerbitmap);
        FadeInBitmapDisplayer.animate(imageView, 500);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
