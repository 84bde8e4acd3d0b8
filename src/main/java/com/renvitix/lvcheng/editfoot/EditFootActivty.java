/*
 * Edits an existing footprint passed in as a serialized bean. It fills the time, place, text,
 * image grid and the audio and video slots from the bean's upload list. The user changes them
 * through picker, preview, sort, address and video-compression screens, and the result is written
 * into two local database tables. Media state lives in shared fields (mFootData for images,
 * audioPath, videoPath, imageTou, photoAdd, photoDelete) that onActivityResult rewrites and that
 * updata reads on save. updata either hands cached foot rows to cacheUpdata, which picks loaction
 * or http and ends in addCacheFoot, or writes file rows itself and ends in addFoot; both broadcast
 * the foot id and close the screen.
 */
package com.renvitix.lvcheng.editfoot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.UriUtils;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.common.view.dvg.DragAdapter;
import com.renvitix.lvcheng.common.view.dvg.DragItemCallBack;
import com.renvitix.lvcheng.common.view.dvg.RecycleCallBack;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.longpress.adapter.ImageAdapter;
import com.renvitix.lvcheng.longpress.interf.ItemOnclickListener;
import com.renvitix.lvcheng.preview.AudioActivity;
import com.renvitix.lvcheng.preview.PreViewAcitity;
import com.renvitix.lvcheng.preview.VideoActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.shortpress.ShortPressActivity;
import com.renvitix.lvcheng.shortpress.util.MediaFile;
import com.renvitix.lvcheng.track.FootPrintReturnBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.crosswall.photo.pick.PickConfig;

/**
 * Listens to clicks on its own views and to item clicks from the image adapter. As the
 * RecycleCallBack, it receives drag moves in the photo grid through onMove, which reorders
 * mFootData and so changes the sort numbers written on save.
 */
public class EditFootActivty extends BaseActivity implements View.OnClickListener, ItemOnclickListener, RecycleCallBack {
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_over;
    private RecyclerView rv_photo;
    private ImageButton back, ib_add, ib_voice, audio_delete, ib_edit_caiji, ib_edit_youji;
    private ImageView tv_ok, iv_voice, iv_audio_add, iv_edit_play, iv_audio, iv_audio_icon;
    private ContainsEmojiEditText ce_content;
    private TextView tv_location;
    private RelativeLayout rl_edit_audio, rl_edit_delete, rl_voice, edit_rl_compress, rl_edit_youji;

    //编辑的数据
    private static final String TAG = "EditFootActivty";
    /**
     * Bean being edited, read from the footBean extra in initData. The save paths read its id,
     * foot tag, head URL and upload list directly, so saving needs the extra to have been present.
     */
    private FootPrintReturnBean.DataBean mEditData;
    /**
     * Empty or null means the footprint has no audio. Otherwise it holds either a server URL built
     * as base URL plus file name, or a local path. Save compares it with base URL plus the bean's
     * audio file name to decide between keeping the server row as a sort row and adding a new
     * local audio row.
     */
    private String audioPath;

    /**
     * Request code for the system video chooser opened from ib_edit_voice; its result is read,
     * thumbnailed and compressed in onActivityResult.
     */
    private final static int VOICE_CODE = 1;
    /**
     * Request codes for the image preview, the video preview, the address picker and the sort
     * screen (ShortPressActivity), each matched in onActivityResult.
     */
    private final static int PRE_CODE = 1098, VIDEO_PRE_CODE = 1096, ADDRESS_CODE = 1099, SORT_CODE = 1086;
    private RoundImageView rv_edit_icon;
    /**
     * Holds a plain path or URL, or a "thumbnail|path" pair coming back from the sort screen. The
     * save paths split such a pair and keep only the path part.
     */
    private String videoPath;
    private Button btn_edit_ok;
    /**
     * Request code for the AudioActivity preview opened from iv_audio; a non-empty path in its
     * result removes the audio.
     */
    private int AUDIO_CODE = 1111;
    /**
     * Duration of the picked video as read from the retriever. It also becomes the progress bar
     * maximum, and getProgress returns "0" while it is zero.
     */
    private Integer videoLength;
    private Compressor mCompressor;
    private ProgressBarView edit_progressbar;
    private String imageTou;
    /**
     * Place id returned by the address screen; when set it is saved into the foot row's table id.
     */
    private String poiID;
    /**
     * Diary toggle, flipped by rl_edit_youji and saved into the foot row's shareTime as "1" or
     * "0".
     */
    private boolean isYouJi = true;

    /**
     * Both DAOs are built while the activity object is being constructed, with the activity as
     * context. Save reads and writes file rows through fileModel and foot rows through footModel.
     */
    private IBaseDao<GoCacheUpLoadFileModel> fileModel = DaoFactory.createGenericDao(this, GoCacheUpLoadFileModel.class);
    private IBaseDao<GoCacheMyFootModel> footModel = DaoFactory.createGenericDao(this, GoCacheMyFootModel.class);

    /**
     * Ordered image list shown in the grid. On save, each image's position i becomes sort number i
     * + 1. Audio is given n + 2 and video n + 2, or n + 3 when audio is present, where n is the
     * list size.
     */
    private ArrayList<String> mFootData = new ArrayList<>();
    private ArrayList mAddData = new ArrayList<>();
    private DragAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private TextView tv_audio_time;
    /**
     * Audio length set from the sort screen's duration extra; it is written as both the file size
     * and the duration of a new audio row. audioDuration, below, comes instead from the bean's
     * file size.
     */
    private int Duration;
    private int audioDuration;
    private List<GoCacheUpLoadFileModel> filesList;
    private ImageAdapter imageAdapter;
    /**
     * Images to remove and images to add since opening. The preview result replaces both lists
     * outright, and each save path reads them to write delete and add rows.
     */
    private ArrayList<String> photoDelete = new ArrayList<>();
    private ArrayList<String> photoAdd = new ArrayList<>();
    /**
     * True from compression start to finish. While it is set, both save triggers do nothing and
     * the back key does not close the screen.
     */
    private boolean isZip = false;
    private FootPrintReturnBean.DataBean.UploadDataBean fileData;

