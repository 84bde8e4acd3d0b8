/*
 * Writes error-level log lines only while the public isDebug switch is on; LogUtils reads the same
 * switch.
 */
package com.renvitix.lvcheng.common.utils;

import android.util.Log;

/**
 * Describe:日志工具
 */
public class LogUtil {
    public static boolean isDebug = true;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
