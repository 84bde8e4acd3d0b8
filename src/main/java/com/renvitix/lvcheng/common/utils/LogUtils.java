/*
 * Logs any object under a fixed tag, and logs JSON text pretty-printed with four-space
 * indentation; both are gated by LogUtil.isDebug.
 */
package com.renvitix.lvcheng.common.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe:日志工具(任意对象、格式化json)
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(Object msg) {
        if (LogUtil.isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * 把json缩进后输出,不是json时原样输出
     */
    public static void json(String tag, String json) {
        if (!LogUtil.isDebug) {
            return;
        }
        // A null argument becomes the text null, which starts with neither bracket and is logged
        // as it is.
        String message = String.valueOf(json);
        try {
            String trimmed = message.trim();
            // Only the first character chooses object or array parsing; text that fails to parse
            // keeps its original form.
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(4);
            }
        } catch (Exception e) {
            // not json: print as it is
        }
        Log.e(tag, message);
    }
}
