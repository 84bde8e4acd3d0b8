/*
 * Reads the screen width and height in pixels from the context's resource display metrics.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;

/**
 * Describe:屏幕宽高(像素)
 */
public class ScreenUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
