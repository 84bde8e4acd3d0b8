/*
 * Plays one narration audio file in a started service and publishes its progress through two
 * static fields on MyApplication. Only an intent with MSG 1 reaches play, which first releases any
 * earlier player, resets audio_time to 0 and prepares a new MediaPlayer asynchronously. Once
 * prepared, playback starts, audioisPlay turns true and a main-thread Runnable adds one to
 * audio_time each second. Completion only clears the flag and stops the ticks. A failed setup, a
 * new start or destroying the service call release, which also stops and frees the player.
 */
package com.renvitix.lvcheng.global;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renvitix.lvcheng.app.MyApplication;

/**
 * Description:讲解播放服务. 以 MSG 1 启动时播放 PATH 的音频 (NUM 是时长秒数), 每秒把已播秒数记到
 * MyApplication.audio_time, 播放中 MyApplication.audioisPlay 为 true; 停止服务即停止播放.
 */
public class PlayerService extends Service {
    private static final String TAG = "PlayerService";

    private MediaPlayer mPlayer;
    /**
     * Playback length in seconds and the cap for audio_time. It comes from NUM, or from the
     * player's duration when NUM is missing, unparsable or not positive.
     */
    private int length;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Stops re-posting once the flag drops or the count reaches length. For example,
            // length 30 gives at most 30 increments, one per second.
            if (MyApplication.audioisPlay && MyApplication.audio_time < length) {
                MyApplication.audio_time++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("MSG", 0) == 1) {
            play(intent.getStringExtra("PATH"), intent.getStringExtra("NUM"));
        }
        // Not sticky, so after the process is killed the system does not restart the service with
        // a null intent.
        return START_NOT_STICKY;
    }

    private void play(String path, String num) {
        release();
        length = parseSeconds(num);
        MyApplication.audio_time = 0;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                MyApplication.audioisPlay = false;
                handler.removeCallbacks(tick);
            }
        });
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (length <= 0) {
                    length = mp.getDuration() / 1000;
                }
                MyApplication.audioisPlay = true;
                handler.postDelayed(tick, 1000);
            }
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + path, e);
            release();
        }
    }

    private static int parseSeconds(String num) {
        try {
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void release() {
        handler.removeCallbacks(tick);
        MyApplication.audioisPlay = false;
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet; release is enough
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
