/*
 * Wraps one MediaPlayer at a time behind a lazy singleton, and each init releases the previous
 * player first. Playback starts only when preparation has finished (mPrepared) and play has been
 * requested (mPlayRequested); whichever of onPrepared or play() finds both true calls start().
 * Callbacks compare their player with mMediaPlayer, so events from a replaced player are dropped.
 * Progress is a self-reposting Runnable on the main looper that stops once IsPlayIng is false or
 * the player is gone.
 */
package com.renvitix.lvcheng.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;

import com.renvitix.lvcheng.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Describe:全局唯一的音频播放器(讲解、电台、录音试听共用一个 MediaPlayer)。
 * init(AudioInfo) 准备一段音频, play() 开始播放; 播放中每隔 PROGRESS_INTERVAL 把填好当前时间/总时长的
 * AudioInfo 以 msg.what = info.getCode() 发给 handler (setHandler 可以换成当前页面的 handler);
 * 播完或出错时回调 addOnCompletionListener 加入的监听。
 */
public class AudioWife {

    private static final String TAG = "AudioWife";
    /**
     * 500 ms between progress messages, about two updates a second.
     */
    private static final long PROGRESS_INTERVAL = 500;

    /** 是否正在播放 */
    public static boolean IsPlayIng = false;
    /** 正在播放(或最后播放)的音频所属的点的 id */
    public static String PointID = "";
    /** 正在播放(或最后播放)的音频信息, 当前时间和总时长随播放更新 */
    public static AudioInfo myInfo;

    /**
     * Created on the first getInstance call and never cleared, so the player state lasts as long
     * as the process.
     */
    private static AudioWife mInstance;

    /**
     * Bound to the main looper, so progress ticks and the end callback on a failed init run on the
     * UI thread whatever thread calls init.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept across release() and init(), unlike the player itself.
     */
    private final List<MediaPlayer.OnCompletionListener> mCompletionListeners = new ArrayList<>();
    private MediaPlayer mMediaPlayer;
    private Handler mProgressTarget;
    private SeekBar mSeekBar;
    /**
     * Both flags are cleared by release; together they decide when start() runs.
     */
    private boolean mPrepared;
    private boolean mPlayRequested;

