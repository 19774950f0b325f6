/*
 * Checks the image URL helper, then feeds a solid green 40×20 bitmap straight into three loading
 * listeners and reads the bitmap each sets on an ImageView; finally an out-of-memory failure must
 * empty the loader's memory cache.
 */
package com.telnelio.netautoshows.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.telnelio.netautoshows.core.datasource.ResourceRequest;
import com.telnelio.netautoshows.core.listener.ImageLoadingCircleListener;
import com.telnelio.netautoshows.core.listener.ImageLoadingFitListener;
import com.telnelio.netautoshows.core.listener.ImageLoadingRoundWithRadusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The image listeners draw, so this runs with native graphics (in a sandbox of its own, without the
 * stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageListenersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void imageRequestsAndListeners() {
        // Relative paths get the media host prefix, absolute URLs pass through and null becomes
        // empty.
        assertEquals("http://media.service.example/NetShows/a.png", ResourceRequest.getURL("/a.png"));
        assertEquals("http://x.example/a.png", ResourceRequest.getURL("http://x.example/a.png"));
        assertEquals("", ResourceRequest.getURL(null));

        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF00FF00);
        ImageView view = new ImageView(context);
        // The fit listener scales to exactly the given size regardless of aspect, so 40×20 becomes
        // 80×30, and sets FIT_XY.
        new ImageLoadingFitListener(80, 30).onLoadingComplete("u", view, bitmap);
        Bitmap fit = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(80, fit.getWidth());
        assertEquals(30, fit.getHeight());
        assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());

        new ImageLoadingCircleListener().onLoadingComplete("u", view, bitmap);
        Bitmap circle = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Alpha is the top byte, so >>> 24 giving 0 means a clear corner while the centre 20,10
        // stays opaque green; with radius 4, pixel 5,0 on the top edge lies past the curve and
        // keeps its colour.
        assertEquals(0, circle.getPixel(0, 0) >>> 24);
        assertEquals(0xFF00FF00, circle.getPixel(20, 10));
        new ImageLoadingRoundWithRadusListener(4).onLoadingComplete("u", view, bitmap);
        Bitmap round = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(0, round.getPixel(0, 0) >>> 24);
        assertEquals(0xFF00FF00, round.getPixel(5, 0));

        // The entry under k must be gone once the OUT_OF_MEMORY failure reaches the listener.
        ResourceRequest.getLoader().getMemoryCache().put("k", bitmap);
        new ImageLoadingFitListener(1, 1).onLoadingFailed("u", view,
                new FailReason(FailReason.FailType.OUT_OF_MEMORY, new OutOfMemoryError()));
        assertNull(ResourceRequest.getLoader().getMemoryCache().get("k"));
    }
}
