/*
 * Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent), written from the app's
 * calls onResume(Context) and onPause(Context): no-ops that record nothing.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Describe:友盟统计替身: 不记录任何数据
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
