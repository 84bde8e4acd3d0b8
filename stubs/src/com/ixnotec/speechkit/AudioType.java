/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.AudioType): the encoding and sample rate of an
 * Audio, as the app's nuancetts.Configuration.PCM_FORMAT names it
 * (new AudioType(AudioType.Encoding.PCM_16, 16000)).
 */
package com.ixnotec.speechkit;

/**
 * Describe:音频格式: 编码与采样率
 */
public class AudioType {

    public enum Encoding {
        PCM_16
    }

    private final Encoding encoding;
    private final int sampleRate;

    public AudioType(Encoding encoding, int sampleRate) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
    }
}
