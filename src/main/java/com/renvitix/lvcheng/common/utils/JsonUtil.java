/*
 * Wraps one shared Gson instance to turn JSON into objects or generic collections, and objects
 * back into JSON; parse failures are logged and give null.
 */
package com.renvitix.lvcheng.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Describe:Gson解析
 */
public class JsonUtil {
    /**
     * A Gson instance can be shared across threads, so one serves all calls.
     */
    private static Gson gson = new Gson();

    /**
     * json转对象, 解析失败时为null
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e("JsonUtil", "parseJsonToBean: " + e.toString());
            return null;
        }
    }

    /**
     * json转集合, type如 new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType(); 解析失败时为null
     */
    public static <T> T parseJsonToList(String json, Type type) {
        // A Type, unlike a Class, can carry generic arguments such as a list's element type, which
        // Gson needs to build the elements.
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e("JsonUtil", "parseJsonToList: " + e.toString());
            return null;
        }
    }

    public static String parseObjectToJson(Object object) {
        // Not wrapped in try, so serialization errors reach the caller.
        return gson.toJson(object);
    }
}
