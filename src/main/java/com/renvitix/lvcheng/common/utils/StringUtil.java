/*
 * Turns null or the literal text null into an empty string and returns any other text unchanged,
 * including blank text.
 */
package com.renvitix.lvcheng.common.utils;

/**
 * Describe:字符串工具
 */
public class StringUtil {

    /**
     * null或"null"变成"", 其他原样返回
     */
    public static String IsNull(String str) {
        if (str == null || "null".equals(str)) {
            return "";
        }
        return str;
    }
}
