/*
 * Plays a footprint's voice recording in a dialog-style screen while a rotating cover image tracks
 * playback. onCreate reads the ImageGrid extra, builds the views, then starts and binds
 * MusicService. It then picks the audio path: the original path if that file exists, otherwise a
 * cached copy under strDir, otherwise it downloads the file there first. The chosen path goes into
 * the static MusicService.voiceUrl, and playback begins only when the cover's start-rotation
 * animation finishes and its listener calls iMusic.play(). Once bound, a background thread polls
 * the service every second and hands MusicInfo to a main-thread Handler, which updates the
 * progress views and closes the screen when the track ends.
 */
package com.renvitix.lvcheng.track;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.track.music.DateUtils;
import com.renvitix.lvcheng.track.music.IMusic;
import com.renvitix.lvcheng.track.music.MusicCoverView;
import com.renvitix.lvcheng.track.music.MusicInfo;
import com.renvitix.lvcheng.track.music.MusicService;
import com.renvitix.lvcheng.track.util.ImageGrid;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * @des 足迹界面播放本地音频
 */
public class GridFootMusicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These buttons swap visibility to act as one toggle: pause shows while audio plays,
     * continuePlay shows while paused; play and stop are wired but start hidden or unchanged here.
     */
    private Button play, pasue, continuePlay, stop;
    /**
     * Null until onServiceConnected casts the binder, so every use in onClick and ProgressThread
     * checks it first.
     */
    private IMusic iMusic;
    private static final int UPDATE_MUSIC_INFO = 1;
    //seekBar进度条
    private ProgressBar musicSeekBar;
    //前进时间、最大时间
    private TextView currentTime, musicDuration;
    //专辑图片实现旋转
    private MusicCoverView musicCoverView;
    /**
     * The last MusicInfo whose duration was applied to the views; compared by changeId so the max
     * and total time are rewritten only when the track info changes.
     */
    private MusicInfo preMusicInfo;
    //更新进度线程
    private ProgressThread progressThread;
    /**
     * Created on the main thread in initData, so its messages run on the UI thread even though
     * ProgressThread sends them.
     */
    private UpdateHandle updateHandle;
    private ServiceConnection musicConnection;

    private TextView cue_music;//提示用户，正在加载音频

    private Intent musicIntent;
    private ImageView music_finish;
    /**
     * Cache path for a downloaded recording: strDir followed by the file-name part of the voice
     * URL; stays empty when the original local file exists.
     */
    String netUrl = "";//网络下载的文件保存路径
    String strDir = Environment.getExternalStorageDirectory() + "/lvcheng/audio";
    private int voiceDownloadId;
    /**
     * Decoded from DataRepository.userHead and used as the cover picture when play is pressed or a
     * download completes.
     */
    Bitmap imageBitmap;//专辑圈圈的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_music_foot);
        //控制对话框之外地方不能取消
        setFinishOnTouchOutside(false);
        // The caller must pass an ImageGrid under "footInfo"; its voice URL is first treated as a
        // local file path and, failing that, as a download URL.
        ImageGrid footData = (ImageGrid) getIntent().getSerializableExtra("footInfo");
        final String voiceUrl = footData.getVoiceFileUrl();
        final File file = new File(voiceUrl);
        // initView must run before initListener, because initListener attaches listeners to
        // musicCoverView and music_finish, which initView looks up.
        initView();
        initListener();
        initData();
        // Start in the "playing" state with only the pause button visible, since playback starts
        // on its own once the cover animation finishes.
        play.setVisibility(View.GONE);
        pasue.setVisibility(View.VISIBLE);
        continuePlay.setVisibility(View.GONE);
        //下载用户头像
        String headUrl = SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, "");
        LogUtil.e("====headUrl====", headUrl);

        //创建下载请求
        FileDownloader.getImpl().create(API.imgBaseUrl + headUrl).setTag(headUrl)
                .setPath(DataRepository.userHead).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtil.e("===music==", "头像下载完成了" + task.getPath());
                File userHeadImg = new File(DataRepository.userHead);
                imageBitmap = BitmapFactory.decodeFile(DataRepository.userHead);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).setAutoRetryTimes(3).start();
        // Decodes whatever avatar file is already on disk right now; the download started above is
        // asynchronous and its completed callback updates this field when it finishes.
        imageBitmap = BitmapFactory.decodeFile(DataRepository.userHead);

        // Three cases: the file at voiceUrl exists and is played in place; a cached copy at netUrl
        // exists and is played; or neither exists and the file is downloaded to netUrl first.
        if (file.exists()) {
            // Set before startRotate, because the end of the rotation animation is what triggers
            // iMusic.play().
            MusicService.voiceUrl = voiceUrl;
            LogUtil.e("GridFootMusicActivity", "音频文件已经存在 =-=" + voiceUrl + "绝对路径==" + file.getAbsolutePath());
            //播放时，封面图片实现旋转
            musicCoverView.startRotate();

        } else {
            LogUtil.e("GridFootMusicActivity", "音频文件不存在 =-= " + voiceUrl + "绝对路径==" + file.getAbsolutePath());
            netUrl = strDir + getLastString(voiceUrl);
            File netfile = new File(netUrl);
            if (netfile.exists()) {
                MusicService.voiceUrl = netUrl;
                LogUtil.e("GridFootMusicActivity", "Net ---- 音频文件已经存在 =-=" + voiceUrl);
                musicCoverView.startRotate();
            } else {
                LogUtil.e("GridFootMusicActivity", "NET --- 音频文件不存在 =-= " + voiceUrl);
                // The pause button stays disabled while pending, downloading, failed or warned, so
                // playback cannot be toggled until the file is on disk.
                voiceDownloadId = FileDownloader.getImpl().create(voiceUrl).setTag(footData).setPath(netUrl)
                        .setListener(new FileDownloadListener() {
                            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // 等待，已经进入下载队列
                                cue_music.setVisibility(View.VISIBLE);
                                pasue.setBackgroundResource(R.drawable.story_view_play_icon);
                                pasue.setEnabled(false);
                            }

                            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // 更新进度
                                cue_music.setVisibility(View.VISIBLE);
                                // Shows bytes so far and total through byteToMB, for example
                                // 524288 of 3145728 bytes displays as "512.0 KB/3.0 MB".
                                cue_music.setText("正在加载..." + byteToMB(soFarBytes) + "/" + byteToMB(totalBytes));
                                pasue.setBackgroundResource(R.drawable.story_view_play_icon);
                                pasue.setEnabled(false);
                            }

                            protected void blockComplete(BaseDownloadTask task) {
                                // 完成整个下载过程
                            }

                            // Only on success does the path reach MusicService and the cover start
                            // rotating, which in turn starts playback.
                            public void completed(BaseDownloadTask task) {
                                // 完成下载
                                MusicService.voiceUrl = netUrl;
                                LogUtil.e("GridFootMusicActivity", "NET --- 音频文件= 下载完成-=" + netUrl);
                                cue_music.setVisibility(View.GONE);
                                //设置封面
                                musicCoverView.setMusicPic(imageBitmap, R.drawable.default_image);
                                musicCoverView.startRotate();
                                pasue.setBackgroundResource(R.drawable.story_view_pause_icon);
                                pasue.setEnabled(true);
                            }

                            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // 暂停
                            }

                            public void error(BaseDownloadTask task, Throwable e) {

                                cue_music.setVisibility(View.VISIBLE);
                                cue_music.setText("加载失败!" + e.getMessage());
                                pasue.setBackgroundResource(R.drawable.story_view_play_icon);
                                pasue.setEnabled(false);
                                // 错误，e.getMessage()
                            }

                            public void warn(BaseDownloadTask task) {
                                // 在下载队列中(正在等待/正在下载)已经存在相同下载连接与相同存储路径的任务
                                cue_music.setVisibility(View.VISIBLE);
                                cue_music.setText("加载警告!" + (task.getEx() != null ? task.getEx().getMessage() : ""));
                                pasue.setBackgroundResource(R.drawable.story_view_play_icon);
                                pasue.setEnabled(false);
                            }
                        }).setAutoRetryTimes(3).start();
            }
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //service部分
        musicIntent = new Intent(GridFootMusicActivity.this, MusicService.class);
        // Started and then bound, so the service lives on its own and is stopped explicitly in
        // onDestroy rather than only by unbinding.
        startService(musicIntent);
        musicConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //音乐播放操作
                iMusic = (IMusic) service;
                //开启线程更新进度条
                progressThread = new ProgressThread();
                progressThread.start();
            }
        };
        bindService(musicIntent, musicConnection, BIND_AUTO_CREATE);
        updateHandle = new UpdateHandle();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        play = (Button) findViewById(R.id.play);
        play.setOnClickListener(this);
        pasue = (Button) findViewById(R.id.pasue);
        pasue.setOnClickListener(this);
        continuePlay = (Button) findViewById(R.id.continuePlay);
        continuePlay.setOnClickListener(this);
        stop = (Button) findViewById(R.id.stop);
        stop.setOnClickListener(this);
        cue_music = (TextView) findViewById(R.id.tv_cue_music);
        // Playback is driven by the animation: calling startRotate on the cover eventually leads
        // here, and this is the only place in this class that calls iMusic.play().
        musicCoverView.setOnStartAnimListener(new MusicCoverView.MusicAnimListener() {


            @Override
            public void onStartAnimFinish() {

                //开始播放音乐
                iMusic.play();
            }

        });
        //关闭当前界面
        music_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the screen goes through onDestroy, which stops playback and the service.
                finish();
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        musicSeekBar = (ProgressBar) findViewById(R.id.music_seek_bar);
        // Shown only as a progress display; it is disabled so the user cannot drag it to seek.
        musicSeekBar.setEnabled(false);
        currentTime = (TextView) findViewById(R.id.current_time);
        musicDuration = (TextView) findViewById(R.id.music_duration);
        musicCoverView = (MusicCoverView) findViewById(R.id.music_cover);
        music_finish = (ImageView) findViewById(R.id.music_finish);
    }

    @Override
    protected void onDestroy() {
        // Stop polling first and drop queued messages, so no UPDATE_MUSIC_INFO reaches the views
        // once the activity is being torn down.
        if (progressThread != null) {
            progressThread.stopProgressThread();
        }
        if (updateHandle != null) {
            updateHandle.removeCallbacksAndMessages(null);
        }
        if (voiceDownloadId != 0) {
            FileDownloader.getImpl().pause(voiceDownloadId);
        }
        if (iMusic != null) {
            musicCoverView.stopRotate();
            iMusic.stop();
        }
        // Both stopService and unbindService are needed, because the service was both started and
        // bound in initData.
        stopService(musicIntent);
        unbindService(musicConnection);
        //去掉跳转音频的标识，关闭时结束音频播放
        MyFootPrintTwoActivity.intentFlag = false;
        LogUtil.e("service", "destory");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks before the service is bound are ignored.
        if (iMusic != null) {
            switch (v.getId()) {
                case R.id.play:
                    play.setVisibility(View.GONE);
                    pasue.setVisibility(View.VISIBLE);
                    continuePlay.setVisibility(View.GONE);
                    //播放时，封面图片实现旋转
                    musicCoverView.setMusicPic(imageBitmap, R.drawable.default_image);
                    // Rotation alone restarts playback through the animation listener, so iMusic
                    // is not called in this case.
                    musicCoverView.startRotate();
                    //这里不用播放了，直接开始 自带的方法就已经开始了
                    break;
                case R.id.pasue:
                    play.setVisibility(View.GONE);
                    pasue.setVisibility(View.GONE);
                    continuePlay.setVisibility(View.VISIBLE);
                    //暂停旋转
                    musicCoverView.stopRotate();
                    iMusic.pause();
                    break;
                case R.id.continuePlay:
                    play.setVisibility(View.GONE);
                    pasue.setVisibility(View.VISIBLE);
                    continuePlay.setVisibility(View.GONE);
                    //继续旋转
                    musicCoverView.continueRotate();
                    // Resumes playback and the cover together, so the rotation stays in step with
                    // the audio.
                    iMusic.continuePlay();
                    break;
                case R.id.stop:
                    //停止播放
                    musicCoverView.stopRotate();
                    iMusic.stop();
                    break;
            }
        }
    }

    /**
     * 更新线程
     */
    class ProgressThread extends Thread {
        /**
         * Cleared by stopProgressThread from the main thread; the loop exits after its current
         * one-second sleep.
         */
        private volatile boolean isRunning = true;

        public void stopProgressThread() {
            isRunning = false;
        }

        @Override
        public void run() {
            super.run();
            // Every second, while the service is bound, it sends the service's current MusicInfo
            // to updateHandle; the UI thread then decides whether the info is usable.
            while (isRunning) {
                if (iMusic != null) {
                    MusicInfo musicInfo = iMusic.getMusicInfo();
                    Message msg = updateHandle.obtainMessage();
                    msg.what = UPDATE_MUSIC_INFO;
                    msg.obj = musicInfo;
                    updateHandle.sendMessage(msg);
                }
                SystemClock.sleep(1000);
            }
        }
    }

    private class UpdateHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MUSIC_INFO:
                    MusicInfo newInfo = (MusicInfo) msg.obj;
                    // Progress and duration are in milliseconds and divided by 1000 for the text;
                    // for example, a duration of 185000 sends 185 seconds to
                    // DateUtils.changSecondsToTime.
                    if (newInfo != null && newInfo.isUseful()) {
                        //如果还没有歌曲信息
                        if (preMusicInfo == null) {
                            musicSeekBar.setMax(newInfo.getDuration());
                            musicDuration.setText(DateUtils.changSecondsToTime(newInfo.getDuration() / 1000));
                            preMusicInfo = newInfo;
                        }
                        //有就判断是否update，不同就update
                        else if (preMusicInfo != null && preMusicInfo.getChangeId() != newInfo.getChangeId()) {
                            musicSeekBar.setMax(newInfo.getDuration());
                            musicDuration.setText(DateUtils.changSecondsToTime(newInfo.getDuration() / 1000));
                            preMusicInfo = newInfo;
                        }
                        currentTime.setText(DateUtils.changSecondsToTime(newInfo.getProgress() / 1000));
                        musicSeekBar.setProgress(newInfo.getProgress());
                    }
                    //当前音乐结束
                    if (newInfo != null && newInfo.getStatus() == 3 && musicCoverView.isRotating()) {
                        //销毁
                        musicCoverView.stopRotate();
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * 获取最后的音频名字截取
     */
    private String getLastString(String url) {
        // Returns the text after the last slash, so "a/b/c.mp3" gives "c.mp3"; with no slash,
        // lastIndexOf gives -1 and the whole string is returned.
        int index = url.lastIndexOf("/");
        String newString = url.substring(index + 1);
        System.out.println(newString);
        return newString;
    }

    /**
     * Formats a byte count with binary units. Sizes of at least 1 GB get one decimal place. In the
     * MB and KB ranges, values above 100 drop the decimal, so 150 MB gives "150 MB" and 1572864
     * bytes gives "1.5 MB". KB starts only above 1024 bytes, so exactly 1024 gives "1024 B".
     */
    private String byteToMB(long bSize) {
        long KB = 1024;
        long MB = KB * 1024;
        long GB = MB * 1024;
        String result;
        if (bSize >= GB) {
            result = String.format("%.1f GB", (float) bSize / GB);
        } else if (bSize >= MB) {
            float f = (float) bSize / MB;
            result = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (bSize > KB) {
            float f = (float) bSize / KB;
            result = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            result = String.format("%d B", bSize);
        }
        return result;
    }
}
