/*
 * Handles image loader callbacks for an ImageView: a finished image goes through
 * ImageUtil.roundCorner, which takes no radius argument here, then is set on the view and faded in
 * over 500 ms. If that call throws an Exception or OutOfMemoryError the original bitmap is shown
 * instead, and an OUT_OF_MEMORY load failure clears ResourceRequest's memory cache.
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

public class ImageLoadingRoundRadusListener implements ImageLoadingListener {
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
        ImageView imageView = (ImageView) view;
        Bitmap cornerbitmap;
        // On failure the error is logged and the unmodified loadedImage is displayed, so the image
        // still appears.
        try {
            cornerbitmap = ImageUtil.roundCorner(loadedImage);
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
