/*
 * Plays back one recorded audio file, whose path and length in seconds arrive as intent extras,
 * and lets the user delete it or leave. Tapping play creates and synchronously prepares a
 * MediaPlayer, starts a frame animation and posts message 1 to audioHandler. That message re-posts
 * itself every second to advance the elapsed-seconds label and move the seek bar to the player's
 * position in milliseconds. The shared flag isPlay and the player reference gate that loop: stop,
 * completion and onDestroy each clear them, so the next tick finds nothing to do and the chain
 * ends. Deleting removes the file and reports its path back with RESULT_OK.
 */
package com.renvitix.lvcheng.preview;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.repository.Repository;

import java.io.File;
import java.io.IOException;

public class AudioActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton btn_delete;
    private ImageButton yes;
    private ImageButton ib_play;
    private TextView tv_count;
    private TextView tv_current;
    private StartPointSeekBar sb_seekBar;
    private ImageView riv_audio_audio;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_ok;
    private String path;
    /**
     * Recorded length in seconds from the intent, shown as the total time; it is 0 when the extra
     * is absent.
     */
    private int time;
    /**
     * Length in milliseconds, read from the prepared player.
     */
    private int duration;
    /**
     * Set the moment play is tapped and cleared by stop, completion, a failed prepare or
     * onDestroy; the tick loop runs only while it is true.
     */
    private boolean isPlay = false;
    private MediaPlayer player;

    /**
     * Ticks once per second while playback runs. Each tick checks isPlay and player first, so a
     * message still queued after stop or release does nothing and the chain ends.
     */
    private Handler audioHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && isPlay && player != null) {

                try {

                    // currentTime counts ticks, not the player clock, so the label shows whole
                    // seconds since start: after three ticks it reads secToTime(3).
                    currentTime++;

                    sb_seekBar.setProgress(player.getCurrentPosition());
                    // Re-posting here keeps the loop alive; if reading the position throws, the
                    // catch skips this, resets the display and the loop stops.
                    audioHandler.sendEmptyMessageDelayed(1, 1000);

                    tv_current.setText(DateUtil.secToTime(currentTime));

                } catch (Exception e) {

                    sb_seekBar.setProgress(0);
                    tv_current.setText(DateUtil.secToTime(0));
                    currentTime = 0;
                }
            }

        }
    };

    /**
     * Elapsed whole seconds shown in tv_current; reset to 0 on stop, completion or an error inside
     * a tick.
     */
    private int currentTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        // Clear the flag and drop pending ticks before releasing, so no tick runs against a
        // released player.
        isPlay = false;
        audioHandler.removeMessages(1);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private void initView() {
        setContentView(R.layout.activity_audio);
        sb_seekBar = (StartPointSeekBar) findViewById(R.id.pb_audio);
        btn_delete = (ImageButton) findViewById(R.id.ib_audio_delete);
        ib_play = (ImageButton) findViewById(R.id.ib_audio_play);
        yes = (ImageButton) findViewById(R.id.ib_audio_yes);
        tv_current = (TextView) findViewById(R.id.tv_audio_current_time);
        tv_count = (TextView) findViewById(R.id.tv_audio_count_time);
        riv_audio_audio = (ImageView) findViewById(R.id.riv_audio_audio);
        iv_back = (ImageView) findViewById(R.id.iv_back_title_web);
        tv_title = (TextView) findViewById(R.id.tv_name_title_web);
        tv_ok = (TextView) findViewById(R.id.tv_right_title);
    }

    private void initData() {
        
        // FOOTMARK_RECORD_PATH is the file to play and delete; FOOTMARK_RECORD_TIME is its length
        // in seconds.
        path = getIntent().getStringExtra(Repository.FOOTMARK_RECORD_PATH);
        time = getIntent().getIntExtra(Repository.FOOTMARK_RECORD_TIME, 0);

        if (TextUtils.isEmpty(path)) {
            finish();
        }
        LogUtil.e("路径", path);

        btn_delete.setOnClickListener(this);
        ib_play.setOnClickListener(this);
        yes.setOnClickListener(this);
        tv_count.setText(DateUtil.secToTime(time));

        tv_title.setText("语音预览");
        tv_ok.setVisibility(View.GONE);

        // The back arrow goes through OnClickTimeListener and closes without setting a result.
        iv_back.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_buttom_back:
            if (player != null) {
                player.release();
                player = null;
            }
            finish();
            break;
        case R.id.ib_audio_delete:

            new AlertDialog(this).builder().setTitle("删除语音").setCancelable(false).setMsg("是否删除语音")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the file, hands its path back with RESULT_OK so the caller
                            // can drop it, and lowers MyApplication.CountNum by one.
                            File file = new File(path);
                            file.delete();

                            Intent intent = new Intent();
                            intent.putExtra(Repository.FOOTMARK_RECORD_PATH, path);
                            setResult(RESULT_OK, intent);
                            MyApplication.CountNum -= 1;
                            finish();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();

            break;

        case R.id.ib_audio_play:

            // isPlay decides the button's role: false starts playback from the beginning, true
            // stops and releases.
            if (!isPlay) {// 播放
                isPlay = true;
                ib_play.setBackgroundResource(R.mipmap.a_stop);
                riv_audio_audio.setImageResource(R.drawable.anim_audio);
                AnimationDrawable ani2 = (AnimationDrawable) riv_audio_audio.getDrawable();
                ani2.start();
                tv_current.setText(DateUtil.secToTime(0));

                // Stop, completion and errors all null the player, so a fresh MediaPlayer is
                // normally built here; setDataSource is only valid on a new or reset player.
                if (player == null) {
                    player = new MediaPlayer();
                }

                // A failed prepare releases the player, puts back the play button and stops the
                // animation, then returns.
                try {
                    player.setDataSource(path);
                    // prepare() is synchronous, so getDuration below is valid once it returns.
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    player = null;
                    isPlay = false;
                    ib_play.setBackgroundResource(R.mipmap.a_play);
                    ani2.stop();
                    return;
                }

                try {
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The seek bar spans 0 to the duration in milliseconds, matching the
                // getCurrentPosition values each tick writes.
                sb_seekBar.setAbsoluteMinMaxValue(0, player.getDuration());

                duration = player.getDuration();

                player.getCurrentPosition();

                // On natural end the player is stopped, released and nulled and the screen returns
                // to its idle state, so the next tap builds a new player.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                        player = null;
                        isPlay = false;
                        currentTime = 0;
                        ib_play.setBackgroundResource(R.mipmap.a_play);
                        tv_current.setText(DateUtil.secToTime(0));
                        riv_audio_audio.setImageResource(R.drawable.anim_audio);
                        AnimationDrawable ani = (AnimationDrawable) riv_audio_audio.getDrawable();
                        ani.stop();
                        sb_seekBar.setProgress(0);
                    }
                });

                // Removing queued ticks first keeps a single one-second chain, so a quick
                // stop-and-play does not make the counter run twice as fast.
                audioHandler.removeMessages(1);
                audioHandler.sendEmptyMessageDelayed(1, 1000);
            } else {

                // Stopping releases rather than pauses, so the next play starts again at 0.
                if (player != null) {// 停止
                    isPlay = false;
                    player.release();
                    player = null;

                    ib_play.setBackgroundResource(R.mipmap.a_play);
                    tv_current.setText(DateUtil.secToTime(0));
                    riv_audio_audio.setImageResource(R.drawable.anim_audio);
                    AnimationDrawable ani1 = (AnimationDrawable) riv_audio_audio.getDrawable();
                    ani1.stop();
                    sb_seekBar.setProgress(0);
                    currentTime = 0;

                }
            }

            break;

        // Confirm just closes; no result is set, so the caller receives RESULT_CANCELED.
        case R.id.ib_audio_yes:
            finish();
            break;

        }

    }
}
