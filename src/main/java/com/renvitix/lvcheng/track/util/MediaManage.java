package com.renvitix.lvcheng.track.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Describe: the one MediaPlayer that plays footprint voice clips in the lists. playSound stops
 * whatever was playing and starts the new clip (a file path or URL); pause and resume follow the
 * screen's lifecycle, and release frees the player once the screen is done.
 */
public class MediaManage {

    private static MediaPlayer mMediaPlayer;
    /**
     * True while paused by pause(), so resume() only restarts a clip that was interrupted.
     */
    private static boolean isPause;

    /**
     * Plays the clip from the start; the listener is told when it ends. Errors reset the player
     * quietly.
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPause = false;
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mMediaPlayer.reset();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mMediaPlayer.reset();
        }
    }

    public static boolean isPlay() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void pause() {
        if (isPlay()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
