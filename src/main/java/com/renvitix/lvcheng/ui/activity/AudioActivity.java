/*
 * Plays back, or deletes, one recorded audio file whose path arrives in the "record" intent extra.
 * onClick serves three buttons: delete removes the file and reports its path to the caller, back
 * releases any player and closes, and play toggles between starting a MediaPlayer with a wave
 * animation and releasing it. isPlay and player change together: every path that clears isPlay
 * also nulls player, and onDestroy releases whatever player is left.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.renvitix.lvcheng.utils.LogUtil;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

public class AudioActivity extends BaseActivity implements View.OnClickListener {

    private GifImageView iv_audio;
    private TextView btn_delete;
    private ImageButton ib_back;
    private ImageButton ib_play;
    private MediaPlayer player;


    private String path;
    private boolean isPlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_audio);

        iv_audio = (GifImageView) findViewById(R.id.gif_audio);
        btn_delete = (TextView) findViewById(R.id.tv_buttom_delect);
        ib_back = (ImageButton) findViewById(R.id.ib_buttom_back);
        ib_play = (ImageButton) findViewById(R.id.ib_buttom_play);
    }

    private void initData() {
        path = getIntent().getStringExtra("record");

        LogUtil.e("路径", path);

        btn_delete.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        ib_play.setOnClickListener(this);

        ib_play.setBackgroundResource(R.mipmap.shouyelay_button);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buttom_delect:

                // Deletes the file without checking the result, then returns the same path with
                // RESULT_OK so the caller learns which recording went away; the global CountNum is
                // lowered by one to match.
                File file = new File(path);
                file.delete();
                Intent intent = new Intent();
                intent.putExtra("record", path);
                setResult(RESULT_OK, intent);
                LvChengApplication.CountNum--;
                finish();
                break;
            case R.id.ib_buttom_back:
                if (player!=null) {
                    player.release();
                    player=null;
                }
                finish();
                break;
            case R.id.ib_buttom_play:

                if (!isPlay) {
                    isPlay = true;

                    ib_play.setBackgroundResource(R.mipmap.shouyeanting_button);

                    // Every stop path nulls player, so a new MediaPlayer is built on each start
                    // and setDataSource only ever runs on a fresh idle instance.
                    if (player == null) {
                        player = new MediaPlayer();
                    }
                    try {
                        player.setDataSource(path);
                        // prepare() blocks until the file is ready; on IOException the player is
                        // released, the state and icon are reset, and break leaves the switch
                        // before start or the animation.
                        player.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        player.release();
                        player = null;
                        isPlay = false;
                        ib_play.setBackgroundResource(R.mipmap.shouyelay_button);
                        break;
                    }
                    try {
                        player.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // When playback ends on its own the player releases itself and the fields are
                    // reset, so the next tap takes the start branch again.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.stop();
                            mp.release();
                            isPlay = false;
                            player = null;
                            iv_audio.clearAnimation();
                            iv_audio.setImageResource(R.mipmap.wave01);

                            ib_play.setBackgroundResource(R.mipmap.shouyelay_button);
                        }
                    });


                    iv_audio.setImageResource(R.drawable.audio_play);
                    // The cast holds only while audio_play is an animation drawable; the still
                    // wave image replaces it when playback ends or is stopped.
                    AnimationDrawable anim = (AnimationDrawable) iv_audio.getDrawable();
                    anim.start();
                }
                else
                    {
                        //释放播放器资源
                        ib_play.setBackgroundResource(R.mipmap.shouyelay_button);
                        // player is non-null whenever isPlay is true, so this releases it, clears
                        // isPlay and restores the still wave image.
                        if (player != null) {
                            isPlay = false;

                            player.release();
                            iv_audio.setImageResource(R.mipmap.wave01);

                            player=null;
                        }
                    }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a player still held when the screen closes by a path other than back, such as
        // delete.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }


}
