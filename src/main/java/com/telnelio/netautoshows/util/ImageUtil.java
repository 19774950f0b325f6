/*
 * Makes rounded or circular copies of bitmaps, scales them, and loads drawables from file paths.
 * Both rounding shortcuts pass a radius taken from the short side to the radius overload. That
 * overload paints an anti-aliased rounded rectangle as a mask and then draws the source through
 * it.
 */
package com.telnelio.netautoshows.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片处理工具
 */
public class ImageUtil {

    /**
     * 圆形图片：圆角半径为短边的一半
     */
    public static Bitmap roundCorners(Bitmap bitmap) {
        // For a 200x120 bitmap the radius is 60, so both short ends become half circles. Only a
        // square bitmap comes out as a full circle.
        return roundCorners(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
    }

    /**
     * 指定圆角半径的圆角图片
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps source pixels only where the mask was drawn. Everything outside the rounded
        // rectangle therefore stays transparent in the fresh ARGB_8888 bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 小圆角图片：圆角半径为短边的十分之一
     */
    public static Bitmap roundCorner(Bitmap bitmap) {
        // A 200x120 bitmap gets radius 12. Integer division gives radius 0, and so square corners,
        // when the short side is under 10 px.
        return roundCorners(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10);
    }

    /**
     * 将图片缩放到指定宽高
     */
    public static Bitmap zoomBitmapScreen(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Drawable createDrawable(String path) {
        return BitmapDrawable.createFromPath(path);
    }
}
