package com.bridarex.fanseat.utils;

import android.content.Context;

/**
 * Conversions between pixels and density-independent pixels.
 */
public class DensityUtils {

    /**
     * Pixels to dp on this screen, rounded.
     */
    public static int pxTodip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
