/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.RecognitionType): the kind of recognition
 * (the app asks for DICTATION).
 */
package com.ixnotec.speechkit;

/**
 * Describe:识别类型
 */
public enum RecognitionType {
    DICTATION
}
