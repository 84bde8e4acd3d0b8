/*
 * Lets the user build a footprint post from photos, one video, one audio clip, text, a place and a
 * time, then queues it in the local database for later upload. Photo paths live in mFootData and
 * are shown in a draggable three-column grid through DragAdapter. The video and audio paths are
 * held apart in videoPath and audioPath, and all three count against a shared limit of nine media
 * items. A picked video is re-encoded through Compressor while isZip blocks leaving the screen,
 * and progress flows from the compressor callbacks through Myhandler to the progress bar. Child
 * screens (preview, short press, address, audio, video) are started for results, and
 * onActivityResult merges their answers back into this state. Publishing writes one
 * GoCacheUpLoadFileModel row per media file and one GoCacheMyFootModel row, all sharing a footTag,
 * then broadcasts that tag and finishes.
 */
package com.renvitix.lvcheng.longpress;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.address.AddressActivity;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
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
import com.renvitix.lvcheng.common.utils.UriUtils;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.common.view.dvg.DragAdapter;
import com.renvitix.lvcheng.common.view.dvg.DragItemCallBack;
import com.renvitix.lvcheng.common.view.dvg.RecycleCallBack;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.longpress.adapter.ImageAdapter;
import com.renvitix.lvcheng.longpress.bean.UserLocationBean;
import com.renvitix.lvcheng.longpress.interf.ItemOnclickListener;
import com.renvitix.lvcheng.place.QueryGpsNameBean;
import com.renvitix.lvcheng.preview.AudioActivity;
import com.renvitix.lvcheng.preview.PreViewAcitity;
import com.renvitix.lvcheng.preview.VideoActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.shortpress.ShortPressActivity;
import com.renvitix.lvcheng.shortpress.util.MediaFile;
import com.renvitix.lvcheng.track.MyFootPrintTwoActivity;
import com.renvitix.lvcheng.track.db.GoCacheMyFootModel;
import com.renvitix.lvcheng.track.db.GoCacheUpLoadFileModel;
import com.renvitix.lvcheng.voice.compress.CompressListener;
import com.renvitix.lvcheng.voice.compress.Compressor;
import com.renvitix.lvcheng.voice.compress.InitListener;
import com.renvitix.lvcheng.voice.compress.view.ProgressBarView;
import com.renvitix.lvcheng.voice.compress.view.ProgressDefaults;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import me.crosswall.photo.pick.PickConfig;

/**
 * Grid taps arrive through ItemOnclickListener and drag moves through RecycleCallBack. Both either
 * preview or reorder mFootData.
 */
public class LongPressActivity extends BaseActivity implements ItemOnclickListener, RecycleCallBack {
    @BindView(R.id.iv_back_title_web)
    ImageView ib_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;
    @BindView(R.id.scrollview_long)
    ScrollView scrollview;

    @BindView(R.id.ib_short)
    ImageButton ib_short;
    //添加语音的控件
    @BindView(R.id.ib_long_voice)
    ImageButton ib_voice_add;
    @BindView(R.id.iv_long_voice)
    ImageView iv_voice;
    //incloud右边播放的标
    @BindView(R.id.iv_long_play)
    ImageView ib_voice_play;
    //添加图片的控件
    @BindView(R.id.ib_long_add)
    ImageButton ibb_photo_add;
    //放多选图片的容器
    @BindView(R.id.rv_long_photo)
    RecyclerView rv_photo;
    @BindView(R.id.et_long_text)
    ContainsEmojiEditText cee_text;

    @BindView(R.id.iv_audio_icon)
    ImageView iv_audio_icon;
    @BindView(R.id.tv_long_audio_time)
    TextView tv_audio_time;

    @BindView(R.id.tv_long_location)
    TextView tv_location;
    //时间
    @BindView(R.id.tv_long_time)
    TextView tv_time;
    //编辑
    @BindView(R.id.tv_long_bianji)
    TextView tv_bianji;

    //背景高斯
    @BindView(R.id.ll_longpress)
    LinearLayout ll_long_press;

    @BindView(R.id.rv_long_icon)
    ImageView iv_audio;

