/*
 * Reads the current pixel width or height of an activity's default display, filling a fresh
 * DisplayMetrics on each call.
 */
package com.renvitix.lvcheng.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Describe:窗口尺寸
 */
public class DeviceUtils {

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills the passed DisplayMetrics in place.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
