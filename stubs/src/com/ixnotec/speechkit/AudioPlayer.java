/*
 * Stand-in for the speech SDK (com.ixnotec.speechkit.AudioPlayer), the session's player: the app
 * calls setListener(AudioPlayer.Listener) and implements Listener {onBeginPlaying,
 * onFinishedPlaying}. It plays nothing: each synthesised clip begins and finishes at once.
 */
package com.ixnotec.speechkit;

/**
 * Describe:会话的播放器: 不出声, 开始后即结束
 */
public class AudioPlayer {

    public interface Listener {
        void onBeginPlaying(AudioPlayer audioPlayer, Audio audio);

        void onFinishedPlaying(AudioPlayer audioPlayer, Audio audio);
    }

    private Listener listener;

    AudioPlayer() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** "Plays" a clip: tells the listener it began and finished. Called on the main thread. */
    void play(Audio audio) {
        Listener l = listener;
        if (l != null) {
            l.onBeginPlaying(this, audio);
            l.onFinishedPlaying(this, audio);
        }
    }
}
