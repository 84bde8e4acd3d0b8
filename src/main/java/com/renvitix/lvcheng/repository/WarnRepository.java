/*
 * Shared constants: a network-error message shown to the user, intent keys and type values for
 * opening a web page, and parameter key names for a speech-recognition setup such as NLU, VAD,
 * sound cues, language and offline command-word files.
 */
package com.renvitix.lvcheng.repository;

public class WarnRepository {
    public static final String NO_NETWORK = "网络异常,请检查网络!";
    public static final String WEB_TYPE = "webType";

    /**
     * Values stored under WEB_TYPE, telling a complete URL apart from an incomplete one.
     */
    public static final int WEB_COMPLETE_URL = 0;
    public static final int WEB_INCOMPLETE_URL = 1;

    public static final String WEB_TITLE = "webTitle";
    public static final String WEB_URL = "webUrl";

    /**
     * Each key is a plain string, so sender and receiver must use the same literal; changing one
     * here changes the key on both sides.
     */
    public static final String EXTRA_NLU = "nlu";
    public static final String EXTRA_VAD = "vad";
    public static final String EXTRA_PROP = "prop";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_OUTFILE = "outfile";
    public static final String EXTRA_INFILE = "infile";
    public static final String EXTRA_SAMPLE = "sample";
    public static final String EXTRA_LICENSE_FILE_PATH = "license-file-path";
    public static final String EXTRA_SOUND_START = "sound_start";
    public static final String EXTRA_SOUND_END = "sound_end";
    public static final String EXTRA_SOUND_SUCCESS = "sound_success";
    public static final String EXTRA_SOUND_ERROR = "sound_error";
    public static final String EXTRA_SOUND_CANCEL = "sound_cancel";
    // ASR离线命令词文件
    public static final String EXTRA_OFFLINE_ASR_BASE_FILE_PATH = "asr-base-file-path";
    public static final String EXTRA_OFFLINE_LM_RES_FILE_PATH = "lm-res-file-path";
    public static final String EXTRA_OFFLINE_SLOT_DATA = "slot-data";
}
