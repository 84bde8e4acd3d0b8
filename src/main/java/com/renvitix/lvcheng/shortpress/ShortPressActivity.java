/*
 * Lets the user gather up to nine media items (photos, at most one audio recording and at most one
 * video) into the ordered path list mData, show them in a horizontal list, and attach a place
 * name. Audio is driven by the AUDIO_USE state machine, with a Timer that posts a tick to
 * MyHandler every second. A captured video is re-encoded by Compressor, whose progress also
 * reaches MyHandler. Child activities report back through onActivityResult, keyed by request code,
 * to add, remove or replace entries. On publish, the list goes back to the caller when Long_YM was
 * set; otherwise it is written as cache rows to the local database and announced by broadcast.
 */
package com.renvitix.lvcheng.shortpress;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.address.AddressActivity;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.camera.activity.PictureMakesActivity;
import com.renvitix.lvcheng.common.acp.Acp;
import com.renvitix.lvcheng.common.acp.AcpListener;
import com.renvitix.lvcheng.common.acp.AcpOptions;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.common.view.HorizontalListView;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.longpress.bean.UserLocationBean;
import com.renvitix.lvcheng.place.QueryGpsNameBean;
import com.renvitix.lvcheng.preview.AudioActivity;
import com.renvitix.lvcheng.preview.PreViewAcitity;
import com.renvitix.lvcheng.preview.VideoActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.shortpress.adapter.ShortShowAdapter;
import com.renvitix.lvcheng.shortpress.util.MediaFile;
import com.renvitix.lvcheng.shortpress.util.MediaReocderOpt;
import com.renvitix.lvcheng.track.MyFootPrintTwoActivity;
import com.renvitix.lvcheng.track.db.GoCacheMyFootModel;
import com.renvitix.lvcheng.track.db.GoCacheUpLoadFileModel;
import com.renvitix.lvcheng.voice.compress.CompressListener;
import com.renvitix.lvcheng.voice.compress.Compressor;
import com.renvitix.lvcheng.voice.compress.InitListener;
import com.renvitix.lvcheng.voice.compress.view.ProgressBarView;
import com.renvitix.lvcheng.voice.compress.view.ProgressDefaults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 短按发布足迹界面
 */

