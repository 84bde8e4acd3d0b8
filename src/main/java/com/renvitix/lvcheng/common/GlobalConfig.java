package com.renvitix.lvcheng.common;

/**
 * Constants only; implementing classes see them as static finals.
 */
public interface GlobalConfig {
    // 针对app 版本号
    String version = "2.0.3";

    // 针对html 版本号
    String htmlVersion = "2.0.4";

    // build 版本号
    String build = "build版本号 testA20309071209";


    //——————————————参数配置——————————————————————
    public static final String platform = "1";

    // 文件
    String FILE_IMAGE = "1";
    /**
     * File type codes are strings, not ints, and must stay distinct.
     */
    String FILE_VOICE = "2";
    String FILE_VIDEO = "3";
}