    /**
     * Filled in initData with one entry per upload item, holding its type, image URL, resource URL
     * and duration.
     */
    private List<EditFootInfo> editFootInfoList = new ArrayList<>();
    private String footTag = "";
    private List<FootPrintReturnBean.DataBean.UploadDataBean> listfileData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: playback is stopped first, then initView inflates the layout and binds
        // views, and only then can initData fill those views.
        super.onCreate(savedInstanceState);
        isPlay();
        initView();
        initData();
    }

    /**
     * Releases the shared AudioWife player when its static flag says something is playing, so the
     * edit screen opens with no audio running.
     */
    private void isPlay() {
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().release();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_edit);
        tv_location = (TextView) findViewById(R.id.tv_edit_address);
        tv_time = (TextView) findViewById(R.id.tv_edit_time);
        tv_over = (TextView) findViewById(R.id.tv_edit_activity);
        rv_photo = (RecyclerView) findViewById(R.id.rv_edit_photo);
        ib_add = (ImageButton) findViewById(R.id.ib_edit_add);
        ce_content = (ContainsEmojiEditText) findViewById(R.id.ce_edit_content);
        tv_title = (TextView) findViewById(R.id.tv_globle_title);
        back = (ImageButton) findViewById(R.id.ib_globle_back);
        tv_ok = (ImageView) findViewById(R.id.tv_globle_ok);
        iv_voice = (ImageView) findViewById(R.id.iv_edit_voice);
        ib_voice = (ImageButton) findViewById(R.id.ib_edit_voice);
        audio_delete = (ImageButton) findViewById(R.id.ib_edit_audio_delete);
        rl_edit_audio = (RelativeLayout) findViewById(R.id.rl_edit_audio);
        rl_edit_delete = (RelativeLayout) findViewById(R.id.rl_edit_delete);
        rl_voice = (RelativeLayout) findViewById(R.id.rl_voice);
        iv_edit_play = (ImageView) findViewById(R.id.iv_edit_play);
        rv_edit_icon = (RoundImageView) findViewById(R.id.rv_edit_icon);
        ib_edit_caiji = (ImageButton) findViewById(R.id.ib_edit_caiji);
        tv_audio_time = (TextView) findViewById(R.id.tv_edit_audio_time);
        edit_rl_compress = (RelativeLayout) findViewById(R.id.edit_rl_compress);
        edit_progressbar = (ProgressBarView) findViewById(R.id.edit_progress);
        rl_edit_youji = (RelativeLayout) findViewById(R.id.rl_edit_youji);
        ib_edit_youji = (ImageButton) findViewById(R.id.ib_edit_youji);
        iv_audio_add = (ImageView) findViewById(R.id.iv_audio_add);
        iv_audio = (ImageView) findViewById(R.id.rv_long_icon);
        iv_audio_icon = (ImageView) findViewById(R.id.iv_audio_icon);
        btn_edit_ok = (Button) findViewById(R.id.btn_edit_ok);

        // The header's activity text view is shown and wired further down as the tv_edit_activity
        // case, a second save trigger next to btn_edit_ok.
        tv_over.setText("完成");
        tv_over.setVisibility(View.VISIBLE);
        // The empty listener makes the compression overlay clickable, so taps on it are consumed
        // and do not reach the views beneath while it is visible.
        edit_rl_compress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }


        });

        back.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_over.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        ib_add.setOnClickListener(this);
        ib_voice.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        audio_delete.setOnClickListener(this);
        ib_edit_caiji.setOnClickListener(this);
        rl_edit_youji.setOnClickListener(this);

    }

    private void initData() {
        mEditData = (FootPrintReturnBean.DataBean) getIntent().getSerializableExtra("footBean");
        // Save is ignored while compression runs. The button is disabled before updata starts so a
        // second tap cannot start a second save, and the static PressFlag on
        // MyFootPrintTwoActivity is set first.
        btn_edit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isZip) {
                    return;
                }
                btn_edit_ok.setEnabled(false);
                MyFootPrintTwoActivity.PressFlag = true;
                updata();
            }
        });
        // Acts only when no audio is attached. It sends the sort screen a copy of the images plus
        // the video, with the video as a "thumbnail|path" pair, and opens the screen only when
        // fewer than 9 items are passed. Example: 6 images and a video give 7 items, so the screen
        // opens; 8 images and a video give 9, so the limit toast is shown. CountNum is set to the
        // item count before launch.
        iv_audio_add.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (TextUtils.isEmpty(audioPath)) {
                    ArrayList<String> sortData = new ArrayList<>(mFootData);
                    if (!TextUtils.isEmpty(audioPath)) {
                        sortData.add(audioPath);
                    }
                    if (!TextUtils.isEmpty(videoPath)) {
                        sortData.add(videoPath.contains("|") ? videoPath : imageTou + "|" + videoPath);
                    }
                    if (sortData.size() < 9) {
                        Intent intent1 = new Intent(EditFootActivty.this, ShortPressActivity.class);
                        intent1.putExtra(Repository.Long_YM, true);
                        intent1.putStringArrayListExtra("data", sortData);
                        intent1.putExtra("address", tv_location.getText().toString());
                        MyApplication.CountNum = sortData.size();
                        startActivityForResult(intent1, SORT_CODE);
                    } else {
                        ToastUtil.showToast("最多添加9个多媒体资源");
                    }
                }
            }
        });
        // Opens the audio preview with the current path and Duration when audio exists; the
        // AUDIO_CODE result can remove it.
        iv_audio.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(audioPath)) {
                    Intent audio = new Intent(EditFootActivty.this, AudioActivity.class);
                    audio.putExtra(Repository.FOOTMARK_RECORD_PATH, audioPath);
                    audio.putExtra(Repository.FOOTMARK_RECORD_TIME, Duration);
                    startActivityForResult(audio, AUDIO_CODE);
                }
            }
        });

        // mEditData may be null here when the "footBean" extra is missing, so it is logged
        // through String.valueOf.
        LogUtil.e("编辑数据", String.valueOf(mEditData));

        // Every field fill and the grid setup happen only when the bean arrived, so without it the
        // grid has no adapter.
        if (mEditData != null) {
            // A missing publish time falls back to today's short date string, and that text is
            // saved later as pubTime.
            if (mEditData.getPubTime() == null) {
                tv_time.setText(DateUtil.getStringDateShort());
            } else {
                tv_time.setText(mEditData.getPubTime());
            }
            // An empty place name shows a placeholder prompt. addFoot and addCacheFoot compare the
            // label against that exact prompt and save an empty place name when it matches.
            if (TextUtils.isEmpty(mEditData.getGpsName())) {
                tv_location.setText("无法获取坐标、请及时填写");
            } else {
                tv_location.setText(mEditData.getGpsName());
            }


            // Three-column grid over mFootData. The ItemTouchHelper with DragItemCallBack(this)
            // turns drags into onMove calls. Later code changes mFootData and then calls notify on
            // mAdapter to refresh the grid.
            rv_photo.setLayoutManager(new GridLayoutManager(this, 3));
            mAdapter = new DragAdapter(this, this, mFootData);
            mItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(this));
            mItemTouchHelper.attachToRecyclerView(rv_photo);
            rv_photo.setAdapter(mAdapter);
            tv_title.setText("踩足迹");
            if (TextUtils.isEmpty(mEditData.getText())) {
                ce_content.setHint("为你的足迹写点什么～");
            } else {
                ce_content.setText(mEditData.getText());
            }
            // Each upload item's file type is parsed as an int (1 image, 2 audio, 3 video), so a
            // non-numeric type throws and stops the fill. Any other number adds an EditFootInfo
            // with no fields set.
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                EditFootInfo editFootInfo = new EditFootInfo();

                //fileType 1图片 2语音 3视频
                switch (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType())) {
                    case 1:
                        editFootInfo.setType("1");
                        // Image names that contain "storage" (local files) or already contain the
                        // base URL are kept as they are; other names get the base URL prefixed.
                        // Example: "a/b.jpg" becomes base URL + "a/b.jpg". mFootData therefore
                        // holds full URLs or local paths, which the save code compares against
                        // base URL + imgName480.
                        if (mEditData.getUploadData().get(i).getImgName480().contains("storage")) {
                            mFootData.add(mEditData.getUploadData().get(i).getImgName480());
                            editFootInfo.setImageUrl(mEditData.getUploadData().get(i).getImgName480());
                        } else if (mEditData.getUploadData().get(i).getImgName480().contains(API.imgBaseUrl)) {
                            mFootData.add(mEditData.getUploadData().get(i).getImgName480());
                            editFootInfo.setImageUrl(mEditData.getUploadData().get(i).getImgName480());
                        } else {
                            mFootData.add(API.imgBaseUrl + mEditData.getUploadData().get(i).getImgName480());
                            editFootInfo.setImageUrl(API.imgBaseUrl + mEditData.getUploadData().get(i).getImgName480());
                        }
                        break;
                    case 2:
                        editFootInfo.setType("2");
                        // Whether the audio is local is judged from the item's imgName480, while
                        // the path itself comes from fileName. A server audio item ends up with
                        // audioPath set to base URL + fileName.
                        if (mEditData.getUploadData().get(i).getImgName480().contains("storage")) {
                            audioPath = mEditData.getUploadData().get(i).getFileName();
                            editFootInfo.setResUrl(mEditData.getUploadData().get(i).getFileName());
                        } else {
                            audioPath = API.imgBaseUrl + mEditData.getUploadData().get(i).getFileName();
                            editFootInfo.setResUrl(API.imgBaseUrl + mEditData.getUploadData().get(i).getFileName());
                        }
                        // The audio's file size field is read as a length in seconds and shown
                        // through secToTime. If parsing fails, the exception is printed and the
                        // shown time and audioDuration stay unchanged.
                        try {
                            audioDuration = Integer.parseInt(mEditData.getUploadData().get(i).getFileSize());
                            editFootInfo.setDuration(mEditData.getUploadData().get(i).getFileSize());
                            tv_audio_time.setText(DateUtil.secToTime(audioDuration));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The audio entry uses the logged-in user's icon, read from shared
                        // preferences and prefixed with the base URL, as its image.
                        editFootInfo.setImageUrl(API.imgBaseUrl + SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, ""));
                        if (audioPath != null) {
                            setAudio();
                        }
                        break;
                    case 3:
                        editFootInfo.setType("3");
                        // The thumbnail follows the same local-or-server rule as images, but the
                        // video path always gets the base URL prefixed. If the bean has several
                        // videos, the last one wins.
                        if (mEditData.getUploadData().get(i).getVedioHeadImg().contains("storage")) {
                            imageTou = mEditData.getUploadData().get(i).getVedioHeadImg();
                            editFootInfo.setImageUrl(mEditData.getUploadData().get(i).getVedioHeadImg());
                        } else {
                            imageTou = API.imgBaseUrl + mEditData.getUploadData().get(i).getVedioHeadImg();
                            editFootInfo.setImageUrl(API.imgBaseUrl + mEditData.getUploadData().get(i).getVedioHeadImg());

                        }
                        videoPath = API.imgBaseUrl + mEditData.getUploadData().get(i).getFileName();
                        editFootInfo.setResUrl(API.imgBaseUrl + mEditData.getUploadData().get(i).getFileName());
                        editFootInfo.setDuration(mEditData.getUploadData().get(i).getFileSize());
                        if (videoPath != null) {
                            setVideo();
                        }
                        break;
                }
                editFootInfoList.add(editFootInfo);
            }
            // The grid is refreshed once, after the loop has added every image.
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Shows the audio slot with the user's icon as its picture and hides the add-audio button, so
     * iv_audio_add's click handler is only reachable while no audio is shown.
     */
    private void setAudio() {
        rl_voice.setVisibility(View.VISIBLE);
        iv_audio.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(API.imgBaseUrl + SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, ""), iv_audio, ImageLoaderConfig.big_options);
        iv_audio_icon.setVisibility(View.VISIBLE);
        iv_audio_add.setVisibility(View.GONE);
    }

    private void setVideo() {
        if (imageTou != null && imageTou.contains(API.imgBaseUrl)) {
            ImageLoader.getInstance().displayImage(imageTou, iv_voice, ImageLoaderConfig.big_options);
        } else {
            ImageLoader.getInstance().displayImage("file://" + imageTou, iv_voice, ImageLoaderConfig.big_options);

        }
        iv_edit_play.setVisibility(View.VISIBLE);
        iv_voice.setVisibility(View.VISIBLE);

        ib_voice.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_address:
                // Opens the address picker; its result sets the place label and poiID.
                startActivityForResult(new Intent(this, AddressActivity.class), ADDRESS_CODE);
                break;

            case R.id.tv_edit_time: {
                // The picker opens at the current date and time, with years limited to 2000
                // through 2030. Calendar months start at 0, hence the +1. Example: March reads as
                // 2 and is selected as 3.
                DateTimePicker picker = new DateTimePicker(this, 3);
                picker.setRange(2000, 2030);//年份范围
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR); //获取年份
                int month = c.get(Calendar.MONTH) + 1;//获取月份
                int day = c.get(Calendar.DATE);//获取日
                // Calendar.HOUR_OF_DAY is the 24-hour clock value, from 0 to 23.
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                picker.setSelectedItem(year, month, day, hour, minute);
                picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        // The picked values are joined as "year-month-day hour:minute", and this
                        // label text is later saved as the publish time.
                        tv_time.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                        LogUtil.e("time", tv_time.getText().toString());
                    }
                });
                picker.show();
            }
            break;
            case R.id.ib_edit_add: {
                // Free slots are 9 minus one for audio, one for video and one per image. Example:
                // audio plus 5 images leaves 9 - 1 - 5 = 3, which becomes the picker's maximum
                // selection.
                int temp = 9;
                if (!TextUtils.isEmpty(audioPath)) {
                    temp--;
                }
                if (!TextUtils.isEmpty(videoPath)) {
                    temp--;
                }
                if (mFootData != null && mFootData.size() > 0) {
                    temp = temp - mFootData.size();
                }
                // Adding is blocked when no slot is left.
                if (temp <= 0) {
                    ToastUtil.showToast("不能在添加了");
                } else {
                    // Builds the multi-pick image picker with three columns and the remaining slot
                    // count as its limit.
                    new PickConfig.Builder(this)
                            .pickMode(PickConfig.MODE_MULTIP_PICK)
                            .maxPickSize(temp)//选择图片数量
                            .spanCount(3)
                            .checkImage(false)
                            .useCursorLoader(false)
                            .toolbarColor(R.color.colorPrimary)
                            .build();
                }

            }
            break;

            case R.id.iv_edit_voice:
                // Opens the video preview with the current path and thumbnail. A non-empty path in
                // its result clears both and shows the video picker button again.
                Intent audio = new Intent(EditFootActivty.this, VideoActivity.class);
                audio.putExtra(Repository.FOOTMARK_VIDEO_PATH, videoPath);
                audio.putExtra("tou", imageTou);
                startActivityForResult(audio, VIDEO_PRE_CODE);

                break;
            case R.id.ib_edit_voice:
                // Asks the system for any openable video. The result under VOICE_CODE is
                // thumbnailed and compressed to a new local file.
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.setType("video/*");
                intent1.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent1, VOICE_CODE);
                break;
            case R.id.ib_edit_audio_delete:
                // Hides the audio panels and clears audioPath. On save, the empty path makes every
                // server audio item of the bean get a delete row.
                rl_edit_delete.setVisibility(View.GONE);
                rl_edit_audio.setVisibility(View.GONE);
                audioPath = "";
                break;
            case R.id.rl_edit_youji:
                // Flips the diary flag and swaps the checkbox image to match; the flag is read
                // only when the foot row is written.
                isYouJi = !isYouJi;
                if (isYouJi) {
                    ib_edit_youji.setBackgroundResource(R.mipmap.choose);
                } else {
                    ib_edit_youji.setBackgroundResource(R.mipmap.nochoose);
                }
                break;

            // Same as the sort launch from tv_globle_ok, except that the video path goes in
            // unchanged instead of as a "thumbnail|path" pair.
            case R.id.ib_edit_caiji: {
                ArrayList<String> sortData = new ArrayList<>(mFootData);
                if (!TextUtils.isEmpty(audioPath)) {
                    sortData.add(audioPath);
                }
                if (!TextUtils.isEmpty(videoPath)) {

                    sortData.add(videoPath);
                }
                if (sortData.size() < 9) {
                    Intent intent2 = new Intent(EditFootActivty.this, ShortPressActivity.class);
                    intent2.putExtra(Repository.Long_YM, true);
                    intent2.putStringArrayListExtra("data", sortData);
                    intent2.putExtra("address", tv_location.getText().toString());
                    MyApplication.CountNum = sortData.size();
                    startActivityForResult(intent2, SORT_CODE);
                } else {
                    ToastUtil.showToast("最多添加9个多媒体资源");
                }
            }
            break;
            case R.id.ib_globle_back:
                // Back asks for confirmation; only the positive button finishes, and nothing is
                // saved on that path.
                new AlertDialog(EditFootActivty.this).builder().setTitle(
                        "确认退出").setCancelable(false)
                        .setMsg("退出数据将丢失")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();

                break;
            // The sort screen gets a copy of the list, so the extra audio and video entries never
            // enter mFootData. Its result rebuilds all media state in onActivityResult.
            case R.id.tv_globle_ok: {
                ArrayList<String> sortData = new ArrayList<>(mFootData);
                if (!TextUtils.isEmpty(audioPath)) {
                    sortData.add(audioPath);
                }
                if (!TextUtils.isEmpty(videoPath)) {
                    // The video is passed on as "thumbnail|path". These extra entries are added
                    // to a copy for the sort screen.
                    sortData.add(videoPath.contains("|") ? videoPath : imageTou + "|" + videoPath);
                }
                if (sortData.size() < 9) {
                    Intent intent3 = new Intent(EditFootActivty.this, ShortPressActivity.class);
                    intent3.putExtra(Repository.Long_YM, true);
                    intent3.putStringArrayListExtra("data", sortData);
                    intent3.putExtra("address", tv_location.getText().toString());
                    MyApplication.CountNum = sortData.size();
                    startActivityForResult(intent3, SORT_CODE);
                } else {
                    ToastUtil.showToast("最多添加9个多媒体资源");
                }
            }
            break;

            // Second save trigger, with the same compression guard as btn_edit_ok, but it disables
            // the header text instead of the button.
            case R.id.tv_edit_activity:
                if (isZip) {
                    break;
                }
                tv_over.setEnabled(false);
                MyFootPrintTwoActivity.PressFlag = true;
                updata();
                break;
        }
    }

    /**
     * Looks up cached foot rows by the bean's id. A returned list sends each row to cacheUpdata; a
     * null result means no cached row, and file rows are written here from the bean, ending in
     * addFoot, which inserts or replaces the foot row.
     */
    private void updata() {
        List<GoCacheMyFootModel> foot = footModel.query("footid=?", new String[]{mEditData.getId()});
        if (foot != null) {
            for (int i = 0; i < foot.size(); i++) {
                cacheUpdata(foot.get(i));
            }
        } else {
            // Deleted images are matched against the 480 image name with the base URL prepended.
            // Each match writes a "delete" row keyed by the server file id.
            for (int i = 0; i < photoDelete.size(); i++) {
                for (int j = 0; j < mEditData.getUploadData().size(); j++) {
                    if ((API.imgBaseUrl + mEditData.getUploadData().get(j).getImgName480()).equals(photoDelete.get(i))) {
                        GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                        g.setFileId(Integer.parseInt(mEditData.getUploadData().get(j).getId()));
                        g.setFootTag(mEditData.getFootTag());
                        g.setIs_upload(1);
                        g.setStada("delete");
                        long insert = fileModel.insertOrReplace(g);
                        LogUtil.e("删除", photoDelete.get(i) + "   " + insert);
                    }
                }
            }
            // Each new image gets an "add" row with is_upload 0. Its generated name joins the user
            // id, the current milliseconds, a random 0 to 999 and a fixed suffix. Its sort is one
            // past the last index where the path appears in mFootData, or 0 if the path is no
            // longer there. Example: a new path at index 2 gets sort 3.
            for (int i = 0; i < photoAdd.size(); i++) {
                Random random = new Random();
                String fileTag = getFileTag();
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                File file = new File(photoAdd.get(i));
                g.setFileName("img_blog_source_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + random.nextInt(1000) + "100.jpg");
                g.setFileSize(String.valueOf(0));
                g.setTable_id(String.valueOf(0));
                g.setFootTag(mEditData.getFootTag());
                g.setFileTag(fileTag);
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setCache_url(file.getAbsolutePath());
                g.setStada("add");
                g.setIs_upload(0);
                g.setIsSource(0);
                g.setFileType(1);
                int sort = 0;
                for (int j = 0; j < mFootData.size(); j++) {
                    if (mFootData.get(j).equals(photoAdd.get(i))) {
                        sort = j + 1;
                    }
                }
                g.setSort(String.valueOf(sort));
                fileModel.insertOrReplace(g);
            }
            // Server images still in the grid get a "sort" row keyed by the file id, carrying
            // their new position i + 1 and the bean's 1280 image name as the cache URL. A grid
            // entry matches only when it equals base URL + imgName480.
            for (int i = 0; i < mFootData.size(); i++) {
                for (int x = 0; x < mEditData.getUploadData().size(); x++) {
                    if (mFootData.get(i).equals(API.imgBaseUrl + mEditData.getUploadData().get(x).getImgName480())) {
                        GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                        g.setFileName(mEditData.getUploadData().get(x).getFileName());
                        g.setFileId(Integer.parseInt(mEditData.getUploadData().get(x).getId()));
                        g.setTable_id(String.valueOf(0));
                        g.setFootTag(mEditData.getFootTag());
                        g.setCreate_time(DateUtil.getStringDateShort());
                        g.setEdit_time(DateUtil.getStringDateShort());
                        g.setCache_url(mEditData.getUploadData().get(x).getImgName1280());
                        g.setStada("sort");
                        g.setIs_upload(1);
                        g.setIsSource(0);
                        g.setFileType(1);
                        g.setSort(String.valueOf(i + 1));
                        long insert = fileModel.insertOrReplace(g);
                        LogUtil.e("sort", String.valueOf(insert));
                    }
                }
            }
            // The loop keeps the last audio item in the bean. If audioPath equals base URL + that
            // file name, the server audio is kept as a "sort" row after the images. Example: 4
            // images give sort 4 + 1 + 1 = 6. Otherwise a new local "add" row is written with
            // Duration as both size and duration.
            if (!TextUtils.isEmpty(audioPath)) {
                String url = null, name = null, size = null, fileId = null, foottag = null;
                for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                    //fileType 1图片 2语音 3视频
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 2) {
                        url = mEditData.getUploadData().get(i).getFileName();
                        name = mEditData.getUploadData().get(i).getFileName();
                        size = mEditData.getUploadData().get(i).getFileSize();
                        fileId = mEditData.getUploadData().get(i).getId();
                        foottag = mEditData.getFootTag();
                    }

                }
                if (TextUtils.equals(API.imgBaseUrl + url, audioPath)) {
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    g.setFileName(name);
                    g.setFileSize(size);
                    g.setFileId(Integer.parseInt(fileId));
                    g.setTable_id(String.valueOf(0));
                    g.setFootTag(foottag);
                    g.setCreate_time(DateUtil.getStringDateShort());
                    g.setEdit_time(DateUtil.getStringDateShort());
                    g.setCache_url(audioPath);
                    g.setIs_upload(1);
                    g.setSort(String.valueOf(mFootData.size() + 1 + 1));
                    g.setStada("sort");
                    g.setIsSource(0);
                    g.setFileType(2);
                    fileModel.insertOrReplace(g);
                } else {
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    File file = new File(audioPath);
                    g.setFileName("audio_user" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp3");
                    g.setFileSize(String.valueOf(Duration));
                    g.setTable_id(String.valueOf(0));
                    g.setFootTag(mEditData.getFootTag());
                    g.setFileTag(getFileTag());
                    g.setCreate_time(DateUtil.getStringDateShort());
                    g.setEdit_time(DateUtil.getStringDateShort());
                    g.setCache_url(file.getAbsolutePath());
                    g.setFileType(2);
                    g.setDuration(Duration);
                    g.setIs_upload(0);
                    g.setSort(String.valueOf(mFootData.size() + 1 + 1));
                    g.setStada("add");
                    fileModel.insertOrReplace(g);
                }
            } else {
                // With no audio left, each server audio item gets a "delete" row keyed by its file
                // id. This branch writes with insert, while the other branches use
                // insertOrReplace.
                for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                    //fileType 1图片 2语音 3视频
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 2) {
                        GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                        g.setFileId(Integer.parseInt(mEditData.getUploadData().get(i).getId()));
                        g.setFootTag(mEditData.getFootTag());
                        g.setIs_upload(1);
                        g.setStada("delete");
                        long insert = fileModel.insert(g);
                        LogUtil.e("删除语音", "   " + insert);
                    }

                }

            }

            if (!TextUtils.isEmpty(videoPath)) {
                String url = null, name = null, size = null, fileId = null, foottag = null, headImage = null;
                String[] videoArr = null;
                // A "thumbnail|path" value is split so that index 0 is the thumbnail and index 1
                // the path, and the videoPath field itself is overwritten with the path.
                if (videoPath.contains("|")) {
                    videoArr = videoPath.split("\\|");
                    videoPath = videoArr[1];
                }

                for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                    //fileType 1图片 2语音 3视频
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 3) {
                        url = mEditData.getUploadData().get(i).getFileName();
                        name = mEditData.getUploadData().get(i).getFileName();
                        size = mEditData.getUploadData().get(i).getFileSize();
                        fileId = mEditData.getUploadData().get(i).getId();
                        foottag = mEditData.getFootTag();
                        headImage = mEditData.getHeadUrl();
                        // The bean's head URL is preferred as the video cover; when it is empty,
                        // the thumbnail half of the split pair is used instead.
                        if (headImage == null || "".equals(headImage)) {
                            if (videoArr != null && videoArr[0] != null && !"".equals(videoArr[0])) {
                                headImage = videoArr[0];
                            }
                        }
                    }

                }
                //如果原来有视频
                if (TextUtils.equals(API.imgBaseUrl + url, videoPath)) {
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    g.setFileName(name);
                    g.setTable_id(String.valueOf(0));
                    g.setFileId(Integer.parseInt(fileId));
                    g.setVedioHeadImg(headImage);
                    g.setExt(headImage);
                    g.setFootTag(foottag);
                    g.setImgName1280("");
                    g.setExt_upload("1");
                    g.setIsSource(0);
                    g.setCreate_time(DateUtil.getStringDateShort());
                    g.setEdit_time(DateUtil.getStringDateShort());
                    g.setIs_upload(1);
                    g.setCache_url(url);
                    g.setFileType(3);
                    g.setStada("sort");
                    int sort;
                    boolean audio = false;
                    if (!TextUtils.isEmpty(audioPath)) {
                        audio = true;
                    }
                    if (audio) {
                        sort = mFootData.size() + 1 + 1 + 1;
                    } else {
                        sort = mFootData.size() + 1 + 1;
                    }
                    g.setSort(String.valueOf(sort));
                    g.setFileTag(getFileTag());
                    g.setDuration(Integer.parseInt(size));
                    fileModel.insertOrReplace(g);
                } else {
                    //如果没有视频
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    // A new local video gets its first frame saved as a jpg named from the user id
                    // and the time. The saved file's absolute path is stored as the cover, and the
                    // file name as ext. The duration read with key 9 is divided by 1000. Example:
                    // "65432" gives 65.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    // 将视频框值都以Bitmap类型表示，之后你可以将Bitmap图片上传或显示
                    Bitmap bitmap = media.getFrameAtTime();
                    String pic = "img_tou_picture_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".jpg";
                    String s = CommonUtils.saveBitMapToFile(getApplicationContext(), pic, bitmap, true);
                    File p = new File(s);
                    g.setFileSize(String.valueOf(0));
                    g.setFileName("video_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp4");
                    g.setTable_id(String.valueOf(0));
                    g.setVedioHeadImg(p.getAbsolutePath());
                    g.setExt(pic);
                    g.setFootTag(mEditData.getFootTag());
                    g.setImgName1280("");
                    g.setExt_upload("0");
                    g.setIsSource(0);
                    g.setCreate_time(DateUtil.getStringDateShort());
                    g.setEdit_time(DateUtil.getStringDateShort());
                    g.setIs_upload(0);
                    g.setCache_url(videoPath);
                    g.setFileType(3);
                    g.setStada("add");
                    g.setFileTag(getFileTag());
                    String duration = media.extractMetadata(9);
                    CommonUtils.releaseRetriever(media);
                    long d = Long.parseLong(duration) / 1000;
                    g.setDuration((int) d);
                    fileModel.insertOrReplace(g);
                }
            } else {
                // With no video left, each server video item gets a "delete" row keyed by its file
                // id.
                for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                    //fileType 1图片 2语音 3视频
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 3) {
                        GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                        g.setFileId(Integer.parseInt(mEditData.getUploadData().get(i).getId()));
                        g.setFootTag(mEditData.getFootTag());
                        g.setStada("delete");
                        g.setIs_upload(1);
                        long insert = fileModel.insertOrReplace(g);
                        LogUtil.e("删除视频", "   " + insert);

                    }
                }


            }
            addFoot(mEditData.getFootTag());
        }
    }


    /**
     * Loads the file rows under this cached foot's tag. The first row with a non-empty cache URL
     * decides the path: a cache URL containing "storage" goes to loaction, anything else goes to
     * http. If the query returns null, nothing is written and the screen stays open.
     */
    private void cacheUpdata(GoCacheMyFootModel foot) {
        List<GoCacheUpLoadFileModel> files = fileModel.query("foottag=?", new String[]{String.valueOf(foot.getFootTag())});
        if (files != null) {
            // If no row has a cache URL, temp stays at files.size() and the rows go to http.
            int temp = files.size();
            for (int i = 0; i < files.size(); i++) {
                if (!TextUtils.isEmpty(files.get(i).getCache_url())) {
                    temp = i;
                    break;
                }
            }
            // The bounds check comes first because temp equals files.size() when no row had a
            // cache URL, and indexing there would throw.
            if (temp < files.size() && files.get(temp).getCache_url().contains("storage")) {
                loaction(foot, files);
            } else {
                http(foot, files);
            }
        }
    }

    /**
     * Updates cached rows whose files sit in local storage. A deleted entry that contains the base
     * URL is matched against each row's imgName480, any other against its cache URL. A matched row
     * is rewritten in place as "delete", keyed by its file id.
     */
    private void loaction(GoCacheMyFootModel foot, List<GoCacheUpLoadFileModel> files) {
        for (int i = 0; i < photoDelete.size(); i++) {
            for (int j = 0; j < files.size(); j++) {
                String uri;
                if (photoDelete.get(i).contains(API.imgBaseUrl)) {
                    uri = files.get(j).getImgName480();
                } else {
                    uri = files.get(j).getCache_url();
                }
                if (uri.equals(photoDelete.get(i))) {
                    files.get(j).setFootTag(mEditData.getFootTag());
                    files.get(j).setIs_upload(1);
                    files.get(j).setStada("delete");
                    int update = fileModel.update(files.get(j), "fileid=?", String.valueOf(files.get(j).getFileId()));
                    LogUtil.e("cachedelete", String.valueOf(update) + files.get(j).getFileId());
                }
            }
        }
        // New images follow the same rules as in updata, but take the cached foot's tag and are
        // written with a plain insert.
        for (int i = 0; i < photoAdd.size(); i++) {
            Random random = new Random();
            String fileTag = getFileTag();
            GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
            File file = new File(photoAdd.get(i));
            g.setFileName("img_blog_source_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + random.nextInt(1000) + "100.jpg");
            g.setFileSize(String.valueOf(0));
            g.setTable_id(String.valueOf(0));
            g.setFootTag(foot.getFootTag());
            g.setFileTag(fileTag);
            g.setCreate_time(DateUtil.getStringDateShort());
            g.setEdit_time(DateUtil.getStringDateShort());
            g.setCache_url(file.getAbsolutePath());
            g.setStada("add");
            g.setIs_upload(0);
            g.setIsSource(0);
            g.setFileType(1);
            int sort = 0;
            for (int j = 0; j < mFootData.size(); j++) {
                if (photoAdd.get(i).equals(mFootData.get(j))) {
                    sort = j + 1;
                }
            }
            g.setSort(String.valueOf(sort));
            long insert = fileModel.insert(g);
            LogUtil.e("add", insert + "");
        }
        // Grid entries are matched to cached rows using imgName480 for server URLs and the cache
        // URL for local ones. Index x is used for both files and the bean's upload list, so the
        // two lists are assumed to be in the same order and at least as long as files. Matches are
        // updated by file id with sort i + 1 and isSource 1.
        for (int i = 0; i < mFootData.size(); i++) {
            for (int x = 0; x < files.size(); x++) {
                String url;
                if (mFootData.get(i).contains(API.imgBaseUrl)) {
                    url = files.get(x).getImgName480();
                } else {
                    url = files.get(x).getCache_url();
                }
                if (mFootData.get(i).equals(url)) {
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    String name = "";
                    if (mEditData.getUploadData().get(x).getFileName() != null) {
                        name = mEditData.getUploadData().get(x).getFileName();
                    }
                    g.setFileName(name);
                    g.setFileId(Integer.parseInt(mEditData.getUploadData().get(x).getId()));
                    g.setTable_id(String.valueOf(0));
                    g.setFootTag(mEditData.getFootTag());
                    g.setCreate_time(DateUtil.getStringDateShort());
                    g.setEdit_time(DateUtil.getStringDateShort());
                    g.setCache_url(mEditData.getUploadData().get(x).getImgName480());
                    g.setStada("sort");
                    g.setIs_upload(1);
                    g.setIsSource(1);
                    g.setFileType(1);
                    g.setSort(String.valueOf(i + 1));
                    int update = fileModel.update(g, "fileid=?", String.valueOf(files.get(x).getFileId()));
                    LogUtil.e("cachepic", String.valueOf(update) + "  id  " + mEditData.getUploadData().get(x).getId());
                }
            }
        }
        if (!TextUtils.isEmpty(audioPath)) {
            String url = null, name = null, size = null, fileId = null, foottag = null;
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                //fileType 1图片 2语音 3视频
                if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 2) {
                    url = mEditData.getUploadData().get(i).getFileName();
                    name = mEditData.getUploadData().get(i).getFileName();
                    size = mEditData.getUploadData().get(i).getFileSize();
                    fileId = mEditData.getUploadData().get(i).getId();
                    foottag = mEditData.getFootTag();
                }
            }
            // The audio path is given the base URL prefix when it lacks one, so a bare server file
            // name still matches base URL + the bean's file name below.
            String audio = "";
            if (!TextUtils.isEmpty(audioPath)) {
                if (audioPath.contains(API.imgBaseUrl)) {
                    audio = audioPath;
                } else {
                    audio = API.imgBaseUrl + audioPath;
                }
            }
            // A matching audio item updates its own row by file id as "sort". Otherwise every
            // server audio row is updated to "delete", and a new "add" row for the local audio is
            // inserted with sort n + 2.
            if (TextUtils.equals(API.imgBaseUrl + url, audio)) {
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                g.setFileName(name);
                g.setFileSize(size);
                g.setFileId(Integer.parseInt(fileId));
                g.setTable_id(String.valueOf(0));
                g.setFootTag(foottag);
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setCache_url(audioPath);
                g.setIs_upload(1);
                g.setSort(String.valueOf(mFootData.size() + 1 + 1));
                g.setStada("sort");
                g.setIsSource(0);
                g.setFileType(2);
                fileModel.update(g, "fileid=?", fileId);
            } else {
                for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                    //fileType 1图片 2语音 3视频
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 2) {
                        GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                        g.setFileId(Integer.parseInt(mEditData.getUploadData().get(i).getId()));
                        g.setFootTag(mEditData.getFootTag());
                        g.setIs_upload(1);
                        g.setStada("delete");
                        long insert = fileModel.update(g, "fileid=?", mEditData.getUploadData().get(i).getId());
                        LogUtil.e("删除语音", "   " + insert);
                    }
                }
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                File file = new File(audioPath);
                g.setFileName("audio_user" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp3");
                g.setFileSize(String.valueOf(Duration));
                g.setTable_id(String.valueOf(0));
                g.setFootTag(mEditData.getFootTag());
                g.setFileTag(getFileTag());
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setCache_url(file.getAbsolutePath());
                g.setFileType(2);
                g.setDuration(Duration);
                g.setIs_upload(0);
                g.setSort(String.valueOf(mFootData.size() + 1 + 1));
                g.setStada("add");
                long insert = fileModel.insert(g);
                LogUtil.e("audioadd", insert + "");
            }
        } else {
            // With no audio left, each server audio row is updated in place to "delete"; no new
            // row is written.
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                //fileType 1图片 2语音 3视频
                if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 2) {
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    g.setFileId(Integer.parseInt(mEditData.getUploadData().get(i).getId()));
                    g.setFootTag(mEditData.getFootTag());
                    g.setIs_upload(1);
                    g.setStada("delete");
                    long insert = fileModel.update(g, "fileid=?", mEditData.getUploadData().get(i).getId());
                    LogUtil.e("删除语音", "   " + insert);
                }

            }

        }

        // Same video flow as in updata, but existing rows are changed with update by file id, and
        // new video is inserted. Example: a 65432 value gives both duration and file size 65. Here
        // the cover stored is the jpg's file name rather than its saved path.
        if (!TextUtils.isEmpty(videoPath)) {
            String url = null, name = null, size = null, fileId = null, foottag = null, headImage = null;
            String[] videoArr = null;
            if (videoPath.contains("|")) {
                videoArr = videoPath.split("\\|");
                videoPath = videoArr[1];
            }
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                //fileType 1图片 2语音 3视频
                if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 3) {
                    url = mEditData.getUploadData().get(i).getFileName();
                    name = mEditData.getUploadData().get(i).getFileName();
                    size = mEditData.getUploadData().get(i).getFileSize();
                    fileId = mEditData.getUploadData().get(i).getId();
                    foottag = mEditData.getFootTag();
                    headImage = mEditData.getHeadUrl();
                    if (headImage == null || "".equals(headImage)) {
                        if (videoArr != null && videoArr[0] != null && !"".equals(videoArr[0])) {
                            headImage = videoArr[0];
                        }
                    }
                }
            }
            if (TextUtils.equals(API.imgBaseUrl + url, videoPath)) {
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                g.setFileName(name);
                g.setTable_id(String.valueOf(0));
                g.setFileId(Integer.parseInt(fileId));
                g.setVedioHeadImg(headImage);
                g.setExt(headImage);
                g.setFootTag(foottag);
                g.setImgName1280("");
                g.setExt_upload("1");
                g.setIsSource(0);
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setIs_upload(1);
                g.setCache_url(url);
                g.setFileType(3);
                g.setStada("sort");
                int sort;
                boolean audio = false;
                if (!TextUtils.isEmpty(audioPath)) {
                    audio = true;
                }
                if (audio) {
                    sort = mFootData.size() + 1 + 1 + 1;
                } else {
                    sort = mFootData.size() + 1 + 1;
                }
                g.setSort(String.valueOf(sort));
                g.setFileTag(getFileTag());
                g.setDuration(Integer.parseInt(size));
                g.setFileSize(size);
                fileModel.update(g, "fileid=?", fileId);
            } else {
                //如果没有视频
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(videoPath);
                // 将视频框值都以Bitmap类型表示，之后你可以将Bitmap图片上传或显示
                Bitmap bitmap = media.getFrameAtTime();
                String pic = "img_tou_picture_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".jpg";
                //把图片保存至本地
                CommonUtils.saveBitMapToFile(getApplicationContext(), pic, bitmap, true);
                g.setFileName("video_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp4");
                g.setTable_id(String.valueOf(0));
                g.setVedioHeadImg(pic);
                g.setExt(pic);
                g.setFootTag(mEditData.getFootTag());
                g.setImgName1280("");
                g.setExt_upload("0");
                g.setIsSource(0);
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setIs_upload(0);
                g.setCache_url(videoPath);
                g.setFileType(3);
                g.setStada("add");
                g.setFileTag(getFileTag());
                String duration = media.extractMetadata(9);
                CommonUtils.releaseRetriever(media);
                long d = Long.parseLong(duration) / 1000;
                g.setDuration((int) d);
                g.setFileSize(String.valueOf(d));
                long insert = fileModel.insert(g);
                LogUtil.e("添加视频", insert + "");
            }
        } else {
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                //fileType 1图片 2语音 3视频
                if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 3) {
                    GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                    g.setFileId(Integer.parseInt(mEditData.getUploadData().get(i).getId()));
                    g.setFootTag(mEditData.getFootTag());
                    g.setStada("delete");
                    g.setIs_upload(1);
                    long insert = fileModel.update(g, "fileid=?", mEditData.getUploadData().get(i).getId());
                    LogUtil.e("删除视频", "   " + insert);
                }
            }

        }
        // Writes the edited foot row, broadcasts the id and closes the screen.
        addCacheFoot(mEditData.getFootTag());
    }

    /**
     * Updates cached rows that are not local files. Rows whose state is null or already "delete"
     * are skipped in every loop here, so a row marked deleted is never changed back by a later
     * step.
     */
    private void http(GoCacheMyFootModel foot, List<GoCacheUpLoadFileModel> files) {
        for (int i = 0; i < photoDelete.size(); i++) {
            for (int j = 0; j < files.size(); j++) {
                // Deleted entries are matched only against the cache URL; a match is rewritten in
                // place as "delete", keyed by its file id.
                if (files.get(j).getStada() != null && !files.get(j).getStada().equals("delete")) {
                    if (files.get(j).getCache_url().equals(photoDelete.get(i))) {
                        files.get(j).setFootTag(mEditData.getFootTag());
                        files.get(j).setIs_upload(1);
                        files.get(j).setStada("delete");
                        int update = fileModel.update(files.get(j), "fileid=?", String.valueOf(files.get(j).getFileId()));
                        LogUtil.e("cachedelete", String.valueOf(update) + files.get(j).getFileId());
                    }
                }
            }
        }
        for (int i = 0; i < photoAdd.size(); i++) {
            Random random = new Random();
            String fileTag = getFileTag();
            GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
            File file = new File(photoAdd.get(i));
            g.setFileName("img_blog_source_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + random.nextInt(1000) + "100.jpg");
            g.setFileSize(String.valueOf(0));
            g.setTable_id(String.valueOf(0));
            g.setFootTag(foot.getFootTag());
            g.setFileTag(fileTag);
            g.setCreate_time(DateUtil.getStringDateShort());
            g.setEdit_time(DateUtil.getStringDateShort());
            g.setCache_url(file.getAbsolutePath());
            g.setStada("add");
            g.setIs_upload(0);
            g.setIsSource(0);
            g.setFileType(1);
            int sort = 0;
            for (int j = 0; j < mFootData.size(); j++) {
                if (photoAdd.get(i).equals(mFootData.get(j))) {
                    sort = j + 1;
                }
            }
            g.setSort(String.valueOf(sort));
            fileModel.insert(g);
        }
        // The loop runs over the bean's upload list but indexes files with the same x, so files
        // must have at least as many rows as the bean has upload items. Unlike updata, grid
        // entries are compared with the raw imgName480, without the base URL prefix.
        for (int i = 0; i < mFootData.size(); i++) {
            for (int x = 0; x < mEditData.getUploadData().size(); x++) {
                if (files.get(x).getStada() != null && !files.get(x).getStada().equals("delete")) {
                    if (mFootData.get(i).equals(mEditData.getUploadData().get(x).getImgName480())) {
                        GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                        String name = "";
                        if (mEditData.getUploadData().get(x).getFileName() != null) {
                            name = mEditData.getUploadData().get(x).getFileName();
                        }
                        g.setFileName(name);
                        g.setFileId(Integer.parseInt(mEditData.getUploadData().get(x).getId()));
                        g.setTable_id(String.valueOf(0));
                        g.setFootTag(mEditData.getFootTag());
                        g.setCreate_time(DateUtil.getStringDateShort());
                        g.setEdit_time(DateUtil.getStringDateShort());
                        g.setCache_url(mEditData.getUploadData().get(x).getImgName480());
                        g.setStada("sort");
                        g.setIs_upload(1);
                        g.setIsSource(1);
                        g.setFileType(1);
                        g.setSort(String.valueOf(i + 1));
                        int update = fileModel.update(g, "fileid=?", mEditData.getUploadData().get(x).getId());
                        LogUtil.e("cachepic", String.valueOf(update));
                    }
                }
            }
        }
        // Only live cached rows at the same index are considered, and the last audio item among
        // them gives the reference file id.
        if (!TextUtils.isEmpty(audioPath)) {
            String url = null, name = null, size = null, fileId = null, foottag = null;
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                //fileType 1图片 2语音 3视频
                if (files.get(i).getStada() != null && !files.get(i).getStada().equals("delete")) {
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 2) {
                        url = mEditData.getUploadData().get(i).getFileName();
                        name = mEditData.getUploadData().get(i).getFileName();
                        size = mEditData.getUploadData().get(i).getFileSize();
                        fileId = mEditData.getUploadData().get(i).getId();
                        foottag = mEditData.getFootTag();
                    }
                }
            }
            // An unchanged server audio is written with insertOrReplace as "sort" with sort n + 2.
            // This and the next branch never mark the old audio as deleted.
            if (TextUtils.equals(API.imgBaseUrl + url, audioPath)) {
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                g.setFileName(name);
                g.setFileSize(size);
                g.setFileId(Integer.parseInt(fileId));
                g.setTable_id(String.valueOf(0));
                g.setFootTag(foottag);
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setCache_url(audioPath);
                g.setIs_upload(1);
                g.setSort(String.valueOf(mFootData.size() + 1 + 1));
                g.setStada("sort");
                g.setIsSource(0);
                g.setFileType(2);
                fileModel.insertOrReplace(g);
            } else {
                // A new local audio has size "0". It is inserted when no live server audio was
                // found (fileId null); otherwise it overwrites that row by file id as "add".
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                File file = new File(audioPath);
                g.setFileName("audio_user" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp3");
                g.setFileSize(String.valueOf(0));
                g.setTable_id(String.valueOf(0));
                g.setFootTag(mEditData.getFootTag());
                g.setFileTag(getFileTag());
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setCache_url(file.getAbsolutePath());
                g.setFileType(2);
                g.setDuration(Duration);
                g.setIs_upload(0);
                g.setSort(String.valueOf(mFootData.size() + 1 + 1));
                g.setStada("add");
                // An existing server audio row is reused for the new audio instead of gaining a
                // separate delete row.
                if (fileId == null) {
                    fileModel.insert(g);
                } else {
                    fileModel.update(g, "fileid=?", fileId);
                }
            }
        } else {
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                //fileType 1图片 2语音 3视频
                if (files.get(i).getStada() != null && !files.get(i).getStada().equals("delete")) {
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 2) {
                        GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                        g.setFileId(Integer.parseInt(mEditData.getUploadData().get(i).getId()));
                        g.setFootTag(mEditData.getFootTag());
                        g.setIs_upload(1);
                        g.setStada("delete");
                        long insert = fileModel.update(g, "fileid=?", mEditData.getUploadData().get(i).getId());
                        LogUtil.e("删除语音", "   " + insert);
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(videoPath)) {
            String url = null, name = null, size = null, fileId = null, foottag = null, headImage = null;
            String[] videoArr = null;
            // The path is taken from a "thumbnail|path" pair only when the thumbnail part is not
            // empty. Example: "|/x.mp4" keeps the whole string as videoPath.
            if (videoPath != null && videoPath.contains("|")) {
                videoArr = videoPath.split("\\|");
                if (videoArr != null && videoArr[1] != null && !"".equals(videoArr[0])) {
                    videoPath = videoArr[1];
                }
            }
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                //fileType 1图片 2语音 3视频
                if (files.get(i).getStada() != null && !files.get(i).getStada().equals("delete")) {
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 3) {
                        url = mEditData.getUploadData().get(i).getFileName();
                        name = mEditData.getUploadData().get(i).getFileName();
                        size = mEditData.getUploadData().get(i).getFileSize();
                        fileId = mEditData.getUploadData().get(i).getId();
                        foottag = mEditData.getFootTag();
                        headImage = mEditData.getHeadUrl();
                        // When neither the head URL nor the pair gives a cover, the cover becomes
                        // an empty string rather than null.
                        if (headImage == null || "".equals(headImage)) {
                            if (videoArr != null && videoArr[0] != null && !"".equals(videoArr[0])) {
                                headImage = videoArr[0];
                            } else {
                                headImage = "";
                            }
                        }
                    }
                }
            }
            // An unchanged server video is written with insertOrReplace as "sort", with its size
            // and parsed duration and the same n + 2 or n + 3 sort rule.
            if (TextUtils.equals(API.imgBaseUrl + url, videoPath)) {
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                g.setFileName(name);
                g.setTable_id(String.valueOf(0));
                g.setFileId(Integer.parseInt(fileId));
                g.setVedioHeadImg(headImage);
                g.setExt(headImage);
                g.setFootTag(foottag);
                g.setImgName1280("");
                g.setExt_upload("1");
                g.setIsSource(0);
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setIs_upload(1);
                g.setCache_url(url);
                g.setFileType(3);
                g.setStada("sort");
                int sort;
                boolean audio = false;
                if (!TextUtils.isEmpty(audioPath)) {
                    audio = true;
                }
                if (audio) {
                    sort = mFootData.size() + 1 + 1 + 1;
                } else {
                    sort = mFootData.size() + 1 + 1;
                }
                g.setSort(String.valueOf(sort));
                g.setFileTag(getFileTag());
                g.setFileSize(size);
                g.setDuration(Integer.parseInt(size));
                fileModel.insertOrReplace(g);
            } else {
                // A new local video is written with insertOrReplace as "add". The cover stored is
                // the saved jpg's absolute path, and the file size is left at "0".
                GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(videoPath);
                // 将视频框值都以Bitmap类型表示，之后你可以将Bitmap图片上传或显示
                Bitmap bitmap = media.getFrameAtTime();
                String pic = "img_tou_picture_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".jpg";
                String s = CommonUtils.saveBitMapToFile(getApplicationContext(), pic, bitmap, true);
                File p = new File(s);
                g.setFileSize(String.valueOf(0));
                g.setFileName("video_" + SpUtil.get(Repository.LOGIN_USER_ID, "") + "_" + System.currentTimeMillis() + ".mp4");
                g.setTable_id(String.valueOf(0));
                g.setVedioHeadImg(p.getAbsolutePath());
                g.setExt(pic);
                g.setFootTag(mEditData.getFootTag());
                g.setImgName1280("");
                g.setExt_upload("0");
                g.setIsSource(0);
                g.setCreate_time(DateUtil.getStringDateShort());
                g.setEdit_time(DateUtil.getStringDateShort());
                g.setIs_upload(0);
                g.setCache_url(videoPath);
                g.setFileType(3);
                g.setStada("add");
                g.setFileTag(getFileTag());
                String duration = media.extractMetadata(9);
                CommonUtils.releaseRetriever(media);
                long d = Long.parseLong(duration) / 1000;
                g.setDuration((int) d);
                fileModel.insertOrReplace(g);
            }
        } else {
            // With no video left, each live server video row is updated in place to "delete".
            for (int i = 0; i < mEditData.getUploadData().size(); i++) {
                //fileType 1图片 2语音 3视频
                if (files.get(i).getStada() != null && !files.get(i).getStada().equals("delete")) {
                    if (Integer.parseInt((mEditData.getUploadData().get(i)).getFileType()) == 3) {
                        GoCacheUpLoadFileModel g = new GoCacheUpLoadFileModel();
                        g.setFileId(Integer.parseInt(mEditData.getUploadData().get(i).getId()));
                        g.setFootTag(mEditData.getFootTag());
                        g.setStada("delete");
                        g.setIs_upload(1);
                        long insert = fileModel.update(g, "fileid=?", mEditData.getUploadData().get(i).getId());
                        LogUtil.e("删除视频", "   " + insert);
                    }
                }

            }
        }
        // Writes the edited foot row, broadcasts the id and closes the screen.
        addCacheFoot(mEditData.getFootTag());
    }

    /**
     * Updates the existing cached foot row with the edited text, place, time and diary flag. It
     * then closes the database, broadcasts the foot id on "com.renvitix.updata", and closes the
     * screen.
     */
    private void addCacheFoot(String footTag) {
        GoCacheMyFootModel g = new GoCacheMyFootModel();
        g.setFootId(Integer.parseInt(mEditData.getId()));
        g.setCreate_time(DateUtil.getStringDateShort());
        g.setEdit_time(DateUtil.getStringDateShort());
        g.setFootTag(footTag);
        String location;
        // The placeholder prompt shown for a missing place is saved as an empty place name, not as
        // text.
        if ("无法获取坐标、请及时填写".equals(tv_location.getText().toString())) {
            location = "";
        } else {
            location = tv_location.getText().toString();
        }
        g.setGpsName(location);
        g.setPubTime(tv_time.getText().toString());
        g.setUserId(SpUtil.get(Repository.LOGIN_USER_ID, ""));
        g.setViewCount(0);
        g.setIs_upload(0);
        // Latitude and longitude come from Repository's static values, not from the bean.
        g.setLat(String.valueOf(Repository.LAT));
        g.setLng(String.valueOf(Repository.LNG));
        g.setContentText(ce_content.getText().toString());
        if (poiID != null) {
            g.setTable_id(poiID);
        }
        String youji;
        if (isYouJi) {
            youji = "1";
        } else {
            youji = "0";
        }
        g.setShareTime(youji);
        footModel.update(g, "footid=?", mEditData.getId());
        // The database is closed after the last write of the save, just before the broadcast and
        // finish.
        DaoFactory.closeDB();
        Intent intent = new Intent();
        intent.setAction("com.renvitix.updata");
        intent.putExtra("footid", mEditData.getId());
        sendBroadcast(intent);
        finish();
    }

    /**
     * Same foot fields as addCacheFoot, but written with insertOrReplace so a row is created when
     * none was cached for this id.
     */
    private void addFoot(String footTag) {
        GoCacheMyFootModel g = new GoCacheMyFootModel();
        g.setFootId(Integer.parseInt(mEditData.getId()));
        g.setCreate_time(DateUtil.getStringDateShort());
        g.setEdit_time(DateUtil.getStringDateShort());
        g.setFootTag(footTag);
        String location;
        if ("无法获取坐标、请及时填写".equals(tv_location.getText().toString())) {
            location = "";
        } else {
            location = tv_location.getText().toString();
        }

        g.setGpsName(location);
        g.setPubTime(tv_time.getText().toString());
        g.setUserId(SpUtil.get(Repository.LOGIN_USER_ID, ""));
        g.setViewCount(0);
        g.setIs_upload(0);
        g.setLat(String.valueOf(Repository.LAT));
        g.setLng(String.valueOf(Repository.LNG));
        g.setContentText(ce_content.getText().toString());
        String youji;
        if (isYouJi) {
            youji = "1";
        } else {
            youji = "0";
        }
        g.setShareTime(youji);
        if (poiID != null) {
            g.setTable_id(poiID);
        }
        footModel.insertOrReplace(g);
        DaoFactory.closeDB();
        Intent intent = new Intent();
        intent.setAction("com.renvitix.updata");
        intent.putExtra("footid", mEditData.getId());
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so cancelling any launched screen leaves all state
        // untouched.
        if (resultCode == RESULT_OK) {
            // Each returned path is added to mFootData, mAddData and photoAdd. The method returns
            // as soon as mFootData holds more than 9, which skips the remaining paths and the grid
            // refresh. Example: 8 images and 3 picks stop after the second pick, at size 10.
            if (requestCode == 10607) {
                ArrayList<String> pick = data.getStringArrayListExtra("extra_string_array_list");
                LogUtil.e("路径", pick.toString());
                for (int i = 0; i < pick.size(); i++) {
                    mFootData.add(pick.get(i));
                    mAddData.add(pick.get(i));
                    photoAdd.add(pick.get(i));
                    if (mFootData.size() > 9) {
                        return;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            // Any non-empty path returned by the audio preview removes the audio: the path is
            // cleared and the add button is shown again.
            if (requestCode == AUDIO_CODE) {
                String audio = data.getStringExtra(Repository.FOOTMARK_RECORD_PATH);
                if (!TextUtils.isEmpty(audio)) {
                    audioPath = "";
                    rl_voice.setVisibility(View.GONE);
                    iv_audio_icon.setVisibility(View.GONE);
                    iv_audio.setVisibility(View.GONE);
                    iv_audio_add.setVisibility(View.VISIBLE);
                }
            }
            // Resolves the chosen video to a file path, shows its first frame and reads its
            // duration with key 9, which also becomes the progress bar maximum. videoPath is then
            // pointed at a new output file under the lvcheng/video folder named by the current
            // milliseconds, before compression has run.
            if (requestCode == VOICE_CODE && resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String path = UriUtils.getPath(this, uri);
                    ib_voice.setVisibility(View.GONE);
                    iv_voice.setVisibility(View.VISIBLE);
                    iv_edit_play.setVisibility(View.VISIBLE);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(path);
                    // 将视频框值都以Bitmap类型表示，之后你可以将Bitmap图片上传或显示
                    Bitmap bitmap = media.getFrameAtTime();
                    String duration = media.extractMetadata(9);
                    CommonUtils.releaseRetriever(media);
                    videoLength = Integer.valueOf(duration);
                    ProgressDefaults.PROGRESS_BAR_MAX = Integer.valueOf("" + videoLength);
                    iv_voice.setImageBitmap(bitmap);
                    videoPath = path;
                    // 压缩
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
                    long timeDate = new Timestamp(System.currentTimeMillis()).getTime();
                    videoPath = getExternDir("video") + "/" + timeDate + ".mp4";
                    File file = new File(videoPath);
                    // The argument string encodes x264 video at CRF 24 with the ultrafast preset,
                    // AAC audio at 44100 Hz stereo and 96k, a 480x640 size and a 16:9 aspect. It
                    // is split on single spaces, so a path containing a space becomes more than
                    // one argument.
                    String cmd = "-y -i " + path + " -strict -2 -vcodec libx264 -preset ultrafast "
                            //压缩比
                            + "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x640 -aspect 16:9 "
                            + file.getAbsolutePath();
                    String[] command = cmd.split(" ");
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

            }
            // Sets the place label and keeps the place id for the foot row.
            if (requestCode == ADDRESS_CODE && resultCode == RESULT_OK) {
                String address = data.getStringExtra("address");
                poiID = data.getStringExtra("poiid");
                tv_location.setText(address);

            }
            // Both lists are replaced by the preview's extras. Added paths are appended to the
            // grid, and each deleted path removes its first equal entry. Example: deleting a URL
            // that appears once removes it from mFootData.
            if (requestCode == PRE_CODE) {
                ArrayList<String> list = data.getStringArrayListExtra("pre");
                photoDelete = data.getStringArrayListExtra("photoDelete");
                photoAdd = data.getStringArrayListExtra("photoAdd");
                if (photoAdd != null) {
                    mFootData.addAll(photoAdd);
                }
                if (photoDelete != null) {
                    for (int i = 0; i < photoDelete.size(); i++) {
                        mFootData.remove(photoDelete.get(i));
                    }
                }


                mAdapter.notifyDataSetChanged();
            }
            // A non-empty returned path means the video was removed, so the path and thumbnail are
            // cleared and the picker button is shown again.
            if (requestCode == VIDEO_PRE_CODE) {
                videoPath = data.getStringExtra(Repository.FOOTMARK_VIDEO_PATH);
                if (!TextUtils.isEmpty(videoPath)) {
                    imageTou = "";
                    videoPath = "";
                    iv_voice.setVisibility(View.GONE);
                    iv_edit_play.setVisibility(View.GONE);
                    ib_voice.setVisibility(View.VISIBLE);
                }

            }
            // The sort result replaces all media state. Grid, audio and video are cleared, then
            // rebuilt from the "short" list in its order. Server URLs containing "mp3" become
            // audio and "mp4" become video; local files are classed by MediaFile; everything else
            // goes back into mFootData as images.
            if (requestCode == SORT_CODE) {
                mFootData.clear();
                mAdapter.notifyDataSetChanged();
                iv_edit_play.setVisibility(View.GONE);
                iv_voice.setVisibility(View.GONE);
                ib_voice.setVisibility(View.VISIBLE);
                iv_audio_icon.setVisibility(View.GONE);
                iv_audio.setVisibility(View.GONE);
                rl_voice.setVisibility(View.GONE);
                iv_audio_add.setVisibility(View.VISIBLE);
                audioPath = "";
                videoPath = "";
                ArrayList<String> shortfoot = data.getStringArrayListExtra("short");
                LogUtil.e("jihe", "size" + shortfoot.size() + shortfoot.toString());
                for (int i = 0; i < shortfoot.size(); i++) {
                    if (shortfoot.get(i).contains(API.imgBaseUrl)) {
                        if (shortfoot.get(i).contains("mp3")) {
                            audioPath = shortfoot.get(i);
                            tv_audio_time.setText(DateUtil.secToTime(data.getIntExtra("duration", 0)));
                            setAudio();
                        } else if (shortfoot.get(i).contains("mp4")) {
                            videoPath = shortfoot.get(i);
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            // For a server video, the duration is fetched through getRingDuring
                            // and the thumbnail loaded from imageTou, but only when imageTou is
                            // set; a local file gets its first frame from the retriever instead.
                            if (videoPath.contains(API.imgBaseUrl)) {
                                if (!TextUtils.isEmpty(imageTou)) {
                                    if (!TextUtils.isEmpty(getRingDuring(videoPath))) {
                                        videoLength = Integer.valueOf(getRingDuring(videoPath));
                                    }
                                    ImageLoader.getInstance().displayImage(imageTou, iv_voice);
                                }

                            } else {
                                media.setDataSource(videoPath);
                                // 将视频框值都以Bitmap类型表示，之后你可以将Bitmap图片上传或显示
                                Bitmap bitmap = media.getFrameAtTime();
                                if (!TextUtils.isEmpty(getRingDuring(videoPath))) {
                                    videoLength = Integer.valueOf(getRingDuring(videoPath));
                                }
                                iv_voice.setImageBitmap(bitmap);
                            }
                            CommonUtils.releaseRetriever(media);
                            iv_edit_play.setVisibility(View.VISIBLE);
                            iv_voice.setVisibility(View.VISIBLE);
                            ib_voice.setVisibility(View.GONE);

                        } else {
                            mFootData.add(shortfoot.get(i));
                        }

                    } else {
                        if (MediaFile.isVideoFileType(shortfoot.get(i))) {
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            // A local "thumbnail|path" pair is split, and only the path is kept as
                            // videoPath and used for the frame.
                            String voide = shortfoot.get(i), voidePath;
                            if (voide.contains("|")) {
                                voidePath = voide.split("\\|")[1];
                            } else {
                                voidePath = shortfoot.get(i);
                            }
                            media.setDataSource(voidePath);
                            Bitmap bitmap = media.getFrameAtTime();
                            CommonUtils.releaseRetriever(media);
                            iv_voice.setImageBitmap(bitmap);

                            iv_edit_play.setVisibility(View.VISIBLE);
                            iv_voice.setVisibility(View.VISIBLE);
                            ib_voice.setVisibility(View.GONE);

                            videoPath = voidePath;
                            LogUtil.e("videoPath", videoPath);

                        } else if (MediaFile.isAudioFileType(shortfoot.get(i))) {
                            // The sort screen's duration extra becomes Duration, which a new audio
                            // row saves as its size and duration.
                            Duration = data.getIntExtra("duration", 0);
                            tv_audio_time.setText(DateUtil.secToTime(Duration));
                            audioPath = shortfoot.get(i);
                            LogUtil.e("audioPath", audioPath);
                            setAudio();
                        } else {
                            mFootData.add(shortfoot.get(i));
                        }
                    }

                }


                mAdapter.notifyDataSetChanged();

            }


        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        //点击跳转到预览界面
        Intent intent = new Intent(this, PreViewAcitity.class);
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

    /**
     * Hashes with MD5 the user id, today's short date, the token id and three random numbers from
     * 0 to 19 appended as digits. Example: randoms 3, 17 and 0 append "3170".
     */
    private String getFootTag() {
        String md5 = SpUtil.get(Repository.LOGIN_USER_ID, "") + DateUtil.getStringDateShort() +
                Repository.getTokenId(this) + (new Random()).nextInt(20) + (new Random()).nextInt(20) + (new Random()).nextInt(20);
        return Md5Util.getMd5(md5);
    }

    /**
     * Same recipe as getFootTag; every new file row on save takes its tag from here.
     */
    private String getFileTag() {
        String md5 = SpUtil.get(Repository.LOGIN_USER_ID, "") + DateUtil.getStringDateShort() +
                Repository.getTokenId(this) + (new Random()).nextInt(20) + (new Random()).nextInt(20) + (new Random()).nextInt(20);
        return Md5Util.getMd5(md5);
    }

    // 获取指定文件存放目录
    public String getExternDir(String path) {
        String uri = "";
        try {
            uri = Environment.getExternalStorageDirectory() + "/lvcheng/" + path;
            File file = new File(uri);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            uri = "";
        }
        return uri;
    }

    /**
     * Created with the activity, so the no-argument Handler binds to the thread constructing it,
     * and the progress bar is updated from that thread's message queue.
     */
    MyHandler handler = new MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 200 carries the compression progress in arg1; any other message is ignored.
            switch (msg.what) {
                case 200:
                    int time = msg.arg1;
                    edit_progressbar.setCurrentProgress(time);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the compression and tracks it: start sets isZip and shows the overlay, a failure clears
     * the video and shows the picker again, and progress lines holding "time=" are parsed and sent
     * through the handler rather than applied to the bar here. Finish hides the overlay, shows the
     * output's first frame and clears isZip.
     */
    private void execCommand(String[] cmd) {
        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecStart() {
                isZip = true;
                edit_rl_compress.setVisibility(View.VISIBLE);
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
                iv_edit_play.setVisibility(View.GONE);
                ib_voice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExecProgress(String message) {
                Log.i(TAG, "progress " + message);
                if (message.contains("time=")) {
                    Message m = new Message();
                    m.what = 200;
                    m.arg1 = Integer.valueOf(getProgress(message));
                    handler.sendMessage(m);
                }
            }

            @Override
            public void onExecFinish() {
                edit_rl_compress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(videoPath)) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    // 将视频框值都以Bitmap类型表示，之后你可以将Bitmap图片上传或显示
                    Bitmap bitmap = media.getFrameAtTime();
                    CommonUtils.releaseRetriever(media);
                    iv_voice.setImageBitmap(bitmap);
                }
                isZip = false;
            }
        });
    }

    /**
     * Takes the last token containing "time=" and reads it as h:m:s. Seconds are minutes times 60
     * plus seconds, so hours are dropped, and the result is rounded milliseconds. Example:
     * "time=00:01:23.45" gives 83.45 seconds and "83450". It returns "0" while videoLength is
     * zero.
     */
    private String getProgress(String source) {
        String time = "";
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

    @Override
    public void itemOnClick(int position, View view) {
        Intent intent = new Intent(this, PreViewAcitity.class);
        intent.putStringArrayListExtra("data", mFootData);
        intent.putExtra("select", String.valueOf(position));
        MyApplication.CountNum = mFootData.size();
        startActivityForResult(intent, PRE_CODE);
    }

    //用一个集合来显示排序的item
    @Override
    public void onMove(int from, int to) {
        //这里进行一次数据的置换i，j，就是置换第i个和第j个图片的排序。置换之前是ds的值，置换之后需要把值设置回去。这样，图片顺序就会变更。
        synchronized (this) {
            if (from > to) {
                int all = from - to;
                for (int i = 0; i < all; i++) {
                    Collections.swap(mFootData, from - i, from - i - 1);
                }
            }
            if (from < to) {
                int all = to - from;
                for (int i = 0; i < all; i++) {
                    Collections.swap(mFootData, from + i, from + i + 1);
                }
            }


            mAdapter.setData(mFootData);
            //通知adapter数据改变了，类似notifyDataSetChanged()
            mAdapter.notifyItemMoved(from, to);
            mAdapter.show.clear();
            mAdapter.show.put(to, to);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is always consumed. It closes the screen only when no compression is
        // running, and without the confirmation dialog of the header back button.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isZip) {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 获取铃声时长
     *
     * @param mUri 铃声地址
     */
    public String getRingDuring(String mUri) {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {

            if (mUri != null) {
                HashMap<String, String> headers;
                headers = null;
                if (headers == null) {
                    headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                }
                mmr.setDataSource(mUri, headers);
            }

            // Reads the duration metadata as a string, which the sort handling then parses as an
            // int.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        } catch (Exception ex) {
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                // newer SDKs declare IOException here
            }
        }
        LogUtil.e("ryan", "duration " + duration);
        return duration;
    }

}