public class ShortPressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "ShortPressFootActivity";
    @BindView(R.id.iv_back_title_web)
    ImageView ib_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;

    @BindView(R.id.tv_short_location)
    TextView tv_location;
    @BindView(R.id.rl_short_address)
    RelativeLayout rl_address;

    @BindView(R.id.ib_short_make_audio)
    ImageButton ib_audio;
    @BindView(R.id.ib_short_make_video)
    ImageButton ib_video;
    @BindView(R.id.ib_short_make_photo)
    ImageButton ib_photo;

    @BindView(R.id.riv_short_audio)
    ImageView riv_audio;
    @BindView(R.id.tv_short_audio_time)
    TextView tv_time;

    @BindView(R.id.tv_short_count)
    TextView tv_count;
    @BindView(R.id.pb_short)
    StartPointSeekBar pb_short;
    @BindView(R.id.hlv_short)
    HorizontalListView hlv_short;
    @BindView(R.id.ll_short)
    LinearLayout ll_Short;

    /**
     * Ordered file paths of every attached item, of any type; the type is read back from the path
     * by MediaFile. The list index becomes the sort value in uploading, and the nine-item cap is
     * enforced by each add path, not here.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Image paths passed to the preview screen; filled in onItemClick and cleared when the preview
     * returns (request 3).
     */
    private List<String> preList = new ArrayList<>();

    /**
     * Seconds recorded so far, raised by the what=100 tick up to 180 and reset to 0 in anewRecord;
     * sent as the audio duration to AudioActivity, the caller and the cache row.
     */
    private int COUNT_DOWN = 0;
    /**
     * Created with the no-argument Handler constructor while the activity is built, so messages
     * from the Timer thread and the HTTP callback are handled on the main thread, where views may
     * be touched.
     */
    MyHandler myHandler = new MyHandler();
    /**
     * Request codes for video capture and the address picker; the other screens use the literal
     * codes 1, 2, 3, 6 and 9.
     */
    private static final int VIDEO_CODE = 9998;
    private static final int ADDRESS_CODE = 9999;
    private static final String MAKE_VIDEO = "stada";
    /**
     * Image paths last returned by the picker or the preview; used only to find the clicked
     * image's index for the preview.
     */
    private ArrayList<String> photo;

    private Timer timer;
    private TimerTask recordTask;
    /**
     * Audio output path, fixed once in initData, so every recording in this activity instance
     * writes the same file.
     */
    private String PATH_NAME;
    /**
     * START means the next tap records, STOP means the next tap ends the recording, and USE makes
     * taps do nothing until anewRecord sets START again.
     */
    private AUDIO_USE mAudioUse;
    private ShortShowAdapter shortAdapter;
    /**
     * True from startRecord to recordOver; while set, the back button, publish, photo and video
     * are refused with a toast.
     */
    private boolean IS_MAKE_AUDIO = false;
    private String locaTion;
    private String poiID;
    private String longAddress;
    /**
     * Set from the Long_YM extra; when true, publish returns the items to the caller instead of
     * writing the database.
     */
    private boolean long_ym;
    @BindView(R.id.short_rl_compress)
    RelativeLayout rl_progress;
    /**
     * True between the compressor's start and finish callbacks; both back paths ignore the press
     * while it is set.
     */
    private boolean isZip = false;
    private Compressor mCompressor;
    /**
     * Output file of the compression; onExecFinish swaps it into mData in place of the raw
     * capture. A failed compression sets it to null, and the raw capture stays.
     */
    private String videoPath;
    /**
     * Captured video length in milliseconds from its metadata; when 0, getProgress always reports
     * "0".
     */
    private int videoLength;
    /**
     * Device model read in makeVideo and checked again in onActivityResult to choose how the
     * captured file is obtained.
     */
    private String mtype;
    private MediaReocderOpt mediaReocderOpt;
    /**
     * Path of the raw captured video, which is also the compressor's input.
     */
    private String inVideoPath;
    @BindView(R.id.short_progress)
    ProgressBarView pb_progress;

    @BindView(R.id.iv_sort_loaction)
    ImageView ivSortLoaction;
    @BindView(R.id.iv_short_image1)
    ImageView ivShortImage1;
    @BindView(R.id.iv_short_image2)
    ImageView ivShortImage2;
    @BindView(R.id.iv_short_image3)
    ImageView ivShortImage3;
    @BindView(R.id.iv_short_image4)
    ImageView ivShortImage4;
    /**
     * Steps through a four-image guide overlay: tapping image n hides it and shows image n+1, and
     * tapping the fourth hides all of them and stores false under IS_FIRST_GO_SHORT, so onCreate
     * no longer shows the guide.
     */
    @OnClick({R.id.iv_short_image1, R.id.iv_short_image2,R.id.iv_short_image3,R.id.iv_short_image4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_short_image1:
                ivShortImage1.setVisibility(View.GONE);
                ivShortImage2.setVisibility(View.VISIBLE);
                ivShortImage3.setVisibility(View.GONE);
                ivShortImage4.setVisibility(View.GONE);
                break;
            case R.id.iv_short_image2:
                ivShortImage1.setVisibility(View.GONE);
                ivShortImage2.setVisibility(View.GONE);
                ivShortImage3.setVisibility(View.VISIBLE);
                ivShortImage4.setVisibility(View.GONE);
                break;
            case R.id.iv_short_image3:
                ivShortImage1.setVisibility(View.GONE);
                ivShortImage2.setVisibility(View.GONE);
                ivShortImage3.setVisibility(View.GONE);
                ivShortImage4.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_short_image4:
                SpUtil.save(Repository.IS_FIRST_GO_SHORT, false);
                ivShortImage1.setVisibility(View.GONE);
                ivShortImage2.setVisibility(View.GONE);
                ivShortImage3.setVisibility(View.GONE);
                ivShortImage4.setVisibility(View.GONE);
                break;
            default:
                break;


        }

    }
    /**
     * Views must be bound before the guide flag is applied. initData runs after initView, so the
     * title text set in initData is the one left on screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_press);
        ButterKnife.bind(this);
        if (SpUtil.get(Repository.IS_FIRST_GO_SHORT, true)){
            ivShortImage1.setVisibility(View.VISIBLE);
            ivShortImage2.setVisibility(View.GONE);
            ivShortImage3.setVisibility(View.GONE);
            ivShortImage4.setVisibility(View.GONE);
        }else{
            ivShortImage1.setVisibility(View.GONE);
            ivShortImage2.setVisibility(View.GONE);
            ivShortImage3.setVisibility(View.GONE);
            ivShortImage4.setVisibility(View.GONE);
        }
        isPlay();
        initView();
        initData();
        initClick();
    }

    /**
     * Stops any audio still playing through the shared AudioWife player before this screen starts
     * recording.
     */
    private void isPlay() {
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().release();
        }
    }

    private void initView() {
        tv_title.setText("才足迹");
        tv_ok.setText("发布");
        setTransparentState(ll_Short);
        setBottomStatusHeight(rl_address);
        pb_short.setProgress(0);
    }

    private void initData() {
        tv_title.setText("踩足迹");
        tv_location.setText("定位中...");
        pb_short.setProgress(0);

        // The millisecond clock value serves as a unique file name; if getExternDir fails it
        // returns an empty string and the path becomes "/<millis>.mp3".
        Timestamp t = new Timestamp(System.currentTimeMillis());
        final long timeDate = t.getTime();
        PATH_NAME = getExternDir("audio") + "/" + timeDate + ".mp3";
        mediaReocderOpt = new MediaReocderOpt();
        // The recorder is initialised with the output path here; StartRecording in startRecord
        // relies on it.
        mediaReocderOpt.Init(PATH_NAME);
        mAudioUse = AUDIO_USE.START;
        /**
         * 多媒体列表
         */
        shortAdapter = new ShortShowAdapter(mData);
        hlv_short.setAdapter(shortAdapter);
        hlv_short.setOnItemClickListener(this);
        // Runs last because it may fill mData and notify shortAdapter, which must already exist.
        jumpFromFootLong();
    }

    private void initClick() {

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is refused while recording and silently ignored while compressing. With
                // items present it asks for confirmation before finishing; otherwise it finishes
                // at once.
                if (IS_MAKE_AUDIO) {
                    ToastUtil.showToast("您正在录音");
                } else if (!isZip){
                    if (mData.size() > 0) {
                        new AlertDialog(ShortPressActivity.this).builder().setTitle("确认退出")
                                .setCancelable(false).setMsg("退出数据将丢失")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ShortPressActivity.this.finish();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                    } else {
                        ShortPressActivity.this.finish();
                    }
                }

            }
        });

        // 录音
        ib_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording starts only from the granted callback, so nothing is recorded without
                // the audio permission.
                Acp.getInstance(ShortPressActivity.this).request(
                        new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.RECORD_AUDIO)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                recording();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast("权限拒绝");
                            }
                        });
            }
        });

        // 录像
        ib_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video needs both the camera and audio permissions before makeVideo runs.
                Acp.getInstance(ShortPressActivity.this).request(
                        new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                makeVideo();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast("权限拒绝");
                            }
                        });
            }
        });

        ib_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Acp.getInstance(ShortPressActivity.this).request(
                        new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                makePhoto();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastUtil.showToast("权限拒绝");
                            }
                        });
            }
        });

        // Publishing is refused while recording and ignored while compressing. In Long_YM mode it
        // returns the list (mData is an ArrayList, so the cast holds), COUNT_DOWN and the displayed
        // address text, or only the address when the list is empty, and then finishes; otherwise it
        // uploads.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IS_MAKE_AUDIO) {
                    ToastUtil.showToast("您正在录音");
                } else if (!isZip) {
                    if (long_ym) {
                        if (!mData.isEmpty()) {
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("short", (ArrayList<String>) mData);
                            intent.putExtra("duration", COUNT_DOWN);
                            intent.putExtra("address", tv_location.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("address", tv_location.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                        }
                        ShortPressActivity.this.finish();
                    } else {
                        // Static flag set before uploading, so it is set whether or not uploading
                        // finds any items.
                        MyFootPrintTwoActivity.PressFlag = true;
                        uploading();
                    }
                }
            }
        });
        rl_address.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The chosen address and poi id come back under ADDRESS_CODE in onActivityResult.
                startActivityForResult(new Intent(ShortPressActivity.this, AddressActivity.class), ADDRESS_CODE);
            }
        });
    }

    /**
     * Reads the caller's extras. An address, if non-empty, is shown at once and also stops the
     * lookup result in MyHandler from overwriting it. In Long_YM mode the caller must supply a
     * "data" list, whose paths are copied into mData, and the button text changes; only outside
     * that mode is the location looked up.
     */
    private void jumpFromFootLong() {
        long_ym = getIntent().getBooleanExtra(Repository.Long_YM, false);
        longAddress = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(longAddress))
            tv_location.setText(longAddress);
        if (long_ym) {
            ArrayList<String> data = getIntent().getStringArrayListExtra("data");
            if (!data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    mData.add(data.get(i));
                }
                shortAdapter.notifyDataSetChanged();
            }

            tv_location.setEnabled(true);
            tv_ok.setText("完成");
        } else {
            getLocation();
        }

    }

    /**
     * Posts the token, user id, two fixed "1" values and Repository.LAT and LNG. MyHandler handles
     * what=200 by parsing the body and what=-200 by showing the fallback text.
     */
    private void getLocation() {
        QueryGpsNameBean queryGpsNameBean = new QueryGpsNameBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "1", Repository.LAT + "", Repository.LNG + "");
        HttpUtils.PostHttp(queryGpsNameBean, API.queryGpsName, myHandler, 200);
    }

    /**
     * 录音
     */
    private void recording() {
        if (mData.size() == 9) {
            ToastUtil.showToast("最多添加9个多媒体资源");
        } else {
            for (String s : mData) {
                if (MediaFile.isVideoFileType(s)) {
                } else if (MediaFile.isAudioFileType(s)) {
                    ToastUtil.showToast("音频录制已超上线");
                    return;
                }
            }
            voiceState();
        }
    }

    /**
     * The picker is told how many slots remain, for example 9 - 4 = 5 when four items exist; its
     * result arrives under request code 9.
     */
    private void makePhoto() {
        if (mData.size() == 9) {
            ToastUtil.showToast("最多添加9个多媒体资源");
        } else if (IS_MAKE_AUDIO) {
            ToastUtil.showToast("您正在录音");
        } else {
            Intent photo = new Intent(this, PictureMakesActivity.class);
            photo.putExtra(Repository.MAKE_PHOTOS, 9 - (mData.size()));
            startActivityForResult(photo, 9);
        }
    }

    /**
     * Allows at most one video and refuses while recording. Except on one model, the capture app
     * is told to write to a fresh "<millis>in.mp4" path through EXTRA_OUTPUT; for that model the
     * file is copied from the returned content Uri in onActivityResult instead. Capture is limited
     * to 60 seconds.
     */
    private void makeVideo() {
        if (mData.size() == 9) {
            ToastUtil.showToast("最多添加9个多媒体资源");
        } else if (!IS_MAKE_AUDIO) {
            for (String s : mData) {
                if (MediaFile.isVideoFileType(s)) {
                    ToastUtil.showToast("视频录制已超上线");
                    return;
                } else if (MediaFile.isAudioFileType(s)) {
                }
            }
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            mtype = Build.MODEL;
            LogUtil.e("=====mtype=====", mtype);
            if (!mtype.equals("HTC M9et")) {
                Timestamp t = new Timestamp(System.currentTimeMillis());
                final long timeDate = t.getTime();
                inVideoPath = getExternDir("video") + "/" + timeDate + "in.mp4";
                File video = new File(inVideoPath);
                Uri uri = Uri.fromFile(video);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }

            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            startActivityForResult(intent, VIDEO_CODE);
        } else {
            ToastUtil.showToast("您正在录音");
        }
    }

    // 录音状态方法
    private void voiceState() {
        switch (mAudioUse) {
            case START:
                startRecord();
                break;
            case STOP:
                recordOver();
                break;
        }
    }

    /**
     * recordTime must supply recordTask before schedule uses it. The task fires immediately and
     * then every 1000 ms, so the first tick already shows 1 second. The state becomes STOP only
     * after recording has begun.
     */
    private void startRecord() {
        // 播放动画 开始录音
        riv_audio.setImageResource(R.drawable.anim_audio);
        AnimationDrawable drawable = (AnimationDrawable) riv_audio.getDrawable();
        drawable.start();
        ib_audio.setBackgroundResource(R.mipmap.audio_play);
        IS_MAKE_AUDIO = true;
        timer = new Timer();
        recordTime();
        timer.schedule(recordTask, 0, 1000);
        mediaReocderOpt.StartRecording();
        mAudioUse = AUDIO_USE.STOP;
    }

    /**
     * Stops the animation, timer and recorder, then adds PATH_NAME to the list and sets USE. It
     * opens AudioActivity under request 2 for review; if that screen returns RESULT_OK, the path
     * is removed and the recorder is reset.
     */
    private void recordOver() {
        riv_audio.setImageResource(R.drawable.anim_audio);
        AnimationDrawable drawable = (AnimationDrawable) riv_audio.getDrawable();
        drawable.stop();
        ib_audio.setBackgroundResource(R.mipmap.audio_icon);
        IS_MAKE_AUDIO = false;
        timer.cancel();
        mediaReocderOpt.StopRecording();

        mAudioUse = AUDIO_USE.USE;
        mData.add(PATH_NAME);
        shortAdapter.notifyDataSetChanged();
        setProgress();
        tv_count.setText("精彩 " + mData.size() + "/9");
        // Nine items map to 100; otherwise each item counts 11, for example 3 items give 33 and 8
        // give 88, since 9 × 11 would stop at 99.
        if (mData.size() == 9) {
            pb_short.setProgress(100);
        } else {
            pb_short.setProgress(mData.size() * 11);
        }

        tv_time.setVisibility(View.GONE);

        Intent audio = new Intent(this, AudioActivity.class);
        audio.putExtra(Repository.FOOTMARK_RECORD_PATH, PATH_NAME);
        audio.putExtra(Repository.FOOTMARK_RECORD_TIME, COUNT_DOWN);
        startActivityForResult(audio, 2);
    }

    /**
     * 录音时间
     */
    private void recordTime() {
        if (recordTask != null) {
            recordTask.cancel();
        }
        if (recordTask == null) {
            recordTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 100;
                    myHandler.sendMessage(message);
                }
            };
        }
    }

    /**
     * Same mapping as in recordOver. With a null or empty list, or no bound bar, it does nothing
     * and the bar keeps its previous value.
     */
    private void setProgress() {
        if (mData != null && mData.size() > 0 && pb_short != null) {
            if (mData.size() == 9) {
                pb_short.setProgress(100);
            } else {
                pb_short.setProgress(mData.size() * 11);
            }
        }
    }

    /**
     * Builds "<external storage>/lvcheng/<path>". mkdir creates only the last directory, so the
     * "lvcheng" parent must already exist for it to succeed. Any exception yields an empty string,
     * which callers then use as a path prefix.
     */
    public String getExternDir(String path) {
        String directory = "";
        try {
            directory = Environment.getExternalStorageDirectory() + "/lvcheng/" + path;
            File file = new File(directory);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            directory = "";
        }
        return directory;
    }

    /**
     * 重置录音
     */
    private void anewRecord() {
        try {
            mediaReocderOpt.StopRecording();
            mediaReocderOpt.Destory();
            COUNT_DOWN = 0;
            timer.cancel();
            timer = null;
            recordTask.cancel();
            recordTask = null;
            mAudioUse = AUDIO_USE.START;
        } catch (Exception e) {
        }
    }

    private enum AUDIO_USE {
        START, STOP, USE
    }

    /**
     * Runs on the main thread and handles four codes: 200 and -200 for the location lookup, 100
     * for the per-second recording tick, and 300 for compression progress.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: {
                    String qdata = (String) msg.obj;
                    // Any exception while reading the parsed bean, such as a null result, is
                    // caught and the fallback text is shown. The address is only applied
                    // when the caller supplied none, and an empty address shows the fallback text.
                    UserLocationBean.DataBean dataBean = JsonUtil.parseJsonToBean(qdata, UserLocationBean.DataBean.class);
                    try {
                        if (TextUtils.isEmpty(longAddress)) {
                            locaTion = dataBean.getAddress();

                            if (TextUtils.isEmpty(locaTion))
                                tv_location.setText("无法获取坐标、请及时填写");
                            else
                                tv_location.setText(locaTion);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_location.setText("无法获取坐标、请及时填写");
                    }
                }
                break;
                case -200:
                    tv_location.setText("无法获取坐标、请及时填写");
                    break;
                case 100: {
                    // Counts up to 180 ticks, about three minutes. On the tick after COUNT_DOWN
                    // reaches 180, the recording is ended through recordOver, so the total is
                    // capped at 180 seconds.
                    if (COUNT_DOWN < 180) {
                        COUNT_DOWN++;
                        LogUtil.e(TAG, "录音  " + COUNT_DOWN);
                        if (View.GONE == tv_time.getVisibility()) {
                            tv_time.setVisibility(View.VISIBLE);
                        }
                        tv_time.setText(DateUtil.secToTime(COUNT_DOWN));
                    } else {
                        LogUtil.e(TAG, "录音完成");
                        recordOver();
                        timer.cancel();
                    }
                }
                break;
                case 300: {
                    // arg1 carries milliseconds from getProgress, measured against the bar maximum
                    // that was set to the video length in onActivityResult.
                    int time = msg.arg1;
                    pb_progress.setCurrentProgress(time);
                }
                break;
            }

        }
    }

    /**
     * Dispatches on the clicked path's type. A video opens VideoActivity under request 1, with the
     * part before the first '|' passed as "tou" when the path has one. Audio opens AudioActivity
     * under request 2. An image collects every image path into preList, looks up the clicked path
     * in photo (the last match wins, default 0) and opens the preview.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (MediaFile.isVideoFileType(mData.get(position))) {
            Intent audio = new Intent(this, VideoActivity.class);
            audio.putExtra(Repository.FOOTMARK_VIDEO_PATH, mData.get(position));
            if (mData.get(position).contains("|")) {
                audio.putExtra("tou", mData.get(position).split("\\|")[0]);
            }
            startActivityForResult(audio, 1);
        } else if (MediaFile.isAudioFileType(mData.get(position))) {
            Intent audio = new Intent(this, AudioActivity.class);
            audio.putExtra(Repository.FOOTMARK_RECORD_PATH, mData.get(position));
            audio.putExtra(Repository.FOOTMARK_RECORD_TIME, COUNT_DOWN);
            startActivityForResult(audio, 2);
        } else {
            //跳转到预览界面
            //1.search pre list pos
            for (int i = 0; i < mData.size(); i++) {
                if (MediaFile.isVideoFileType(mData.get(i))) {
                } else if (MediaFile.isAudioFileType(mData.get(i))) {
                } else {
                    preList.add(mData.get(i));
                }
            }
            int pre = 0;
            if (photo != null) {
                for (int i = 0; i < photo.size(); i++) {
                    if (photo.get(i).equals(mData.get(position))) {
                        pre = i;
                    }
                }
            }
            jumpPre(pre);

        }
    }

    /**
     * 跳转图片预览
     *
     * @param pre
     */
    private void jumpPre(int pre) {

        //remove list&&data
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (MediaFile.isVideoFileType(mData.get(i))) {
            } else if (MediaFile.isAudioFileType(mData.get(i))) {
            } else {
                temp.add(mData.get(i));
            }
        }
        for (int i = 0; i < temp.size(); i++) {
            mData.remove(temp.get(i));
        }
        Intent intent = new Intent(this, PreViewAcitity.class);
        intent.putExtra("select", String.valueOf(pre));
        intent.putStringArrayListExtra("data", (ArrayList<String>) preList);
        startActivityForResult(intent, 3);
    }

    /**
     * Start sets isZip and shows the overlay. Progress lines containing "time=" become what=300
     * messages. Finish hides the overlay, swaps the compressed file into the list unless the
     * compression failed, refreshes the progress bar, asks the media scanner to index the new
     * file and clears isZip.
     */
    private void execCommand(String[] cmd) {
        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecStart() {
                isZip = true;
                rl_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExecSuccess(String message) {
                Log.e(TAG, "success " + message);
            }

            @Override
            public void onExecFail(String reason) {
                Log.i(TAG, "fail " + reason);
                videoPath = null;
            }

            @Override
            public void onExecProgress(String message) {

                Log.i(TAG, "progress " + message);
                if (message.contains("time=")) {

                    Message m = new Message();
                    m.what = 300;
                    m.arg1 = Integer.valueOf(getProgress(message));
                    myHandler.sendMessage(m);
                }
            }

            @Override
            public void onExecFinish() {
                rl_progress.setVisibility(View.GONE);

                // Ends as the index of the last video path. If none is found it stays 0, and the
                // first item is the one replaced.
                int indext = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (MediaFile.isVideoFileType(mData.get(i))) {
                        indext = i;
                    } else if (MediaFile.isAudioFileType(mData.get(i))) {

                    }
                }
                if (videoPath != null) {
                    mData.remove(indext);
                    mData.add(indext, videoPath);
                }
                shortAdapter.notifyDataSetChanged();
                LogUtil.e("data", mData.toString());
                setProgress();
                if (videoPath != null) {
                    sendBroadCaseRemountSDcard();
                }
                isZip = false;
            }
        });
    }

    /**
     * Takes the text after '=' in the token containing "time=", splits it on ':' and adds minutes
     * × 60 to seconds, leaving hours out. For example "time=00:01:05.50" gives 60 + 5.5 = 65.5,
     * returned as "65500" milliseconds. A line without three ':' parts throws.
     */
    private String getProgress(String source) {
        String time = "";
        String strings[] = source.split(" ");
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("time=")) {
                String timeArr[] = strings[i].split("=");
                time = timeArr[1];
            }
        }
        String temp[] = time.split(":");

        Double seconds = Double.parseDouble(temp[1]) * 60 + Double.parseDouble(temp[2]);

        Log.v(TAG, "current second = " + seconds);
        if (videoLength != 0) {
            return Math.round(seconds * 1000) + "";
        } else {
            return "0";
        }

    }

    // 生成新的视频存入相册时需要发送广播刷新sd卡
    private void sendBroadCaseRemountSDcard() {
        try {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each request code maps to one child screen. Only some branches check resultCode, and those
     * that read data without checking assume the child returned an Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The video viewer returns the path to drop under the same key it was given; the list and
        // bar are refreshed.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String picture = data.getStringExtra(Repository.FOOTMARK_VIDEO_PATH);
                mData.remove(picture);
                shortAdapter.notifyDataSetChanged();
                setProgress();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String audio = data.getStringExtra(Repository.FOOTMARK_RECORD_PATH);
                mData.remove(audio);
                anewRecord();
                shortAdapter.notifyDataSetChanged();
                setProgress();
            }
        } else if (requestCode == 3) {
            if (photo != null) {
                photo.clear();
            }
            preList.clear();
            ArrayList<String> pick = data.getStringArrayListExtra("pre");
            if (pick != null) {
                mData.addAll(pick);
                if (photo == null) {
                    photo = new ArrayList<String>();
                }
                photo.addAll(pick);
                shortAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                String uri = data.getStringExtra("videomake");
                LogUtil.e("uri", uri.toString());
                mData.add(uri);
                shortAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 9) {
            try {
                if (resultCode == RESULT_OK) {
                    if (photo != null) {
                        photo.clear();
                    }
                    photo = data.getStringArrayListExtra("photo");
                    mData.addAll(photo);
                    shortAdapter.notifyDataSetChanged();
                    setProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == ADDRESS_CODE && resultCode == Activity.RESULT_OK) {
            locaTion = data.getStringExtra("address");
            poiID = data.getStringExtra("poiid");
            tv_location.setText(locaTion);

        } else if (requestCode == VIDEO_CODE && resultCode == RESULT_OK) {
            // On the special model the content Uri is copied in 1 KB chunks to a new
            // "<millis>in.mp4" file, which then goes through the same duration, list and
            // compression steps as the other branch.
            if (mtype.equals("HTC M9et")) {
                File tmpFile = null;
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = getContentResolver()
                            .openAssetFileDescriptor(data.getData(), "r")
                            .createInputStream();
                    Timestamp t = new Timestamp(System.currentTimeMillis());
                    final long timeDate = t.getTime();
                    inVideoPath = getExternDir("video") + "/" + timeDate + "in" + ".mp4";
                    tmpFile = new File(inVideoPath);
                    fos = new FileOutputStream(tmpFile);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = fis.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    tmpFile = null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    tmpFile = null;
                } finally {
                    try {
                        if (fis != null) fis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (tmpFile != null) {

                    Uri mUri = Uri.fromFile(tmpFile);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(mUri.getPath());
                    // Duration is in milliseconds and also sets the static progress bar maximum,
                    // so the what=300 values fill the bar exactly when encoding reaches the end of
                    // the clip.
                    videoLength = Integer.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    CommonUtils.releaseRetriever(media);
                    ProgressDefaults.PROGRESS_BAR_MAX = Integer.valueOf(videoLength + "");
                    if (!TextUtils.isEmpty(inVideoPath)) {
                        mData.add(inVideoPath);
                        shortAdapter.notifyDataSetChanged();
                    }

                    Timestamp t = new Timestamp(System.currentTimeMillis());
                    final long timeDate2 = t.getTime();
                    // Compressed output gets a fresh clock-based name, separate from the raw "in"
                    // file that the list shows until onExecFinish swaps it.
                    videoPath = getExternDir("video") + "/" + timeDate2 + ".mp4";
                    File file = new File(videoPath);

                    mCompressor = new Compressor(this);
                    mCompressor.loadBinary(new InitListener() {
                        @Override
                        public void onLoadSuccess() {
                            Log.e(TAG, "load library succeed");
                        }

                        @Override
                        public void onLoadFail(String reason) {
                            Log.e(TAG, "load library fail:" + reason);
                        }
                    });
                    //压缩比例 24
                    String makeVideo = "-y -i " + inVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast " + "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s " + "480x640 -aspect 16:9 " + file.getAbsolutePath();
                    String[] command = makeVideo.split(" ");
                    if (command.length != 0) {
                        if (TextUtils.isEmpty(videoPath)) {
                            Toast.makeText(this, "视频文件不存在,请先录制视频", Toast.LENGTH_SHORT).show();
                        } else {
                            execCommand(command);
                        }
                    } else {
                        Toast.makeText(this, "请输入命令", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (!TextUtils.isEmpty(inVideoPath)) {
                // Duration is read from the file path given through EXTRA_OUTPUT in makeVideo.
                Log.i("test", "默认content地址11：" + inVideoPath);
                //获取视频时长
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(inVideoPath);
                videoLength = Integer.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                CommonUtils.releaseRetriever(media);

                ProgressDefaults.PROGRESS_BAR_MAX = Integer.valueOf(videoLength + "");
                if (!TextUtils.isEmpty(inVideoPath)) {
                    mData.add(inVideoPath);
                    shortAdapter.notifyDataSetChanged();
                }

                Timestamp t = new Timestamp(System.currentTimeMillis());
                final long timeDate2 = t.getTime();
                videoPath = getExternDir("video") + "/" + timeDate2 + ".mp4";
                File file = new File(videoPath);

                mCompressor = new Compressor(this);
                mCompressor.loadBinary(new InitListener() {
                    @Override
                    public void onLoadSuccess() {
                        Log.e(TAG, "load library succeed");
                    }

                    @Override
                    public void onLoadFail(String reason) {
                        Log.e(TAG, "load library fail:" + reason);
                    }
                });

                //压缩比例 24
                String makeVideo = "-y -i " + inVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast " + "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s " + "480x640 -aspect 16:9 " + file.getAbsolutePath();
                String[] command = makeVideo.split(" ");
                if (command.length != 0) {
                    if (TextUtils.isEmpty(videoPath)) {
                        Toast.makeText(this, "视频文件不存在,请先录制视频", Toast.LENGTH_SHORT).show();
                    } else {
                        execCommand(command);
                    }
                } else {
                    Toast.makeText(this, "请输入命令", Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtil.showToast("视频不可用");
            }
        }
    }

    /**
     * Disables publish to block repeat taps. Each item becomes one cache row sharing the same
     * footTag, with type 3 for video, 2 for audio and 1 for image, a sort value of i + 1,
     * is_upload 0 and stada "add". With an empty list it only shows a toast and re-enables the
     * button.
     */
    private void uploading() {
        tv_ok.setEnabled(false);
        if (!mData.isEmpty()) {
            final String footTag = getFootTag();
            IBaseDao<GoCacheUpLoadFileModel> fileModel = DaoFactory.createGenericDao(this, GoCacheUpLoadFileModel.class);
            for (int i = 0; i < mData.size(); i++) {
                if (MediaFile.isVideoFileType(mData.get(i))) {
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(mData.get(i));
                    // The frame returned by getFrameAtTime is saved as a JPEG and recorded as the
                    // video's head image; the metadata duration in milliseconds is turned into
                    // whole seconds, for example 65500 / 1000 = 65.
                    Bitmap bitmap = media.getFrameAtTime();
                    String pic = "img_tou_picture_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".jpg";
                    String s = CommonUtils.saveBitMapToFile(getApplicationContext(), pic, bitmap, true);
                    File p = new File(s);

                    g.setFileSize(String.valueOf(0));
                    File video = new File(mData.get(i));
                    g.setFileName("video_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp4");
                    g.setTable_id(String.valueOf(0));
                    g.setVedioHeadImg(p.getAbsolutePath());
                    g.setExt(pic);
                    g.setFootTag(footTag);
                    g.setImgName1280("");
                    g.setExt_upload("0");
                    g.setIsSource(0);
                    g.setCreate_time(DateUtil.getStringDateShort());
                    g.setEdit_time(DateUtil.getStringDateShort());
                    g.setIs_upload(0);
                    g.setCache_url(mData.get(i));
                    g.setFileType(3);
                    g.setStada("add");
                    g.setSort(String.valueOf(i + 1));
                    g.setFileTag(getFileTag());
                    String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    CommonUtils.releaseRetriever(media);
                    long d = Long.parseLong(duration) / 1000;
                    g.setDuration((int) d);
                    fileModel.insert(g);
                } else if (MediaFile.isAudioFileType(mData.get(i))) {
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    File audio = new File(mData.get(i));
                    g.setFileName("audio_user" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp3");
                    g.setFileSize(String.valueOf(0));
                    g.setTable_id(String.valueOf(0));
                    g.setFootTag(footTag);
                    g.setFileTag(getFileTag());
                    g.setCreate_time(DateUtil.getStringDateShort());
                    g.setEdit_time(DateUtil.getStringDateShort());
                    g.setCache_url(mData.get(i));
                    g.setFileType(2);
                    // The audio row takes COUNT_DOWN, the seconds counted during this activity's
                    // recording.
                    g.setDuration(COUNT_DOWN);
                    g.setIs_upload(0);
                    g.setStada("add");
                    g.setSort(String.valueOf(i + 1));
                    fileModel.insert(g);
                } else {
                    Random random = new Random();
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    File image = new File(mData.get(i));
                    // String concatenation appends the random number and then "100" as text. For
                    // example, random 42 gives "...<millis>42100.jpg", so files saved in the same
                    // millisecond differ through the random part.
                    g.setFileName("img_blog_source_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + random.nextInt(1000) + 100 + ".jpg");
                    g.setFileSize(String.valueOf(0));
                    g.setTable_id(String.valueOf(0));
                    g.setFootTag(footTag);
                    g.setFileTag(getFileTag());
                    g.setCreate_time(DateUtil.getStringDateShort());
                    g.setEdit_time(DateUtil.getStringDateShort());
                    g.setCache_url(mData.get(i));
                    g.setIs_upload(0);
                    g.setIsSource(0);
                    g.setFileType(1);
                    g.setStada("add");
                    g.setSort(String.valueOf(i + 1));
                    fileModel.insert(g);
                }
            }
            // The database is closed before addFoot opens another DAO for the footprint row.
            DaoFactory.closeDB();
            addFoot(footTag);
        } else {
            ToastUtil.showToast("还没有内容呦");
            tv_ok.setEnabled(true);
        }
    }

    /**
     * Writes the footprint row that groups the file rows by footTag. The fallback "cannot locate"
     * text is stored as an empty gpsName. View count is the number of items, and latitude and
     * longitude come from Repository. The broadcast carries footTag so a receiver can find the
     * cached rows, and the activity then finishes.
     */
    private void addFoot(String footTag) {
        IBaseDao<GoCacheMyFootModel> footModel = DaoFactory.createGenericDao(this, GoCacheMyFootModel.class);
        GoCacheMyFootModel g = new GoCacheMyFootModel();
        g.setCreate_time(DateUtil.getStringDateShort());
        g.setEdit_time(DateUtil.getStringDateShort());
        g.setFootTag(footTag);
        if (TextUtils.isEmpty(locaTion)) {
            locaTion = "";
        } else {
            if (locaTion.equals("无法获取坐标、请及时填写")) {
                locaTion = "";
            }
        }
        g.setGpsName(locaTion);
        g.setPubTime(DateUtil.getStringDateShort());
        g.setUserId(SpUtil.get(Repository.LOGIN_USER_ID, ""));
        g.setViewCount(mData.size());
        g.setIs_upload(0);
        g.setLat(String.valueOf(Repository.LAT));
        g.setLng(String.valueOf(Repository.LNG));
        tv_ok.setEnabled(true);
        footModel.insert(g);
        DaoFactory.closeDB();
        Intent intent = new Intent();
        intent.setAction("com.renvitix.data");
        intent.putExtra(Repository.FOOTTAG, footTag);
        sendBroadcast(intent);
        ToastUtil.showToast("正在发布，您将获得50积分，\n请在“足迹”按钮中查看");
        finish();
    }

    private String getFootTag() {
        // MD5 of user id, short date, token and three random values from 0 to 19 each. getFileTag
        // uses the same formula, so within one date its calls differ only through those 8000
        // random combinations.
        return Md5Util.getMd5(SpUtil.get(Repository.LOGIN_USER_ID, "") + DateUtil.getStringDateShort() + Repository.getTokenId(this) + new Random().nextInt(20) + new Random().nextInt(20) + new Random().nextInt(20));
    }

    private String getFileTag() {
        return Md5Util.getMd5(SpUtil.get(Repository.LOGIN_USER_ID, "") + DateUtil.getStringDateShort() + Repository.getTokenId(this) + new Random().nextInt(20) + new Random().nextInt(20) + new Random().nextInt(20));
    }

    /**
     * Consumes the first back press in every case. It finishes without the confirmation dialog
     * used by the title back button, and does nothing while recording or compressing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (IS_MAKE_AUDIO) {
                ToastUtil.showToast("您正在录音");
            } else {
                if (!isZip) {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes the "n/9" count and the bar whenever the screen becomes visible again, for example
     * after returning from a child screen, using the same 11-per-item mapping.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (tv_count != null)
            tv_count.setText("精彩 " + mData.size() + "/9");
        if (pb_short != null) {
            if (mData.size() == 9) {
                pb_short.setProgress(100);
            } else {
                pb_short.setProgress(mData.size() * 11);
            }
        }
    }
}
