package com.renvitix.lvcheng.shortpress.util;

import java.util.Locale;

/**
 * Describe: tells audio and video files apart by the extension of their path, e.g.
 * "/x/a.mp3" is audio and "/x/b.mp4" is video; anything else (photos) is neither. A footprint's
 * "thumb|video" entry counts by its video part after the bar.
 */
public class MediaFile {

    private static final String[] AUDIO_TYPES = {"mp3", "m4a", "aac", "amr", "awb", "wav", "ogg", "oga",
            "wma", "mid", "midi", "flac", "3gpp"};
    private static final String[] VIDEO_TYPES = {"mp4", "m4v", "3gp", "3g2", "3gpp2", "mov", "avi", "mkv",
            "webm", "wmv", "asf", "ts", "flv"};

    public static boolean isAudioFileType(String path) {
        return hasType(path, AUDIO_TYPES);
    }

    public static boolean isVideoFileType(String path) {
        return hasType(path, VIDEO_TYPES);
    }

    private static boolean hasType(String path, String[] types) {
        String extension = getExtension(path);
        if (extension == null) {
            return false;
        }
        for (String type : types) {
            if (type.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lower-case text after the last dot of the last part of the path, ignoring a query string;
     * null when there is none.
     */
    private static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        int bar = path.lastIndexOf('|');
        if (bar >= 0) {
            path = path.substring(bar + 1);
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return null;
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
