/*
 * Drives the second step of a talent application: a free-text introduction capped at MAX_LENGTH
 * characters with a live counter, a voice clip that can be recorded, previewed, discarded or
 * uploaded, and a grid of up to six media items that holds pictures and at most one video.
 * Recording goes through AudioRecoderUtils, playback through AudioWife, and uploads through
 * HttpUtils. Upload results and playback progress all come back to the single TalentTwoHandler,
 * keyed by message codes. The handler, MienAdapter and onActivityResult share mienInfoList, the
 * adapter's IsVideo and IsAdd flags, and ResNum, the number of free media slots. Every added item
 * decrements ResNum and every deleted one increments it, so the counter label is always shown as 6
 * minus ResNum.
 */
package com.renvitix.lvcheng.mine.talent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.acp.Acp;
import com.renvitix.lvcheng.common.acp.AcpListener;
import com.renvitix.lvcheng.common.acp.AcpOptions;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.FileUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.LoadingUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.UriUtils;
import com.renvitix.lvcheng.common.view.InnerGridView;
import com.renvitix.lvcheng.mine.talent.util.AudioRecoderUtils;
import com.renvitix.lvcheng.mine.talent.util.PopupWindowFactory;
import com.renvitix.lvcheng.mine.talent.util.TimeUtils;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;

/**
 * Screen state is held in plain fields and toggled by click listeners, so each listener must leave
 * the views in a state the next listener expects.
 */
public class TalentApply_TwoActivity extends BaseActivity {

    private Context mContext;


