/*
 * Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk.common.tts.TtsConfig): the
 * configuration of one TTSPlayer.play (audioFormat, capKey, speed).
 */
package com.sinovoice.hcicloudsdk.common.tts;

import com.sinovoice.hcicloudsdk.common.BaseConfig;

/**
 * Describe:语音合成参数
 */
public class TtsConfig extends BaseConfig {
}
