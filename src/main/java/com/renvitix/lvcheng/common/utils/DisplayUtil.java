/*
 * Converts dp to pixels and reads the screen width and status bar height from the context's
 * resources and display metrics.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;

/**
 * Describe:尺寸换算与屏幕信息
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 25 dp at density 1.5 is 37.5 + 0.5 = 38
        // px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度(系统资源status_bar_height),取不到时按25dp
     */
    public static int getStatusBarHeight2(Context context) {
        // Looks up the platform dimension by name; an id of 0 means it was not found, and the 25
        // dp fallback is used.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return dip2px(context, 25);
    }
}
