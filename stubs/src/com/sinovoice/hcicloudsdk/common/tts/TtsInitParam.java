/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.common.tts.TtsInitParam): the
 * TTSPlayer.init configuration (dataPath, initCapKeys, fileFlag).
 */
package com.sinovoice.hcicloudsdk.common.tts;

import com.sinovoice.hcicloudsdk.common.BaseConfig;

/**
 * Describe:语音合成初始化参数
 */
public class TtsInitParam extends BaseConfig {
}