    @BindView(R.id.et_travel_footprint_talent)
    EditText etTravelFootprintTalent;
    @BindView(R.id.btn_talent_two)
    Button btnTalentTwo;
    @BindView(R.id.ll_talent_two)
    LinearLayout llTalentTwo;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;
    @BindView(R.id.tv_record_state_talent)
    TextView tvRecordStateTalent;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_record_num)
    TextView tvRecordNum;
    @BindView(R.id.iv_record_save)
    ImageView ivRecordSave;

    @BindView(R.id.ll_honor_talent)
    LinearLayout llHonorTalent;
    @BindView(R.id.et_text_intro_talent)
    EditText etTextIntroTalent;
    @BindView(R.id.tv_count_intro_talent)
    TextView tvCountIntroTalent;

    @BindView(R.id.gv_work_img)
    InnerGridView gvWorkImg;
    @BindView(R.id.iv_add_work)
    ImageView ivAddWork;
    @BindView(R.id.gv_mien_img)
    InnerGridView gvMienImg;
    @BindView(R.id.tv_mien_num)
    TextView tvMienNum;
    @BindView(R.id.rl_record_user_talent)
    RelativeLayout rlRecordUserTalent;
    @BindView(R.id.rl_record_state)
    RelativeLayout rlRecordState;
    @BindView(R.id.tv_personage)
    TextView tvPersonage;
    @BindView(R.id.iv_record_img)
    ImageView ivRecordImg;
    @BindView(R.id.record_start_end)
    TextView recordStartEnd;
    @BindView(R.id.iv_add_talent_res)
    ImageView ivAddTalentRes;
    @BindView(R.id.rl_record_res)
    RelativeLayout rlRecordRes;
    @BindView(R.id.iv_record_delete)
    ImageView ivRecordDelete;
    @BindView(R.id.rl_record_maker)
    RelativeLayout rlRecordMaker;
    @BindView(R.id.ll_record_talent)
    LinearLayout llRecordTalent;
    @BindView(R.id.iv_record_stop_state_talent)
    ImageView ivRecordStopStateTalent;
    @BindView(R.id.iv_record_cancel)
    ImageView ivRecordCancel;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.seekbar_details_radio)
    SeekBar seekbarDetailsRadio;

    /**
     * Shared with MyTextWatcher, which uses it both for the remaining-count label and as the point
     * where extra input is trimmed.
     */
    int MAX_LENGTH = 500;//最大输入字数

    /**
     * True means the next tap on ivRecord starts a recording; false means it stops the one in
     * progress.
     */
    boolean recordFlag = true;
    /**
     * True means the next tap on rlRecordState starts playback; false means it stops it. The
     * completion listener in setAudio also sets it back to true.
     */
    boolean playFlag = true;


    /**
     * Created during construction with the no-argument Handler constructor, so it binds to the
     * looper of the thread building the activity. Messages to it therefore update views on that
     * thread.
     */
    TalentTwoHandler talentTwoHandler = new TalentTwoHandler();
    LoadingUtil loadingUtil = new LoadingUtil();
    AudioInfo audioInfo;
    /**
     * Filled from the upload callback (case 300) with the string the server returns for the
     * uploaded voice file.
     */
    private String voiceName = "";
    /**
     * Both values are captured when btnTalentTwo is tapped and sent by submitMien.
     */
    private String textIntro = "";
    private String trackCountry = "";
    /** The grid's pictures and video to send, and those uploaded so far (case 600). */
    private List<MienInfo> mienUpload = new ArrayList<>();
    private List<TalentRequest.DresserElegantBean> elegantList = new ArrayList<>();

    /**
     * Backing list of the media grid. In this code, type 0 marks a picture, type 1 a video and
     * type -1 the add-more placeholder.
     */
    List<MienInfo> mienInfoList = new ArrayList<>();
    MienAdapter mienAdapter;
    List<MienInfo> mienAllInfoList = new ArrayList<>();

    AudioWife audioWife;
    private PackageManager pm;

    private AudioRecoderUtils mAudioRecoderUtils;
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Free media slots out of six. Pickers are limited by it, and the label shows 6 - ResNum.
     */
    public  int ResNum = 6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_two);
        ButterKnife.bind(this);
        mContext = this;
        // Prepares the loading dialog that setRecordRes shows and the handler dismisses.
        loadingUtil.getInstence(mContext);
        setTransparentState(llTalentTwo);
        setTitleBtn("达人认证");
        tvRightTitle.setVisibility(View.GONE);
        pm = getPackageManager();

        // initView wires the intro watcher and the recorder, and initMien then attaches the grid
        // adapter.
        initView();
        initMien();
    }

    /**
     * Stops and releases the preview player while a clip is playing.
     */
    private void releasePreview() {
        if (!playFlag) {
            audioWife.release();
            playFlag = true;
        }
    }

    @Override
    protected void onDestroy() {
        releasePreview();
        if (!recordFlag) {
            mAudioRecoderUtils.stopRecord();
            recordFlag = true;
        }
        talentTwoHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    private void initMien() {
        // The adapter is given the activity's handler, which reacts to code 400 by opening the
        // media chooser and to code 444 by deleting the item at msg.arg1.
        mienAdapter = new MienAdapter(mContext, mienInfoList, talentTwoHandler);
        gvMienImg.setAdapter(mienAdapter);
    }

    private void initView() {
        etTextIntroTalent.addTextChangedListener(new MyTextWatcher());
        initRecord();

        // Padding is removed so the seek bar track spans the full width. It is disabled because
        // its progress is only driven by handler case 200, not by dragging.
        seekbarDetailsRadio.setPadding(0,0,0,0);
        seekbarDetailsRadio.setEnabled(false);
        // Cancel discards the recorded file and returns the recorder area to its pre-recording
        // look. It re-enables ivRecord, which the stop branch in initRecord disabled.
        ivRecordCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releasePreview();
                mAudioRecoderUtils.delectRecordFile();
                tvEndTime.setText("00:00");
                tvRecordNum.setText("0");
                ivRecord.setEnabled(true);
                ivRecordCancel.setVisibility(View.INVISIBLE);
                ivRecordSave.setVisibility(View.INVISIBLE);
                ivRecordStopStateTalent.setVisibility(View.INVISIBLE);
                tvRecordStateTalent.setVisibility(View.INVISIBLE);

                // Sets tvRecordStateTalent to GONE right after setting it INVISIBLE, so GONE is
                // the state that sticks.
                seekbarDetailsRadio.setVisibility(View.GONE);
                tvRecordStateTalent.setVisibility(View.GONE);
                recordStartEnd.setVisibility(View.GONE);
                rlRecordState.setVisibility(View.GONE);
            }
        });

        // Save swaps the recorder panel for the result panel and uploads the recorded file with
        // type "2" and no size. The reply arrives as handler case 300, or -300 on failure.
        ivRecordSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRecordMaker.setVisibility(View.GONE);
                rlRecordRes.setVisibility(View.VISIBLE);
                setRecordRes("2", "", new File(mAudioRecoderUtils.getRecordVoice()));
            }
        });

        // Delete performs the same reset as cancel and also swaps back from the result panel to
        // the recorder panel.
        ivRecordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlRecordMaker.setVisibility(View.VISIBLE);
                rlRecordRes.setVisibility(View.GONE);
                releasePreview();
                mAudioRecoderUtils.delectRecordFile();
                tvEndTime.setText("00:00");
                tvRecordNum.setText("0");
                ivRecord.setEnabled(true);
                ivRecordCancel.setVisibility(View.INVISIBLE);
                ivRecordSave.setVisibility(View.INVISIBLE);
                ivRecordStopStateTalent.setVisibility(View.INVISIBLE);
                tvRecordStateTalent.setVisibility(View.INVISIBLE);
                seekbarDetailsRadio.setVisibility(View.GONE);
                tvRecordStateTalent.setVisibility(View.GONE);
                recordStartEnd.setVisibility(View.GONE);
                rlRecordState.setVisibility(View.GONE);
            }
        });
        rlRecordState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放录音
                if (playFlag) {
                    ivRecordStopStateTalent.setImageResource(R.drawable.record_stop);
                    tvRecordStateTalent.setText("暂停");
                    seekbarDetailsRadio.setVisibility(View.VISIBLE);
                    recordStartEnd.setVisibility(View.VISIBLE);
                    tvStartTime.setVisibility(View.VISIBLE);
                    tvStartTime.setText("00:00");
                    setAudio();
                    audioWife.play();
                    playFlag = false;

                } else {
                    //停止播放
                    audioWife.release();
                    seekbarDetailsRadio.setProgress(0);
                    playFlag = true;
                    ivRecordStopStateTalent.setImageResource(R.drawable.record_play);
                    tvRecordStateTalent.setText("试听");
                    tvStartTime.setVisibility(View.GONE);
                    seekbarDetailsRadio.setVisibility(View.GONE);
                    recordStartEnd.setVisibility(View.GONE);
                }
            }
        });

        btnTalentTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the two text fields, then uploads the grid's pictures and video one by one
                // (case 600) and sends the application after the last (submitMien).
                textIntro = etTextIntroTalent.getText().toString();
                trackCountry = etTravelFootprintTalent.getText().toString();
                elegantList.clear();
                mienUpload.clear();
                for (MienInfo mien : mienInfoList) {
                    if (mien.getMien_type() >= 0) mienUpload.add(mien);
                }
                submitMien();
            }
        });

        tvMienNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the counter opens the same picture/video chooser that handler case 400
                // opens.
                imagePopwindow();
            }
        });


    }

    private void setAudio() {
        audioInfo = new AudioInfo();
        audioInfo.setUri(Uri.fromFile(new File(mAudioRecoderUtils.getRecordVoice())));
        // Code 200 matches the handler case that casts msg.obj to AudioInfo and updates both time
        // labels and the seek bar.
        audioInfo.setCode(200);
        audioInfo.setHandler(talentTwoHandler);
        audioInfo.setContext(mContext);
        audioInfo.setAudioPath(mAudioRecoderUtils.getRecordVoice());
        audioWife = AudioWife.getInstance()
                .init(audioInfo)
                .addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On natural end of playback, the player is released and the preview
                        // controls are reset just as a manual stop does, plus a "finished" toast.
                        audioWife.release();
                        playFlag = true;
                        ivRecordStopStateTalent.setImageResource(R.drawable.record_play);
                        tvRecordStateTalent.setText("试听");
                        seekbarDetailsRadio.setProgress(0);
                        tvStartTime.setVisibility(View.GONE);
                        seekbarDetailsRadio.setVisibility(View.GONE);
                        recordStartEnd.setVisibility(View.GONE);
                        ToastUtil.showToast("播放完成");
                    }
                });

        // The seek bar is bound only after init returns, so it is attached to the player instance
        // just built.
        audioWife.setSeekBar(seekbarDetailsRadio);
    }

    /**
     * 上传录音资源
     */
    void setRecordRes(String type, String imgSize, File file) {
        // The dialog shown here stays up until the handler receives 300 or -300.
        loadingUtil.show();
        // The last argument is the message code the upload result is posted under.
        HttpUtils.PostHttpFile(mContext, API.UP_Load_New, type, file, imgSize, talentTwoHandler, 300);
    }

    private void initRecord() {
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap toggles between starting and stopping a recording, according to recordFlag.
                if (recordFlag) {
                    // Grants are checked against the fixed package name. If the permission is
                    // missing, Acp requests it and recording starts only in onGranted.
                    boolean permission = pm.checkPermission(Manifest.permission.RECORD_AUDIO,
                            "com.renvitix.lvcheng") == PackageManager.PERMISSION_GRANTED;
                    if (permission) {
                        //开始录音
                        ivRecord.setImageResource(R.drawable.record_icon_select);
                        ToastUtil.showToast("点击开始录制");
                        mAudioRecoderUtils.startRecord();
                        recordFlag = false;
                    } else {
                        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                        .setPermissions(
                                                Manifest.permission.RECORD_AUDIO)
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        ivRecord.setImageResource(R.drawable.record_icon_select);
                                        //开始录音
                                        mAudioRecoderUtils.startRecord();
                                        ToastUtil.showToast("开始录制");
                                        recordFlag = false;
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        // On denial recordFlag stays true, so the next tap checks
                                        // and asks again.
                                        ToastUtil.showToast("权限拒绝");
                                    }
                                });
                    }
                } else {
                    // The stop branch disables ivRecord so no second recording can start until
                    // cancel or delete re-enables it. It then reveals the preview, cancel and save
                    // controls.
                    ivRecord.setImageResource(R.drawable.record_icon);
                    mAudioRecoderUtils.stopRecord();
                    ToastUtil.showToast("录制结束");
                    ivRecord.setEnabled(false);
                    recordFlag = true;
                    ivRecordCancel.setVisibility(View.VISIBLE);
                    ivRecordSave.setVisibility(View.VISIBLE);
                    ivRecordStopStateTalent.setVisibility(View.VISIBLE);
                    rlRecordState.setVisibility(View.VISIBLE);

                    ivRecordStopStateTalent.setImageResource(R.drawable.record_play);
                    tvRecordStateTalent.setVisibility(View.VISIBLE);
                    tvRecordStateTalent.setText("试听");
                    // The count shows that one recording now exists. Cancel and delete set it back
                    // to "0".
                    tvRecordNum.setText("1");
                }
            }
        });

        // The popup layout is inflated only to reach its icon and time views. The
        // PopupWindowFactory instance is not stored.
        View view = View.inflate(this, R.layout.layout_record_popup, null);
        new PopupWindowFactory(this, view);

        mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
        mTextView = (TextView) view.findViewById(R.id.tv_recording_time);

        // Created after the click listeners above. Those listeners reach mAudioRecoderUtils only
        // when tapped, by which time it exists.
        mAudioRecoderUtils = new AudioRecoderUtils();

        //录音回调
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            //录音中....db为声音分贝，time为录音时长
            @Override
            public void onUpdate(double db, long time) {
                // During recording the end-time label shows elapsed length. The db value is not
                // used.
                tvEndTime.setText(TimeUtils.long2String(time));
            }

            //录音结束，filePath为保存路径
            @Override
            public void onStop(String filePath) {
                Toast.makeText(mContext, "录音保存在：" + filePath, Toast.LENGTH_SHORT).show();
                // Resets the popup's time label to the text long2String gives for zero.
                mTextView.setText(TimeUtils.long2String(0L));
            }
        });
    }


    /**
     * 上传达人认证信息
     */
    void submitTalentMessage(ParamRequest paramRequest, List<TalentRequest.DresserElegantBean> dresserElegantBeanList, List<TalentRequest.DresserHonorBean> dresserHonorBeanList, List<TalentRequest.DresserBookBean> dresserBookBeanList) {
        // Bundles the session token, the stored user id, platform and version with the form
        // parameters and the three lists. The server reply is posted to the handler under code
        // 500.
        TalentRequest talentRequest = new TalentRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, paramRequest, dresserElegantBeanList, dresserHonorBeanList, dresserBookBeanList);
        HttpUtils.PostHttp(talentRequest, API.SET_TalentMessage, talentTwoHandler, 500);
    }

    /**
     * Uploads the next grid item of mienUpload (reply case 600); once all are uploaded, sends the
     * intro, the voice, the footprint countries and the uploaded items.
     */
    void submitMien() {
        if (elegantList.size() < mienUpload.size()) {
            MienInfo mien = mienUpload.get(elegantList.size());
            HttpUtils.PostHttpFile(mContext, API.UP_Load, mien.getMien_type() == 1 ? "3" : "1", new File(mien.getMien_url()), "", talentTwoHandler, 600);
            return;
        }
        ParamRequest paramRequest = new ParamRequest();
        paramRequest.setTextDesc(textIntro);
        paramRequest.setVoiceName(voiceName);
        paramRequest.setTravelFootmark(trackCountry);
        submitTalentMessage(paramRequest, elegantList, null, null);
    }

    /**
     * 获取用户头像
     */
    void getUserImage() {
        // A cached avatar file is decoded directly. Otherwise the 240-size avatar is downloaded
        // into the same path, so later calls take the cached branch.
        if (FileUtil.fileIsExists(DataRepository.userHead)) {
            File file = new File(DataRepository.userHead);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(2));
            ivRecordImg.setImageBitmap(bitmap);
        } else {
            // The task is tagged with the full-size icon key but downloads the 240 variant. It
            // retries up to three times before reporting error.
            FileDownloader.getImpl().create(API.imgBaseUrl + SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE_240, ""))
                    .setTag(SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, ""))
                    .setPath(DataRepository.userHead)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtil.e("llllllll==", "pending");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            LogUtil.e("llllllll==", "progress");
                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task) {
                            LogUtil.e("=====llllllll==", "blockComplete");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // On completion the downloaded file is decoded at half size into
                            // ivRecordImg, the same way as the cached branch.
                            File file = new File(task.getPath());
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(2));
                            ivRecordImg.setImageBitmap(bitmap);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LogUtil.e("llllllll==", "paused");
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            LogUtil.e("llllllll==", "error");
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            LogUtil.e("llllllll==", "warn");
                        }
                    }).setAutoRetryTimes(3).start();
        }
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Requests garbage collection before each decode. inPurgeable lets the system reclaim the
        // pixel memory of the decoded bitmap.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // A sample size of 2 halves each side. For example, a 480x480 avatar decodes as 240x240,
        // one quarter of the pixels.
        options.inSampleSize = inSampleSize;
        return options;
    }


    private void imagePopwindow() {
        // The first child of the content frame serves as the anchor for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(MyApplication.getAppContent(), R.layout.popup_foot_more, null);
        Button bt_addimage_camera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        Button bt_addimage_photo = (Button) popView.findViewById(R.id.bt_addimage_photo);
        Button bt_addimage_cancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);


        // The shared popup layout is relabelled: the camera button adds pictures and the photo
        // button adds a video.
        bt_addimage_camera.setText("添加图片");
        bt_addimage_photo.setText("添加视频");

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Full-screen size, so the translucent background set below dims the whole screen.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true); // 使其聚集
        popWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any finger-up on the popup's own view closes it. Returning true consumes every
                // touch so nothing reaches the views underneath.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss(); // popWindow消失
                }
                return true;
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button matches no case and only reaches the dismiss at the end, which
                // runs after every branch.
                switch (v.getId()) {
                    case R.id.bt_addimage_camera:
                        //图片
                        if (ResNum != 0) {
                            new PickConfig.Builder(TalentApply_TwoActivity.this)
                                    .pickMode(PickConfig.MODE_MULTIP_PICK)//设置图片选取模式，单选或多选
                                    .maxPickSize(ResNum)          //设置最大选取图片数目
                                    .spanCount(3)                 //每行显示图片个数
                                    .checkImage(false)            //是否选中图片
                                    .useCursorLoader(false)       //使用CursorLoader方式刷新图片
                                    .toolbarColor(R.color.colorPrimary)  //图片选取页顶部工具栏背景色
                                    .build();
                        } else {
                            ToastUtil.showToast("图片已经添加完了");
                        }
                        break;
                    case R.id.bt_addimage_photo:
                        if (ResNum != 0) {
                            // Only one video is allowed. IsVideo is set when one is added and
                            // cleared when it is deleted in handler case 444.
                            if (!mienAdapter.IsVideo) {
                                Intent photo = new Intent(Intent.ACTION_GET_CONTENT);
                                photo.setType("video/*");
                                photo.addCategory(Intent.CATEGORY_OPENABLE);
                                // Request code 101 is matched in onActivityResult.
                                startActivityForResult(photo, 101);
                            } else {
                                ToastUtil.showToast("已有视频了");
                            }
                        } else {
                            ToastUtil.showToast("已经没地了");
                        }


                        break;
                }
                popWindow.dismiss();
            }
        };

        bt_addimage_camera.setOnClickListener(listener);
        bt_addimage_photo.setOnClickListener(listener);
        bt_addimage_cancel.setOnClickListener(listener);

        // Translucent black backdrop behind the popup content.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked video takes one slot. Its path is resolved from the returned Uri, and the frame
        // getFrameAtTime returns is used as the thumbnail.
        if (requestCode == 101 && resultCode == RESULT_OK
                && data != null) {
            ResNum--;
            Uri uri = data.getData();
            String path = UriUtils.getPath(this, uri);
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            //获得第一帧图片
            Bitmap bitmap = media.getFrameAtTime();
            CommonUtils.releaseRetriever(media);

            // A video item gets id -2 and type 1, which case 444 checks to clear IsVideo.
            MienInfo mienInfo = new MienInfo( -2, path, 1);
            mienInfo.setBitmap(bitmap);
            mienInfoList.add(mienInfo);
            mienAdapter.IsVideo = true;
            mienAdapter.notifyDataSetChanged();
            // For example, adding a video to an empty grid moves ResNum from 6 to 5, and the label
            // shows "1".
            tvMienNum.setText(""+(6-ResNum));

        }
        // Request code 10607 carries the picker's list of picture paths under
        // "extra_string_array_list".
        if (requestCode == 10607 && data != null) {
            ArrayList<String> pick = data.getStringArrayListExtra("extra_string_array_list");
            LogUtil.e("路径", pick.toString());

            for (int i = 0; i < pick.size(); i++) {

                ResNum--;
                // Each picked path takes one slot and becomes a type-0 item. With ResNum 5 and
                // three pictures picked, ResNum becomes 2 and the label shows "4".
                MienInfo mienInfo = new MienInfo(i, pick.get(i), 0);
                mienInfoList.add(mienInfo);
            }
            tvMienNum.setText(""+(6-ResNum));
            mienAdapter.notifyDataSetChanged();

        }
    }

    class TalentTwoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    AudioInfo audioInfo = (AudioInfo) msg.obj;
                    // Case 200 is playback progress: both time labels are refreshed, then the seek
                    // bar's max is set to the total time before its progress is set.
                    tvStartTime.setText(TimeUtils.long2String(audioInfo.getCurrentTime()));
                    tvEndTime.setText(TimeUtils.long2String(audioInfo.getCountTime()));
                    seekbarDetailsRadio.setMax(audioInfo.getCountTime());
                    seekbarDetailsRadio.setProgress(audioInfo.getCurrentTime());
                    LogUtil.e("countTime=====", audioInfo.getCountTime() + "==:==" + audioInfo.getCurrentTime());
                    break;
                // Case -300 only closes the loading dialog. The panels stay as the save click left
                // them.
                case -300:
                    loadingUtil.dismiss();
                    break;
                case 300://上传录音回调
                    loadingUtil.dismiss();
                    // Case 300 stores the returned voice name, then loads the user's avatar into
                    // the recording result panel.
                    voiceName = (String) msg.obj;
                    getUserImage();
                    ToastUtil.showToast(voiceName);
                    break;
                case 400:
                    imagePopwindow();
                    break;
                case 600://上传风采回调
                    TalentRequest.DresserElegantBean elegant = new TalentRequest.DresserElegantBean();
                    elegant.setEdtype(mienUpload.get(elegantList.size()).getMien_type() == 1 ? "3" : "1");
                    elegant.setSource((String) msg.obj);
                    elegant.setImg480((String) msg.obj);
                    elegantList.add(elegant);
                    submitMien();
                    break;
                case 500://达人申请回调
                    ToastUtil.showToast("达人申请已提交!");
                    break;
                case -500:
                case -600:
                    ToastUtil.showToast("ERROR_" + -msg.what + ":" + msg.obj);
                    break;
                case 444://删除照片
                    // Case 444 deletes the grid item at msg.arg1. If that item was the video,
                    // another video may be picked again.
                    int position = msg.arg1;
                    ToastUtil.showToast(position + "==:==" + "位置");
                    if (mienInfoList.get(position).getMien_type() == 1) {
                        mienAdapter.IsVideo = false;
                    }
                    mienInfoList.remove(position);
                    // The freed slot is returned to ResNum before the label is refreshed below.
                    ResNum++;

                    // Sets IsAdd when any add placeholder is still in the list. This loop never
                    // sets it back to false.
                    for (int j = 0; j < mienInfoList.size(); j++) {
                        if (mienInfoList.get(j).getMien_type() == -1) {
                            mienAdapter.IsAdd = true;
                        }

                    }

                    // Without a placeholder flag, an add tile is appended at the end. For example,
                    // deleting index 1 of [pic, video, pic] with ResNum 3 leaves [pic, pic, add]
                    // and ResNum 4, and the label shows "2".
                    if (!mienAdapter.IsAdd) {
                        mienInfoList.add(mienInfoList.size(), new MienInfo(R.drawable.add_talent_res, null, -1));
                    }

                    mienAdapter.notifyDataSetChanged();
                    tvMienNum.setText(""+(6-ResNum));
                    break;
            }
        }
    }


    class MyTextWatcher implements TextWatcher {
        private CharSequence temp;
        private int selectionStart;//光标开始位置
        private int selectionEnd;//光标结束位置


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can compare its length with MAX_LENGTH.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Remaining characters, shown against the cap. For example, 480 characters typed shows
            // "20/500".
            int number = MAX_LENGTH - s.length();
            tvCountIntroTalent.setText(number + "/500");
            selectionStart = etTextIntroTalent.getSelectionStart();
            selectionEnd = etTextIntroTalent.getSelectionEnd();
            // Over the cap, the excess characters just before the cursor are removed. The text is then set
            // back, which runs this watcher again; that run makes no deletion once the length is
            // within MAX_LENGTH. The cursor is then placed where the removed text began.
            if (temp.length() > MAX_LENGTH) {
                int excess = s.length() - MAX_LENGTH;
                int deleteStart = Math.max(0, selectionEnd - excess);
                s.delete(deleteStart, deleteStart + excess);
                etTextIntroTalent.setText(s);
                etTextIntroTalent.setSelection(deleteStart);
            }
        }
    }
}
