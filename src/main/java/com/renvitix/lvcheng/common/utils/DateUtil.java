/*
 * Formats times for display: the current time as a fixed pattern, a stored timestamp string as a
 * relative phrase such as minutes or days ago, and a second count as a clock-style duration.
 * format relies on parse, which tries three patterns from most to least detailed, and compares the
 * result with the system clock using the MINUTE, HOUR and DAY millisecond constants. secToTime
 * builds its fields with unitFormat, which pads them to two digits.
 */
package com.renvitix.lvcheng.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe:日期时间工具
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Durations in milliseconds; format compares elapsed time against these thresholds in
     * ascending order.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 发布时间显示为"刚刚"、"x分钟前"、"x小时前"、"昨天"、"x天前",更早的显示日期;解析不了的原样返回
     */
    public static String format(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // Elapsed milliseconds since the parsed time; a timestamp in the future gives a negative
        // value and the original string is returned unchanged.
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < 0) {
            return time;
        }
        if (delta < MINUTE) {
            return "刚刚";
        }
        if (delta < HOUR) {
            // Integer division truncates: 150000 ms (2.5 minutes) shows as 2分钟前.
            return delta / MINUTE + "分钟前";
        }
        if (delta < DAY) {
            return delta / HOUR + "小时前";
        }
        // Anything from 24 up to 48 hours shows as yesterday whatever the calendar day, e.g. 30
        // hours ago.
        if (delta < 2 * DAY) {
            return "昨天";
        }
        if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        // Order matters: the longest pattern must come first, because "yyyy-MM-dd" would also
        // accept "2017-05-01 08:30:00" and drop the time, while "2017-05-01 08:30" fails the
        // seconds pattern and falls through to the minutes one.
        String[] patterns = {PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * 秒数转成 mm:ss, 一小时以上为 HH:mm:ss
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // Example: 3725 s gives minute 62 and second 5; since minute is at least 60, hour becomes
        // 1 and minute 2, giving 01:02:05.
        int minute = time / 60;
        int second = time % 60;
        if (minute < 60) {
            return unitFormat(minute) + ":" + unitFormat(second);
        }
        int hour = minute / 60;
        // 100 hours or more (360000 s and up) shows as 99:59:59, keeping the hour field at two
        // digits.
        if (hour > 99) {
            return "99:59:59";
        }
        minute = minute % 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(int i) {
        // Adds a leading zero to 0..9, so 5 becomes 05; 10 and above are left as they are.
        return i >= 0 && i < 10 ? "0" + i : String.valueOf(i);
    }
}
