/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), written from the app's calls:
 * onResume(Context), onPause(Context), resumePush(Context), stopPush(Context),
 * getRegistrationID(Context). No push server here: the registration id is a stable per-install id
 * kept in SharedPreferences, and stopPush/resumePush keep the "stopped" flag there.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Describe:推送接口替身: 注册 id 每次安装固定, 停止/恢复推送只记一个标志
 */
public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_PUSH_STOPPED = "push_stopped";

    /** Activity statistics of the SDK: nothing is recorded. */
    public static void onResume(Context context) {
    }

    /** Activity statistics of the SDK: nothing is recorded. */
    public static void onPause(Context context) {
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, false).apply();
    }

    /**
     * The id this install was registered under: made once (32 hex digits) and kept, so every call
     * of the same install returns the same id.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
