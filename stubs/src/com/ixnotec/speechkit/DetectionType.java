/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.DetectionType): end-of-speech detection; the
 * app asks for None, so recording lasts until Transaction.stopRecording().
 */
package com.ixnotec.speechkit;

/**
 * Describe:语音结束检测方式
 */
public enum DetectionType {
    None
}