    /**
     * Because the check comes first, clearing IsPlayIng or the player ends the loop at the next
     * tick even if the callback was not removed.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null || !IsPlayIng) {
                return;
            }
            updateProgress();
            mMainHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private AudioWife() {
    }

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AudioWife getInstance() {
        if (mInstance == null) {
            mInstance = new AudioWife();
        }
        return mInstance;
    }

    /**
     * 停掉正在播放的, 准备新的一段(异步准备, 准备好且调用过 play() 才开始)
     */
    public AudioWife init(AudioInfo info) {
        // Releasing first leaves at most one live MediaPlayer and clears the start flags, so a
        // play() made for the previous track cannot start the new one.
        release();
        myInfo = info;
        // A null id is stored as "", so readers of PointID never get null from here.
        PointID = info.getPointId() == null ? "" : info.getPointId();
        mProgressTarget = info.getHandler();
        // Zeroed so the caller's info shows no stale times before the first progress tick.
        info.setCurrentTime(0);
        info.setCountTime(0);

        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A preparation that finishes for a player already replaced by a later init is
                // ignored.
                if (mp != mMediaPlayer) {
                    return;
                }
                mPrepared = true;
                if (myInfo != null) {
                    // Clamped to at least 1, so a duration that is unknown or 0 never gives a zero
                    // or negative total.
                    myInfo.setCountTime(Math.max(mp.getDuration(), 1));
                }
                // If play() came first, playback starts now; otherwise play() starts it once it
                // sees mPrepared.
                if (mPlayRequested) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    onPlayEnd(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e(TAG, "play error " + what + "/" + extra + ": " + PointID);
                // 返回 false: 系统接着回调 onCompletion, 页面恢复成未播放
                return false;
            }
        });
        try {
            if (info.getUri() != null && info.getContext() != null) {
                player.setDataSource(info.getContext(), info.getUri());
            } else {
                player.setDataSource(info.getAudioPath());
            }
            // Returns at once; onPrepared, or onError and then onCompletion, arrive later.
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, "init " + info.getAudioPath() + ": " + e.toString());
            // 页面在 init().play() 之后才显示播放状态, 所以结束的回调放到它之后
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer == player) {
                        onPlayEnd(player);
                    }
                }
            });
        }
        return this;
    }

    public void play() {
        // Without a prior init there is nothing to start, and the request is not remembered.
        if (mMediaPlayer == null) {
            return;
        }
        // Remembered so that onPrepared starts playback if preparation is still pending.
        mPlayRequested = true;
        if (mPrepared) {
            start();
        }
    }

    /**
     * 播放结束时回调。同一处代码(同一个类)再次加入时替换上一次加入的, 所以页面重复进入不会叠加旧页面的监听
     */
    public AudioWife addOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (listener == null) {
            return this;
        }
        // Matching is by runtime class, so an earlier listener A of class X is removed when a
        // later B of class X is added, even if A and B belong to different objects.
        Iterator<MediaPlayer.OnCompletionListener> it = mCompletionListeners.iterator();
        while (it.hasNext()) {
            if (it.next().getClass() == listener.getClass()) {
                it.remove();
            }
        }
        mCompletionListeners.add(listener);
        return this;
    }

    /**
     * 之后的进度消息发给这个 handler
     */
    public void setHandler(Handler handler) {
        // The info's handler is updated as well, so it matches where messages now go.
        mProgressTarget = handler;
        if (myInfo != null) {
            myInfo.setHandler(handler);
        }
    }

    /**
     * 进度条跟随播放, 拖动时跳到对应位置(进度条的单位是毫秒)
     */
    public void setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
        if (seekBar == null) {
            return;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls in updateProgress report fromUser as
                // false, so they do not feed back into seekTo. The bar's max is the duration, so
                // progress is in milliseconds.
                if (fromUser && mMediaPlayer != null && mPrepared) {
                    mMediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * 跳到总时长的某个比例, 0 ~ 1
     */
    public void setSeekTo(double fraction) {
        if (mMediaPlayer == null || !mPrepared) {
            return;
        }
        // Clamped to 0..1: 0.25 on a 200000 ms track seeks to 50000 ms, and 1.5 is treated as 1.
        double f = Math.max(0, Math.min(1, fraction));
        mMediaPlayer.seekTo((int) (mMediaPlayer.getDuration() * f));
        // Pushes the new position to the seek bar and handler at once instead of waiting for the
        // next tick.
        updateProgress();
    }

    /**
     * 停止并释放播放器(监听保留, 下一次播放继续有效)
     */
    public void release() {
        // Removing the runnable and clearing the flags first means no pending tick or start
        // touches the player being released.
        mMainHandler.removeCallbacks(mProgressRunnable);
        IsPlayIng = false;
        mPrepared = false;
        mPlayRequested = false;
        MediaPlayer player = mMediaPlayer;
        // Nulled before stopping so that callbacks comparing against mMediaPlayer treat this
        // player as replaced.
        mMediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
                // 还没准备好时 stop 会抛异常
            }
            player.release();
        }
    }

    /**
     * Requires a non-null, prepared mMediaPlayer; onPrepared and play() both check this before
     * calling.
     */
    private void start() {
        try {
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "start: " + e.toString());
            // On failure IsPlayIng stays false and no progress loop starts.
            return;
        }
        IsPlayIng = true;
        // Removing before posting keeps a second loop from running alongside when start is called
        // while already playing.
        mMainHandler.removeCallbacks(mProgressRunnable);
        mMainHandler.post(mProgressRunnable);
    }

    private void updateProgress() {
        if (mMediaPlayer == null || myInfo == null || !mPrepared) {
            return;
        }
        int current = mMediaPlayer.getCurrentPosition();
        int count = Math.max(mMediaPlayer.getDuration(), 1);
        // The position is capped at the duration, so the bar never passes its max.
        myInfo.setCurrentTime(Math.min(current, count));
        myInfo.setCountTime(count);
        if (mSeekBar != null) {
            mSeekBar.setMax(count);
            mSeekBar.setProgress(myInfo.getCurrentTime());
        }
        if (mProgressTarget != null) {
            // The same myInfo object is sent on every tick, so a receiver sees fields that may
            // have changed after the message was queued.
            Message.obtain(mProgressTarget, myInfo.getCode(), myInfo).sendToTarget();
        }
    }

    private void onPlayEnd(MediaPlayer mp) {
        mMainHandler.removeCallbacks(mProgressRunnable);
        IsPlayIng = false;
        // Loops over a copy so a listener can call addOnCompletionListener while being notified
        // without breaking the iteration.
        List<MediaPlayer.OnCompletionListener> listeners = new ArrayList<>(mCompletionListeners);
        for (MediaPlayer.OnCompletionListener l : listeners) {
            l.onCompletion(mp);
        }
    }
}
