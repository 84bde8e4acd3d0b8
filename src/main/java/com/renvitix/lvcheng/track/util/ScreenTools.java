package com.renvitix.lvcheng.track.util;

import android.content.Context;

/**
 * Describe: screen unit conversion for one display, e.g. ScreenTools.instance(ctx).dip2px(12).
 */
public class ScreenTools {

    private static ScreenTools mScreenTools;
    private Context context;

    private ScreenTools(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenTools instance(Context context) {
        if (mScreenTools == null) {
            mScreenTools = new ScreenTools(context);
        }
        return mScreenTools;
    }

    /**
     * dp to pixels, rounded: 12 dp on a 3.0 density screen is 36 px.
     */
    public int dip2px(int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
