/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.Recognition): a recognition result handed to
 * Transaction.Listener.onRecognition; getText() is the recognised phrase.
 */
package com.ixnotec.speechkit;

/**
 * Describe:识别结果
 */
public class Recognition {
    private final String text;

    Recognition(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
