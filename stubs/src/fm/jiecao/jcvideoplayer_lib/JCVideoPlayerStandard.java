/*
 * Stand-in for JieCaoVideoPlayer 4.x (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard), written
 * from the app's calls: the standard player with its controls, the class handed to
 * JCFullScreenActivity.startActivity.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Describe:带标题栏和进度条的播放器. Title on top; play/pause button, seek bar and time along the
 * bottom; a message in the middle while loading or after an error.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    private final TextView mTitleView;
    private final TextView mStateView;
    private final TextView mPlayButton;
    private final SeekBar mSeekBar;
    private final TextView mTimeView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (mState == STATE_PLAYING) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controls are built in code as plain text views and a seek bar; the library's
        // standard player inflates them from its own layout resource, which also has a thumbnail
        // and a fullscreen button that this stub does not have.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setPadding(pad, pad, pad, pad);
        mTitleView.setSingleLine(true);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStateView = new TextView(context);
        mStateView.setTextColor(Color.WHITE);
        addView(mStateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(pad, pad, pad, pad);
        mPlayButton = new TextView(context);
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setPadding(pad, 0, pad, 0);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        bottom.addView(mPlayButton);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && getDuration() > 0) {
                    seekTo((int) ((long) getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        bottom.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        bottom.addView(mTimeView);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        onStateChanged(STATE_NORMAL);
    }

    @Override
    public void setUp(String url, String title) {
        super.setUp(url, title);
        mTitleView.setText(title);
    }

    @Override
    protected void onStateChanged(int state) {
        if (mPlayButton == null) {
            return; // called from the base constructor, before the controls exist
        }
        mPlayButton.setText(state == STATE_PLAYING ? "暂停" : "播放");
        mStateView.setText(state == STATE_PREPARING ? "加载中..." : state == STATE_ERROR ? "播放失败" : "");
        mHandler.removeCallbacks(mProgressTask);
        if (state == STATE_PLAYING) {
            mHandler.post(mProgressTask);
        } else if (state == STATE_COMPLETE) {
            mSeekBar.setProgress(1000);
        } else if (state == STATE_NORMAL) {
            mSeekBar.setProgress(0);
            mTimeView.setText("00:00/00:00");
        }
    }

    private void showProgress() {
        int duration = getDuration();
        int position = getCurrentPosition();
        if (duration > 0) {
            mSeekBar.setProgress((int) ((long) position * 1000 / duration));
        }
        mTimeView.setText(format(position) + "/" + format(duration));
    }

    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
