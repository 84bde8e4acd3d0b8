package com.renvitix.lvcheng.track.music;

import java.util.Locale;

/**
 * Describe: time text of the voice player.
 */
public class DateUtils {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour up: 65 gives "01:05", 3725 gives "1:02:05";
     * negative values count as 0.
     */
    public static String changSecondsToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
