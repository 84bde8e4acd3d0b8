/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.Session), written from the app's calls:
 * Session.Factory.session(Context, Uri, String), getAudioPlayer(), recognize(Transaction.Options,
 * Transaction.Listener), speakString(String, Transaction.Options, Transaction.Listener).
 * No speech cloud here: a recognition hears the phrase that a test or the device shell puts in the
 * hook spokenPhrase (none -> the listener's onError); a synthesis plays nothing and reports
 * finished.
 */
package com.ixnotec.speechkit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Describe:语音会话: 识别设备给出的话, 合成不出声
 */
public class Session {

    /** What the user says into the microphone: set by a test or the device shell; null = nothing. */
    public static volatile String spokenPhrase;

    public static class Factory {
        public static Session session(Context context, Uri serverUri, String appKey) {
            return new Session();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AudioPlayer audioPlayer = new AudioPlayer();

    private Session() {
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public Transaction recognize(Transaction.Options options, Transaction.Listener listener) {
        Transaction transaction = new Transaction(mainHandler, listener);
        transaction.startRecording();
        return transaction;
    }

    public Transaction speakString(String text, Transaction.Options options, Transaction.Listener listener) {
        Transaction transaction = new Transaction(mainHandler, listener);
        transaction.speak(text, audioPlayer);
        return transaction;
    }
}
