/*
 * Formats a duration in seconds as a clock string by delegating to DateUtil.secToTime.
 */
package com.renvitix.lvcheng.common.utils;

/**
 * Describe:时长显示
 */
public class TimeUtil {

    /**
     * 秒数转成 mm:ss(一小时以上 HH:mm:ss)
     */
    public static String secToTime(int time) {
        return DateUtil.secToTime(time);
    }
}