    @BindView(R.id.long_progress)
    ProgressBarView pb_progress;

    //所有语音和视频压缩进度条得view
    @BindView(R.id.long_rl_compress)
    RelativeLayout rl_progress;

    //语音的布局
    @BindView(R.id.rl_audio)
    RelativeLayout rl_audio;

    //适配器
    private ImageAdapter rv_adapter;
    //图片预览的回调
    private static final int PRE_CODE = 1098;

    /**
     * Request code for AudioActivity. A non-empty path in its result means the clip was removed.
     */
    private int AUDIO_CODE = 1111;
    private static final String TAG = "LongFootActivity";
    //语音时长
    private int Duration;
    private static final int VOICE_CODE = 1;
    //视频预览的回调
    private static final int VIDEO_PRE_CODE = 1096;
    //视频的第一帧照片地址
    private String imageTou;
    //视频地址
    private String videoPath;

    /**
     * Photo paths in grid order. DragAdapter is built with this list and onMove hands it over
     * again, so every change here needs a notify call to redraw. Audio and video are only appended
     * to a copy of it before ShortPressActivity is launched.
     */
    private ArrayList<String> mFootData = new ArrayList<>();
    private ArrayList mAddData = new ArrayList<>();
    /**
     * These two lists are replaced by the lists the preview screen returns. Entries in photoDelete
     * are then removed from mFootData.
     */
    private ArrayList<String> photoDelete = new ArrayList<>();
    private ArrayList<String> photoAdd = new ArrayList<>();

    /**
     * True from onExecStart until onExecFinish. While it is set, the title back button and the
     * hardware back key both do nothing, so the user cannot leave mid-compression.
     */
    private boolean isZip = false;

    private ArrayList<String> picks = new ArrayList<>();
    //加载适配器的类
    private DragAdapter mAdapter;
    //拖拽需要的类
    private ItemTouchHelper mItemTouchHelper;
    private boolean isScroll = false;
    //语音地址
    private String audioPath;
    //地址选择的回调
    private static final int ADDRESS_CODE = 1099;

    /**
     * Request code for ShortPressActivity. Its result rebuilds photos, audio and video from one
     * mixed list.
     */
    private static final int SORT_CODE = 1086;

    /**
     * Place id returned together with the chosen address.
     */
    private String poiID;


