/*
 * Converts dp values to whole pixels for the current display.
 */
package com.telnelio.netautoshows.util;

import android.content.Context;

/**
 * dp与px转换
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
