package com.renvitix.lvcheng.discover.tool.translation.nuancetts;

import android.net.Uri;

import com.ixnotec.speechkit.AudioType;

/**
 * Describe:语音识别/合成服务 (speechkit) 的连接设置：服务地址 SERVER_URI (nmsps://应用ID@主机:端口)
 * 和提示音的音频格式 PCM_FORMAT (16 位 PCM，16 kHz)。应用 ID 与 TranslateActivity 里的
 * APP_KEY 一样在开发者平台申请后填入。
 */
public class Configuration {

    private static final String APP_ID = "YOUR_SPEECHKIT_APP_ID";
    private static final String SERVER_HOST = "YOUR_SPEECHKIT_HOST";
    private static final String SERVER_PORT = "443";

    public static final Uri SERVER_URI = Uri.parse("nmsps://" + APP_ID + "@" + SERVER_HOST + ":" + SERVER_PORT);

    public static final AudioType PCM_FORMAT = new AudioType(AudioType.Encoding.PCM_16, 16000);
}