    /**
     * Duration in milliseconds of the picked source video, read from its metadata. It also becomes
     * the progress bar maximum. getProgress returns "0" when it is 0.
     */
    private Integer videoLength;
    /**
     * 压缩工具类
     */
    private Compressor mCompressor;
    /**
     * Created while the activity is constructed, so its messages run on the activity's thread.
     * That is where compressor progress and the location reply may safely touch views.
     */
    Myhandler myhandler = new Myhandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_press);
        // Views must be bound before initView and initData use them. initData also starts the
        // location request whose reply writes into tv_location.
        ButterKnife.bind(this);
        isPlay();
        initView();
        initData();
        initClick();
    }

    //判断活动语音是否播放关闭语音
    private void isPlay() {
        // Stops any clip still playing on AudioWife's shared instance before this screen is used.
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().release();
        }
    }

    private void initView() {
        tv_title.setText("踩足迹");
        tv_ok.setText("发布");
        ib_short.setVisibility(View.VISIBLE);
        setTransparentState(ll_long_press);

    }

    private void initData() {
        // The label defaults to DateUtil.getStringDateShort(). chooseTime only changes this label;
        // the saved rows take their times from DateUtil again.
        tv_time.setText(DateUtil.getStringDateShort());
        rv_photo.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new DragAdapter(LongPressActivity.this, LongPressActivity.this, mFootData);
        // DragItemCallBack drives drag-to-reorder on the grid and reports each move back through
        // onMove.
        mItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(LongPressActivity.this));
        mItemTouchHelper.attachToRecyclerView(rv_photo);
        rv_photo.setAdapter(mAdapter);
        // The user's avatar is shown on the audio item, built by joining API.imgBaseUrl with the
        // stored icon path.
        ImageLoader.getInstance().displayImage(API.imgBaseUrl + (String) SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, ""), iv_audio);
        // Requests a place name for the current coordinates. The reply arrives at myhandler as
        // message 200.
        getLocation();
    }

    private void initClick() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a video is compressing.
                if (!isZip) {
                    // Only attached photos, audio or video trigger the confirm dialog. Typed text
                    // alone exits without asking.
                    if (mFootData.size() > 0 || !TextUtils.isEmpty(audioPath) || !TextUtils.isEmpty(videoPath)) {
                        new AlertDialog(LongPressActivity.this).builder().setTitle("确认退出").setCancelable(false).setMsg("退出数据将丢失").setPositiveButton("确认",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).show();
                    } else {
                        finish();
                    }
                }
            }

        });
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address and its poiid come back under ADDRESS_CODE.
                startActivityForResult(new Intent(LongPressActivity.this, AddressActivity.class), ADDRESS_CODE);
            }
        });

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTime();
            }
        });
        ibb_photo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoto();
            }
        });
        ib_voice_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVoice();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZip) {
                    return;
                }
                tv_ok.setEnabled(false);
                uploading();

            }
        });

        //快速发布
        ib_short.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Audio and video are appended so ShortPressActivity receives every item in one
                // list. The SORT_CODE result clears mFootData and sorts the items back out by file
                // type.
                ArrayList<String> shortData = new ArrayList<>(mFootData);
                if (!TextUtils.isEmpty(audioPath)) {
                    shortData.add(audioPath);
                }
                if (!TextUtils.isEmpty(videoPath)) {
                    shortData.add(videoPath);
                }
                // The count here includes the just-appended audio and video. For example, 7 photos
                // plus audio and video gives 9, which is rejected.
                if (shortData.size() < 9) {
                    Intent intent = new Intent(LongPressActivity.this, ShortPressActivity.class);
                    intent.putExtra(Repository.Long_YM, true);
                    intent.putStringArrayListExtra("data", shortData);
                    intent.putExtra("address", tv_location.getText().toString());
                    // The shared count is set to the list size just before the other screen
                    // starts.
                    MyApplication.CountNum = shortData.size();
                    startActivityForResult(intent, SORT_CODE);
                } else {
                    ToastUtil.showToast("最多添加9个多媒体资源");
                }
            }
        });

        // This view shows the video's first frame. Its VideoActivity preview can remove the video
        // through VIDEO_PRE_CODE.
        iv_voice.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent audio = new Intent(LongPressActivity.this, VideoActivity.class);
                audio.putExtra(Repository.FOOTMARK_VIDEO_PATH, videoPath);
                audio.putExtra("tou", imageTou);
                startActivityForResult(audio, VIDEO_PRE_CODE);

            }
        });

        iv_audio.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the audio preview only when a clip is attached. The same duration is
                // passed along.
                if (!TextUtils.isEmpty(audioPath)) {
                    Intent audio = new Intent(LongPressActivity.this, AudioActivity.class);
                    audio.putExtra(Repository.FOOTMARK_RECORD_PATH, audioPath);
                    audio.putExtra(Repository.FOOTMARK_RECORD_TIME, Duration);
                    startActivityForResult(audio, AUDIO_CODE);
                }
            }
        });
    }

    /**
     * 选择时间
     */
    private void chooseTime() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        Calendar c = Calendar.getInstance();
        int year = (c.get(Calendar.YEAR));
        int month = (c.get(Calendar.MONTH)) + 1;
        if (month == 0)
            month = month + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The year wheel runs from 2000 up to the current year.
        picker.setRange(2000, year);
        picker.setSelectedItem(year, month, day, hour, minute);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined as year-month-day hour:minute, exactly as the picker
                // delivered them.
                tv_time.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                LogUtil.e("time", tv_time.getText().toString());
            }
        });
        picker.show();
    }

    private void addPhoto() {
        // Free slots are nine minus one for a video, one for audio, and the photo count. With
        // audio set, no video and 4 photos, temp is 9-1-4 = 4 more photos.
        int temp = 9;
        if (!TextUtils.isEmpty(audioPath)) {
            temp = temp - 1;
        }
        if (!TextUtils.isEmpty(videoPath)) {
            temp = temp - 1;
        }
        if (mFootData != null && mFootData.size() > 0) {
            temp = temp - mFootData.size();
        }
        // With no slots left, a toast is shown and no picker opens.
        if (temp == 0) {
            ToastUtil.showToast("不能在添加了");
        } else {
            // Multi-pick is capped at temp. The picked paths are read in onActivityResult under
            // request code 10607.
            new PickConfig.Builder(LongPressActivity.this).pickMode(PickConfig.MODE_MULTIP_PICK).maxPickSize(temp).spanCount(3).checkImage(false)
                    .useCursorLoader(false).toolbarColor(R.color.colorPrimary).build();
        }
    }

    private void addVoice() {
        // Only the photo count is checked before opening the chooser.
        if (mFootData.size() >= 9) {
            Toast.makeText(this, "最多添加9个多媒体资源", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opens the system chooser for any openable video. The result arrives under VOICE_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, VOICE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch runs only on RESULT_OK, so a cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            //地址回调
            if (requestCode == ADDRESS_CODE && resultCode == RESULT_OK) {
                String address = data.getStringExtra("address");
                poiID = data.getStringExtra("poiid");
                tv_location.setText(address);
            }

            if (requestCode == 10607) {
                // Each picked path is appended to the grid list and to both tracking lists.
                ArrayList<String> pick = data.getStringArrayListExtra("extra_string_array_list");
                LogUtil.e("路径", pick.toString());
                for (int i = 0; i < pick.size(); i++) {
                    mFootData.add(pick.get(i));
                    mAddData.add(pick.get(i));
                    photoAdd.add(pick.get(i));
                    // Stops adding once the list grows past nine entries.
                    if (mFootData.size() > 9) {
                        return;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            if (requestCode == AUDIO_CODE) {
                String audio = data.getStringExtra(Repository.FOOTMARK_RECORD_PATH);
                // A non-empty returned path is the removal signal: the clip is dropped and its
                // layout hidden.
                if (!TextUtils.isEmpty(audio)) {
                    audioPath = "";
                    rl_audio.setVisibility(View.GONE);
                }
            }
            if (requestCode == PRE_CODE) {
                // The preview's full list replaces mFootData, and then any paths in photoDelete
                // are removed. For example, pre [a,b,c] with photoDelete [b] leaves [a,c]. The
                // removal runs only when both lists came back non-null.
                ArrayList<String> pre = data.getStringArrayListExtra("pre");
                photoDelete = data.getStringArrayListExtra("photoDelete");
                photoAdd = data.getStringArrayListExtra("photoAdd");
                mFootData.clear();
                mFootData.addAll(pre);
                if (photoDelete != null && photoAdd != null) {
                    for (int i = 0; i < photoDelete.size(); i++) {
                        mFootData.remove(photoDelete.get(i));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            if (requestCode == VIDEO_PRE_CODE) {
                // A non-empty returned path means the video was removed. Both paths are cleared
                // and the add button comes back.
                videoPath = data.getStringExtra(Repository.FOOTMARK_VIDEO_PATH);
                if (!TextUtils.isEmpty(videoPath)) {
                    imageTou = "";
                    videoPath = "";
                    iv_voice.setVisibility(View.GONE);
                    ib_voice_play.setVisibility(View.GONE);
                    ib_voice_add.setVisibility(View.VISIBLE);
                }
            }
            if (requestCode == SORT_CODE) {
                // The screen is reset first. Audio is cleared and the video views hidden, and the
                // returned list then restores whatever it still holds.
                mAdapter.notifyDataSetChanged();
                mFootData.clear();
                ib_voice_add.setVisibility(View.GONE);
                iv_voice.setVisibility(View.GONE);
                ib_voice_add.setVisibility(View.VISIBLE);
                rl_audio.setVisibility(View.GONE);
                audioPath = "";
                videoPath = "";
                ib_voice_play.setVisibility(View.GONE);
                ArrayList<String> shortfoot = data.getStringArrayListExtra("short");
                String address = data.getStringExtra("address");
                if (!TextUtils.isEmpty(address)) {
                    tv_location.setText(address);
                }
                if (shortfoot != null) {
                    LogUtil.e("jihe", "size" + shortfoot.size() + shortfoot.toString());
                    // Items are sorted out by type. A video goes to videoPath with a first-frame
                    // thumbnail, and a later video overwrites an earlier one. Audio goes to
                    // audioPath with the "duration" extra. Everything else returns to the photo
                    // grid.
                    for (int i = 0; i < shortfoot.size(); i++) {
                        if (MediaFile.isVideoFileType(shortfoot.get(i))) {
                            videoPath = shortfoot.get(i);
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(videoPath);
                            Bitmap bitmap = media.getFrameAtTime();
                            CommonUtils.releaseRetriever(media);
                            iv_voice.setImageBitmap(bitmap);
                            ib_voice_play.setVisibility(View.VISIBLE);
                            iv_voice.setVisibility(View.VISIBLE);
                            ib_voice_add.setVisibility(View.GONE);
                        } else if (MediaFile.isAudioFileType(shortfoot.get(i))) {
                            Duration = data.getIntExtra("duration", 0);
                            audioPath = shortfoot.get(i);
                            rl_audio.setVisibility(View.VISIBLE);
                        } else {
                            mFootData.add(shortfoot.get(i));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (requestCode == VOICE_CODE && resultCode == RESULT_OK) {
                if (null != data) {
                    final Uri uri = data.getData();
                    // Resolves the content Uri into a file path, which is used as the source of
                    // the re-encode.
                    final String path = UriUtils.getPath(this, uri);
                    ib_voice_add.setVisibility(View.GONE);
                    iv_voice.setVisibility(View.VISIBLE);
                    ib_voice_play.setVisibility(View.VISIBLE);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(path);
                    Bitmap bitmap = media.getFrameAtTime();
                    // The duration comes back as a millisecond string. It sets both videoLength
                    // and the progress bar maximum, so the millisecond positions from getProgress
                    // fill the bar in proportion.
                    String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    CommonUtils.releaseRetriever(media);
                    videoLength = Integer.valueOf(duration);
                    ProgressDefaults.PROGRESS_BAR_MAX = Integer.valueOf(videoLength + "");
                    iv_voice.setImageBitmap(bitmap);
                    videoPath = path;
                    // A new Compressor is made for each pick. A load failure only shows a toast;
                    // execCommand is still called below.
                    mCompressor = new Compressor(this);
                    mCompressor.loadBinary(new InitListener() {
                        @Override
                        public void onLoadSuccess() {
                        }

                        @Override
                        public void onLoadFail(String reason) {
                            ToastUtil.showToast("加载失败");
                        }
                    });
                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                    long timeDate = timestamp.getTime();
                    // videoPath now names the output file, built from the external lvcheng/video
                    // folder and the current milliseconds. The file exists only after compression
                    // writes it, while path keeps the source.
                    videoPath = getExternDir("video") + "/" + timeDate + ".mp4";
                    File file = new File(videoPath);

                    // Argument list for the compressor. It overwrites the output and reads the
                    // source, with an x264 ultrafast CRF 24 video stream. Audio is AAC stereo at
                    // 44100 Hz and 96k. The frame is scaled to 480x640 with a 16:9 aspect and
                    // written to the output file.
                    String[] command = new String[]{"-y", "-i", path, "-strict", "-2", "-vcodec", "libx264", "-preset", "ultrafast",
                            "-crf", "24", "-acodec", "aac", "-ar", "44100", "-ac", "2", "-b:a", "96k", "-s", "480x640", "-aspect", "16:9", file.getAbsolutePath()};

                    if (command.length != 0) {
                        if (TextUtils.isEmpty(videoPath)) {
                            Toast.makeText(this, "视频文件不存在,请先录制视频", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        execCommand(command);
                    } else {
                        Toast.makeText(this, "请输入命令", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void getLocation() {
        // The request carries the token, the user id, two literal "1" fields and the coordinates
        // from Repository.LAT and Repository.LNG. The reply is posted to myhandler with what 200.
        QueryGpsNameBean queryGpsNameBean = new QueryGpsNameBean(Repository.getTokenId(MyApplication.getAppContent()), (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "1", Repository.LAT + "", Repository.LNG + "");
        HttpUtils.PostHttp(queryGpsNameBean, API.queryGpsName, myhandler, 200);
    }

    class Myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 200 carries the location reply JSON. Message 202 carries a compression
            // position in milliseconds from onExecProgress.
            switch (msg.what) {
                case 200:
                    String data = (String) msg.obj;
                    // The whole reply string is parsed as a DataBean. A blank address shows a
                    // placeholder prompt, which addFoot later saves as no location.
                    UserLocationBean.DataBean dataBean = JsonUtil.parseJsonToBean(data, UserLocationBean.DataBean.class);
                    if (TextUtils.isEmpty(dataBean.getAddress())) {
                        tv_location.setText("无法获取坐标、请及时填写");
                    } else {
                        tv_location.setText(dataBean.getAddress());
                    }

                    break;
                case 202:
                    int time = msg.arg1;
                    pb_progress.setCurrentProgress(time);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The preview gets the full photo list and the tapped index as a string. Its answer
        // returns under PRE_CODE.
        Intent intent = new Intent(LongPressActivity.this, PreViewAcitity.class);
        intent.putStringArrayListExtra("data", mFootData);
        intent.putExtra("select", String.valueOf(postion));
        MyApplication.CountNum = mFootData.size();
        startActivityForResult(intent, PRE_CODE);
    }

    @Override
    public void onItemLongClick(View view, int postion) {

    }

    @Override
    public void onItemSubViewClick(View view, int postion) {

    }

    @Override
    public void itemOnClick(int position, View view) {
        // Same launch as onItemClick, reached through the ItemOnclickListener callback.
        Intent intent = new Intent(LongPressActivity.this, PreViewAcitity.class);
        intent.putStringArrayListExtra("data", mFootData);
        intent.putExtra("select", String.valueOf(position));
        MyApplication.CountNum = mFootData.size();
        startActivityForResult(intent, PRE_CODE);
    }

    //拖拽变换位置后
    @Override
    public void onMove(int from, int to) {
        // Swapping neighbours one step at a time moves the dragged item and shifts the others by
        // one without reordering them. For example, from 4 to 1 swaps (4,3), (3,2), (2,1): the
        // item lands at 1 and the old 1 to 3 move to 2 to 4.
        synchronized (this) {
            if (from > to) {
                int count = from - to;
                for (int i = 0; i < count; i++) {
                    Collections.swap(mFootData, from - i, from - i - 1);
                }
            }
            if (from < to) {
                int count = to - from;
                for (int i = 0; i < count; i++) {
                    Collections.swap(mFootData, from + i, from + i + 1);
                }
            }
            mAdapter.setData(mFootData);
            mAdapter.notifyItemMoved(from, to);
            // The adapter's show map is reset to hold only the target position.
            mAdapter.show.clear();
            mAdapter.show.put(to, to);
        }
    }

    private void execCommand(String[] cmd) {
        mCompressor.execCommand(cmd, new CompressListener() {

            @Override
            public void onExecStart() {
                // Marks compression as running and shows the progress overlay, which blocks both
                // back paths.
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
                videoPath = "";
                iv_voice.setVisibility(View.GONE);
                ib_voice_play.setVisibility(View.GONE);
                ib_voice_add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExecProgress(String message) {
                Log.i(TAG, "progress " + message);

                // Only lines that contain "time=" carry a position. It is turned into milliseconds
                // and posted as message 202, so the bar is updated through myhandler.
                if (message.contains("time=")) {
                    Message m = new Message();
                    m.what = 202;
                    m.arg1 = Integer.valueOf(getProgress(message));
                    myhandler.sendMessage(m);
                }


            }

            @Override
            public void onExecFinish() {
                // Hides the overlay. The thumbnail is then redrawn from the output file at
                // videoPath before isZip is released.
                rl_progress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(videoPath)) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    Bitmap bitmap = media.getFrameAtTime();
                    CommonUtils.releaseRetriever(media);
                    iv_voice.setImageBitmap(bitmap);
                }
                isZip = false;

            }
        });
    }

    /**
     * Get current progress in milliseconds
     */
    private String getProgress(String source) {
        String time = "";

        // Takes the text after '=' in the token that holds "time=" and splits it on ':'. Only
        // minutes and seconds are used, so "time=00:01:23.45" gives 1*60+23.45 = 83.45 s, returned
        // as "83450".
        String[] strings = source.split(" ");
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains("time=")) {
                String[] timeArr = strings[i].split("=");
                time = timeArr[1];
            }
        }

        String[] temp = time.split(":");
        Double seconds = Double.parseDouble(temp[1]) * 60 + Double.parseDouble(temp[2]);
        Log.v(TAG, "current second = " + seconds);
        return videoLength != 0 ? "" + Math.round(seconds * 1000) : "0";
    }

    public String getExternDir(String path) {
        String getdir = "";
        try {
            // Builds the external storage root plus "/lvcheng/" plus the name. File.mkdir creates
            // only the last folder, and any exception yields "".
            getdir = Environment.getExternalStorageDirectory() + "/lvcheng/" + path;
            File file = new File(getdir);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getdir = "";
        }
        return getdir;
    }

    private void uploading() {
        // Sets a static flag on MyFootPrintTwoActivity before any checks run.
        MyFootPrintTwoActivity.PressFlag = true;
        // A post with no audio, video, photos or text is refused with a toast. Text alone is
        // enough to publish.
        if (TextUtils.isEmpty(audioPath) && TextUtils.isEmpty(videoPath) && mFootData.size() == 0) {
            String content = cee_text.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast("您还没有编辑内容");
                tv_ok.setEnabled(true);
                return;
            }
        }
        // One footTag links every file row to the single foot row written in addFoot.
        String footTag = getFootTag();
        IBaseDao<GoCacheUpLoadFileModel> fileModel = DaoFactory.createGenericDao(this, GoCacheUpLoadFileModel.class);
        if (!mFootData.isEmpty()) {
            for (int i = 0; i < mFootData.size(); i++) {
                Random random = new Random();
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                File file = new File(mFootData.get(i));
                // String concatenation appends the random number and then the literal text "100"
                // rather than adding them. A random value of 42 gives a name ending in
                // "…42100.jpg".
                g.setFileName("img_blog_source_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + random.nextInt(1000) + 100 + ".jpg");
                g.setFileSize(String.valueOf(0));
                g.setTable_id(String.valueOf(0));
                g.setFootTag(footTag);
                g.setFileTag(getFileTag());
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setCache_url(file.getAbsolutePath());
                g.setIs_upload(0);
                g.setIsSource(0);
                g.setFileType(1);
                g.setStada("add");
                // Photos get sort values 1 to n in grid order. fileType is 1 here, 3 for the video
                // and 2 for the audio.
                g.setSort(String.valueOf(i + 1));
                fileModel.insert(g);
            }
        }
        if (!TextUtils.isEmpty(videoPath)) {
            GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoPath);
            Bitmap bitmap = media.getFrameAtTime();
            String pic = "img_tou_picture_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".jpg";
            // The video's first frame is saved as a jpg. Its path becomes the head image and its
            // file name goes into ext.
            String s = CommonUtils.saveBitMapToFile(getApplicationContext(), pic, bitmap, true);
            File p = new File(s);
            g.setFileSize(String.valueOf(0));
            File file = new File(videoPath);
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
            g.setCache_url(videoPath);
            g.setFileType(3);
            g.setFileTag(getFileTag());
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            CommonUtils.releaseRetriever(media);
            // Milliseconds are turned into whole seconds, so "83450" becomes 83.
            long d = Long.parseLong(duration) / 1000;
            g.setDuration((int) d);
            g.setStada("add");
            int sort;
            // The video is placed after the photos, and after the audio when there is one. With 4
            // photos and audio, the video gets 6 and the audio gets 5.
            if (TextUtils.isEmpty(audioPath)) {
                sort = mFootData.size() + 1;
            } else {
                sort = mFootData.size() + 2;
            }
            g.setSort(String.valueOf(sort));
            fileModel.insert(g);
        }
        if (!TextUtils.isEmpty(audioPath)) {
            GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
            File file = new File(audioPath);
            g.setFileName("audio_user" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp3");
            g.setFileSize(String.valueOf(0));
            g.setTable_id(String.valueOf(0));
            g.setFootTag(footTag);
            g.setFileTag(getFileTag());
            g.setCreate_time(DateUtil.getStringDateShort());
            g.setEdit_time(DateUtil.getStringDateShort());
            g.setCache_url(audioPath);
            g.setFileType(2);
            g.setDuration(Duration);
            g.setIs_upload(0);
            g.setStada("add");
            // Audio always follows the photos directly, at photo count plus one.
            g.setSort(String.valueOf(mFootData.size() + 1));
            fileModel.insert(g);
        }
        addFoot(footTag);
    }

    private void addFoot(String footTag) {
        IBaseDao<GoCacheMyFootModel> footModel = DaoFactory.createGenericDao(this, GoCacheMyFootModel.class);
        // viewCount counts photos plus one each for audio and video. 4 photos with both gives 6.
        int temp = mFootData.size();
        if (!TextUtils.isEmpty(audioPath)) {
            temp += 1;
        }
        if (!TextUtils.isEmpty(videoPath)) {
            temp += 1;
        }

        //GoCacheMyFootModel模型

        GoCacheMyFootModel g = new GoCacheMyFootModel();
        g.setCreate_time(DateUtil.getStringDateShort());
        g.setEdit_time(DateUtil.getStringDateShort());
        g.setFootTag(footTag);
        String location = tv_location.getText().toString();

        if (TextUtils.isEmpty(tv_location.getText().toString()))

        {
            location = "";

        } else {

            // The placeholder prompt set by Myhandler is saved as an empty location.
            if ("无法获取坐标、请及时填写".equals(location)) {
                location = "";
            } else {
                location = tv_location.getText().toString();

            }
        }
        g.setGpsName(location);
        g.setPubTime(DateUtil.getStringDateShort());
        g.setUserId((String) SpUtil.get(Repository.LOGIN_USER_ID, ""));
        g.setViewCount(temp);
        g.setIs_upload(0);
        g.setLat(String.valueOf(Repository.LAT));
        g.setLng(String.valueOf(Repository.LNG));
        g.setContentText(cee_text.getText().toString());

        footModel.insert(g);
        // The database is closed only after both the file rows and the foot row are inserted.
        DaoFactory.closeDB();
        Intent intent = new Intent();
        // Broadcasts the footTag under the "com.renvitix.data" action so receivers can find the
        // rows just queued.
        intent.setAction("com.renvitix.data");
        intent.putExtra(Repository.FOOTTAG, footTag);
        sendBroadcast(intent);
        ToastUtil.showToast("正在发布，您将获得50积分，\n请在“足迹”按钮中查看");
        finish();
    }

    private String getFootTag() {
        // MD5 of the user id, date string, token and three random numbers from 0 to 19. getFileTag
        // uses the same recipe, so each call yields its own tag and every file row gets its own
        // fileTag.
        return Md5Util.getMd5((String) SpUtil.get(Repository.LOGIN_USER_ID, "") + DateUtil.getStringDateShort() + Repository.getTokenId(this) + new Random().nextInt(20) + new Random().nextInt(20) + new Random().nextInt(20));
    }

    private String getFileTag() {
        return Md5Util.getMd5((String) SpUtil.get(Repository.LOGIN_USER_ID, "") + DateUtil.getStringDateShort() + Repository.getTokenId(this) + new Random().nextInt(20) + new Random().nextInt(20) + new Random().nextInt(20));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The first back press is handled here. It finishes unless compression is running, and it
        // returns true either way so the default back handling never runs. Unlike the title back
        // button, it shows no confirm dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!isZip) {
                finish();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
