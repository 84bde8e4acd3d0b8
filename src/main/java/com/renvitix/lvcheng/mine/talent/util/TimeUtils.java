/*
 * Turns times into short display strings: a millisecond or second count into minutes and seconds,
 * and the current moment into a compact timestamp.
 */
package com.renvitix.lvcheng.mine.talent.util;

import com.renvitix.lvcheng.common.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe:时间显示(播放/录音进度、文件名用的时间串)
 */
public class TimeUtils {

    /**
     * 毫秒转成 mm:ss
     */
    public static String long2String(long time) {
        // Integer division drops partial seconds, so 65,999 ms gives 65 s, then min 1 and sec 5,
        // shown as "01:05". Minutes are never folded into hours, so 6,000,000 ms shows as
        // "100:00".
        int sec = (int) (time / 1000);
        int min = sec / 60;
        sec = sec % 60;
        return (min < 10 ? "0" + min : String.valueOf(min)) + ":" + (sec < 10 ? "0" + sec : String.valueOf(sec));
    }

    /**
     * 当前时间 yyyyMMddHHmmssSSS (可作文件名)
     */
    public static String getCurrentTimeInString() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /**
     * 秒数转成 mm:ss(一小时以上 HH:mm:ss)
     */
    public static String secToTime(int time) {
        return DateUtil.secToTime(time);
    }
}
