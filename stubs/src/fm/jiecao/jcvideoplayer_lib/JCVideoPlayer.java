/*
 * Stand-in for JieCaoVideoPlayer 4.x (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer), written from the
 * app's calls: the video player view (JCVideoPlayer.releaseAllVideos()); plays with
 * android.media.MediaPlayer.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Describe:视频播放器. A SurfaceView shows the video of setUp(url, title); a tap starts or pauses
 * it. One player plays at a time: starting one releases the other, and releaseAllVideos() releases
 * the one playing.
 */
public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    private static JCVideoPlayer sCurrent;

    protected String mUrl;
    protected String mTitle;
    protected int mState = STATE_NORMAL;
    protected MediaPlayer mMediaPlayer;
    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    /** Releases the player that is playing now, if any. */
    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.release();
        }
    }

    /** The video to play and its title. */
    public void setUp(String url, String title) {
        mUrl = url;
        mTitle = title;
        setState(STATE_NORMAL);
    }

    public void startVideo() {
        if (mUrl == null) {
            return;
        }
        if (sCurrent != null && sCurrent != this) {
            sCurrent.release();
        }
        releasePlayer();
        sCurrent = this;
        // Each start makes a new MediaPlayer for this view, drawn on its SurfaceView. The library
        // plays every video through one shared media manager on a TextureView.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETE);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            setState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    /** Tap: start, pause or resume. */
    protected void togglePlay() {
        if (mState == STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            setState(STATE_PAUSE);
        } else if (mState == STATE_PAUSE && mMediaPlayer != null) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mState != STATE_PREPARING) {
            startVideo();
        }
    }

    public void release() {
        releasePlayer();
        if (sCurrent == this) {
            sCurrent = null;
        }
        setState(STATE_NORMAL);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (Exception ignored) {
            }
            mMediaPlayer = null;
        }
    }

    protected void setState(int state) {
        mState = state;
        onStateChanged(state);
    }

    /** Subclasses show the state (buttons, texts). */
    protected void onStateChanged(int state) {
    }

    public int getCurrentPosition() {
        try {
            return mMediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSE) ? mMediaPlayer.getCurrentPosition() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getDuration() {
        try {
            return mMediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSE) ? mMediaPlayer.getDuration() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSE)) {
            mMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
