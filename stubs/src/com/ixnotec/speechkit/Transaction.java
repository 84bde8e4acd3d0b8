/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.Transaction): one recognition or synthesis
 * started by Session.recognize / speakString, with the app's calls stopRecording() and cancel(),
 * its Options (setRecognitionType, setDetection, setLanguage, setEarcons, setResultDeliveryType,
 * setVoice) and its Listener (onStartedRecording, onFinishedRecording, onRecognition, onAudio,
 * onSuccess, onError). All callbacks come on the main thread, in order.
 * Recognition: recording starts at once and lasts until stopRecording(); the phrase heard is the
 * one a test or the device shell put in Session.spokenPhrase (none -> onError). Synthesis plays
 * nothing: onAudio with a silent clip, the player's begin/finish, then onSuccess.
 */
package com.ixnotec.speechkit;

import android.os.Handler;
import android.text.TextUtils;

/**
 * Describe:一次识别或合成; 回调都在主线程
 */
public class Transaction {

    public static class Options {
        private RecognitionType recognitionType;
        private DetectionType detection;
        private Language language;
        private Voice voice;
        private ResultDeliveryType resultDeliveryType;
        private Audio startEarcon;
        private Audio stopEarcon;
        private Audio errorEarcon;
        private Audio cancelEarcon;

        public void setRecognitionType(RecognitionType recognitionType) {
            this.recognitionType = recognitionType;
        }

        public void setDetection(DetectionType detection) {
            this.detection = detection;
        }

        public void setLanguage(Language language) {
            this.language = language;
        }

        public void setVoice(Voice voice) {
            this.voice = voice;
        }

        public void setResultDeliveryType(ResultDeliveryType resultDeliveryType) {
            this.resultDeliveryType = resultDeliveryType;
        }

        public void setEarcons(Audio startEarcon, Audio stopEarcon, Audio errorEarcon, Audio cancelEarcon) {
            this.startEarcon = startEarcon;
            this.stopEarcon = stopEarcon;
            this.errorEarcon = errorEarcon;
            this.cancelEarcon = cancelEarcon;
        }
    }

    /** The app overrides only what it needs; the rest do nothing. */
    public static abstract class Listener {
        public void onStartedRecording(Transaction transaction) {
        }

        public void onFinishedRecording(Transaction transaction) {
        }

        public void onRecognition(Transaction transaction, Recognition recognition) {
        }

        public void onAudio(Transaction transaction, Audio audio) {
        }

        public void onSuccess(Transaction transaction, String suggestion) {
        }

        public void onError(Transaction transaction, String suggestion, TransactionException e) {
        }
    }

    private final Handler mainHandler;
    private final Listener listener;
    private boolean recording = false;
    private boolean done = false;

    Transaction(Handler mainHandler, Listener listener) {
        this.mainHandler = mainHandler;
        this.listener = listener;
    }

    /** Ends the recording; the phrase the device gives is then recognised. */
    public void stopRecording() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (done || !recording) {
                    return;
                }
                recording = false;
                listener.onFinishedRecording(Transaction.this);
                done = true;
                String phrase = Session.spokenPhrase;
                if (TextUtils.isEmpty(phrase)) {
                    listener.onError(Transaction.this, "Please speak again.",
                            new TransactionException("No speech was recognised"));
                } else {
                    listener.onRecognition(Transaction.this, new Recognition(phrase));
                    listener.onSuccess(Transaction.this, null);
                }
            }
        });
    }

    /** Stops a transaction that has not finished; its listener gets onError. */
    public void cancel() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    return;
                }
                done = true;
                recording = false;
                listener.onError(Transaction.this, null, new TransactionException("Transaction was cancelled"));
            }
        });
    }

    void startRecording() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    return;
                }
                recording = true;
                listener.onStartedRecording(Transaction.this);
            }
        });
    }

    void speak(final String text, final AudioPlayer player) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    return;
                }
                done = true;
                if (TextUtils.isEmpty(text)) {
                    listener.onError(Transaction.this, null, new TransactionException("No text to speak"));
                    return;
                }
                Audio audio = new Audio();
                listener.onAudio(Transaction.this, audio);
                player.play(audio);
                listener.onSuccess(Transaction.this, null);
            }
        });
    }
}
