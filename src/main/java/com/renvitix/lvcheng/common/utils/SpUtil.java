/*
 * Stores and reads values in one private SharedPreferences file, reached through the application
 * context on each call. save picks the typed putter from the value's runtime class and writes with
 * apply. get reads the raw stored object and returns it as the default's type, converting through
 * its string form when the stored type differs.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvitix.lvcheng.app.MyApplication;

/**
 * Describe:SharedPreferences存取,值的类型按默认值的类型取
 */
public class SpUtil {
    private static final String FILE_NAME = "lvcheng";

    private static SharedPreferences getSp() {
        return MyApplication.getAppContent().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存String/Boolean/Integer/Long/Float,其他类型存toString(); null即删除
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, such as Double, are stored as strings; e.g. 1.5 is stored as "1.5" and
            // can be read with a String default or a Float default that parses it.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the value.
        editor.apply();
    }

    /**
     * 取值; 没有时返回def. 存的类型和def不同时按def的类型转换(如存的int按""取得"12")
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        // getAll returns every entry, letting the stored type be checked before casting.
        Object value = getSp().getAll().get(key);
        if (value == null) {
            return def;
        }
        // A matching type, or a null default, returns the stored object as it is; with a null
        // default the cast to T is unchecked.
        if (def == null || def.getClass().isInstance(value)) {
            return (T) value;
        }
        String str = String.valueOf(value);
        try {
            if (def instanceof String) {
                return (T) str;
            } else if (def instanceof Boolean) {
                // Boolean.valueOf is true only for the text true in any case, so a stored 1 reads
                // as false.
                return (T) Boolean.valueOf(str);
            } else if (def instanceof Integer) {
                return (T) Integer.valueOf(str);
            } else if (def instanceof Long) {
                return (T) Long.valueOf(str);
            } else if (def instanceof Float) {
                return (T) Float.valueOf(str);
            }
        } catch (NumberFormatException e) {
            // Text that does not parse, e.g. a stored Float 12.5 read with an Integer default, is
            // logged and def is returned.
            LogUtil.e("SpUtil", key + ": " + e.toString());
        }
        return def;
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
