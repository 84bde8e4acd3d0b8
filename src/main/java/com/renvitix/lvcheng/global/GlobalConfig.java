package com.renvitix.lvcheng.global;

/**
 * Description:网络请求的全局参数
 */

public interface GlobalConfig {
    /**
     * Sent as the version field of request bodies such as the map init call; it is kept apart from
     * AppConstant.AppPublic.VERSION.
     */
    String version = "2.0";   //版本号
    String platform = "1";   //平台类型
    /**
     * 1-图片（静态图、动图）
     * 2-语音
     * 3-视频
     */
    String FILE_IMAGE = "1";
    String FILE_VOICE = "2";
    String FILE_VIDEO = "3";
}
