package com.renvitix.lvcheng.track.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

/**
 * Describe: plays one footprint voice recording with a MediaPlayer. The screen puts the file path
 * (or URL) in voiceUrl, binds, and drives playback through the IMusic binder; getMusicInfo reports
 * duration and position in milliseconds and the status (0 not started, 1 playing, 2 paused,
 * 3 finished, which is also what stop() and a failed start leave). The player is freed when the
 * service is destroyed.
 */
public class MusicService extends Service {

    private static final String TAG = "MusicService";

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PLAYING = 1;
    private static final int STATUS_PAUSED = 2;
    private static final int STATUS_FINISHED = 3;

    /**
     * Recording to play next; set by the screen before play().
     */
    public static String voiceUrl;

    private MediaPlayer mPlayer;
    private int mStatus = STATUS_IDLE;
    /**
     * New text for every track started, so a screen can tell a new track from the same one.
     */
    private String mChangeId;
    private final MusicBinder mBinder = new MusicBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            releasePlayer();
        }
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // Not started yet; release below is enough.
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    private class MusicBinder extends Binder implements IMusic {

        @Override
        public void play() {
            synchronized (MusicService.this) {
                releasePlayer();
                if (TextUtils.isEmpty(voiceUrl)) {
                    mStatus = STATUS_FINISHED;
                    return;
                }
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        synchronized (MusicService.this) {
                            mStatus = STATUS_FINISHED;
                        }
                    }
                });
                try {
                    mPlayer.setDataSource(voiceUrl);
                    mPlayer.prepare();
                    mPlayer.start();
                    mChangeId = voiceUrl + "#" + System.currentTimeMillis();
                    mStatus = STATUS_PLAYING;
                } catch (Exception e) {
                    Log.e(TAG, "cannot play " + voiceUrl, e);
                    releasePlayer();
                    mStatus = STATUS_FINISHED;
                }
            }
        }

        @Override
        public void pause() {
            synchronized (MusicService.this) {
                if (mPlayer != null && mStatus == STATUS_PLAYING) {
                    mPlayer.pause();
                    mStatus = STATUS_PAUSED;
                }
            }
        }

        @Override
        public void continuePlay() {
            synchronized (MusicService.this) {
                if (mPlayer != null && mStatus == STATUS_PAUSED) {
                    mPlayer.start();
                    mStatus = STATUS_PLAYING;
                }
            }
        }

        @Override
        public void stop() {
            synchronized (MusicService.this) {
                releasePlayer();
                if (mStatus != STATUS_IDLE) {
                    mStatus = STATUS_FINISHED;
                }
            }
        }

        @Override
        public MusicInfo getMusicInfo() {
            synchronized (MusicService.this) {
                MusicInfo info = new MusicInfo();
                info.setStatus(mStatus);
                info.setChangeId(mChangeId);
                if (mPlayer != null && (mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED)) {
                    info.setUseful(true);
                    info.setDuration(mPlayer.getDuration());
                    info.setProgress(mPlayer.getCurrentPosition());
                } else if (mStatus == STATUS_FINISHED && mPlayer != null) {
                    // Finished naturally: report the whole length as played.
                    info.setUseful(true);
                    info.setDuration(mPlayer.getDuration());
                    info.setProgress(mPlayer.getDuration());
                } else {
                    info.setUseful(false);
                }
                return info;
            }
        }
    }
}
