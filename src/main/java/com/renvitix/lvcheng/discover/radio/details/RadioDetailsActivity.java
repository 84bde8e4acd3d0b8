/*
 * Shows one voice-radio item and lets the user play and share it. onCreate reads the radio id from
 * the intent and posts a details request. The reply arrives on the shared RadioDetailsHandler and
 * fills the text, the cover images and the play-state icons. Playback goes through the AudioWife
 * singleton: play() gives it the same handler, so progress messages (what 9999) drive the circular
 * bar, the seek bar and the elapsed time, and dragging the seek bar moves the player. Sharing is a
 * chain: the popup sets intFlag and asks the server for share content, the 400 reply opens the
 * share library for the chosen platform, and its success callback posts a mileage record whose
 * 4321 reply shows a toast.
 */
package com.renvitix.lvcheng.discover.radio.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.anim.PlayAnim;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.AppUtil;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.mine.talent.util.TimeUtils;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.share.AddMilesRecordRequest;
import com.renvitix.lvcheng.share.AddMilesRecordResponse;
import com.renvitix.lvcheng.track.ResultData;
import com.renvitix.lvcheng.track.UsetFootOrTravelRequestBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import info.abdolahi.CircularMusicProgressBar;

/**
 * 语音电台详情
 */

public class RadioDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_play_state_details_radio)
    ImageView ivPlayStateDetailsRadio;
    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;
    @BindView(R.id.tv_name_title_web)
    TextView tvNameTitleWeb;
    @BindView(R.id.iv_back_title_web)
    ImageView ivBackTitleWeb;
    @BindView(R.id.iv_share_title_map)
    ImageView ivShareTitleMap;
    @BindView(R.id.iv_img_details_radio)
    ImageView ivImgDetailsRadio;
    @BindView(R.id.tv_current_time_details_radio)
    TextView tvCurrentTimeDetailsRadio;
    @BindView(R.id.tv_all_time_details_radio)
    TextView tvAllTimeDetailsRadio;
    @BindView(R.id.tv_play_num_details_radio)
    TextView tvPlayNumDetailsRadio;
    @BindView(R.id.tv_content_details_radio)
    TextView tvContentDetailsRadio;
    @BindView(R.id.ll_radio_details)
    RelativeLayout llRadioDetails;
    @BindView(R.id.seekbar_details_radio)
    StartPointSeekBar seekbarDetailsRadio;
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar fm_play;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;

    private boolean playState = true;

    private RadioDetailsResponse radioDetailsResponse;
    /**
     * Every HTTP reply and every player progress message comes through this one handler.
     * Message.what picks the branch: 200, 400, 4321 and 9999 for results, and their negative codes
     * for error texts.
     */
    private RadioDetailsHandler rdHandler = new RadioDetailsHandler();

    /**
     * Radio id taken from the intent. It is sent with the details, share and mileage requests, and
     * compared with AudioWife.PointID to tell whether the audio playing right now is this radio.
     */
    private String radioId;

    /**
     * The share popup sets this before the share request is sent. The 400 reply reads it later to
     * choose the platform, so it must be set first.
     */
    private int intFlag = -1;  //  1 为微信好友, 2 为微信朋友圈  3 为新浪微博

    /**
     * Shown before the details request. handleMessage dismisses it on whatever message arrives
     * next while it is showing, progress ticks included.
     */
    private LoadingDialog loadingDialog;
    private Context mContext;
    public String voiceUrl;
    /**
     * Set together with intFlag in the popup. Only the failure and cancel toasts use it, as a
     * prefix.
     */
    public String shareType;    //  分享方式 微信朋友圈/ 微信朋友/ 微博

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_radio);
        ButterKnife.bind(this);
        setTransparentState(llRadioDetails);
        mContext = this;
        seekbarDetailsRadio.setPadding(0, 0, 0, 0);
        loadingDialog = new LoadingDialog(mContext);
        String title = getIntent().getStringExtra("radioTitle");
        // Read before getRadioDetails sends it. The progress branch and the share callbacks also
        // use this field.
        radioId = getIntent().getStringExtra("radioId");
        setTitleBtn(title);
        initOnclick();
        // The playback widgets are not set here. IsPlay sets them once the 200 reply arrives, so
        // audio already playing from another screen shows only after the details load.
        getRadioDetails(radioId);
    }

    private void initOnclick() {
        seekbarDetailsRadio.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                LogUtil.e("value====", value + "------" + value / 100);
                // Seek bar values are percentages, and dividing by 100 gives the fraction passed
                // to setSeekTo: 25 becomes 0.25. Seeking only happens while audio plays, so
                // dragging the bar when stopped starts nothing.
                if (AudioWife.IsPlayIng)
                    AudioWife.getInstance().setSeekTo(value / 100);
            }
        });

        // The empty listener makes the root layout clickable, so it consumes clicks that reach it.
        llRadioDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Registered on the shared player. When a track finishes it puts the circular bar, the
        // seek bar, the elapsed time and both play icons back to the idle state.
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                fm_play.setValue(0);
                fm_play.setImageResource(R.mipmap.default_image);
                fm_play.clearAnimation();
                seekbarDetailsRadio.setProgress(0);
                ivPlayStateDetailsRadio.setImageResource(R.drawable.play_radio);
                ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
            }
        });

        // The circular control is a toggle. If any item is playing, even one from elsewhere, it
        // releases the player and resets the widgets. Otherwise it starts this radio, but only
        // after the details have loaded and only if they include a voice path.
        fm_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    fm_play.setValue(0);
                    fm_play.clearAnimation();
                    seekbarDetailsRadio.setProgress(0);
                    ivPlayStateDetailsRadio.setImageResource(R.drawable.play_radio);
                    tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
                    ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                } else {
                    if (radioDetailsResponse != null && radioDetailsResponse.getFmVoice() != null) {
                        // play() reads only the voice path, the small image and the id, so a
                        // PlaceListBean with those three fields is enough.
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(radioDetailsResponse.getFmSmallImage());
                        data.setVoiceUrl(radioDetailsResponse.getFmVoice());
                        data.setId(radioDetailsResponse.getId());
                        play(data);
                        ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
                        ivPlayStateDetailsRadio.setImageResource(R.drawable.stop_radio);
                    }
                }
            }
        });

        ivShareTitleWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopwindow();
            }
        });

        // The header button, unlike the circular control, checks whose audio is playing. If this
        // radio plays, it stops it. If another item plays, it releases that item and starts this
        // radio. If nothing plays, it starts this radio.
        ivPlayStateDetailsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AudioWife.IsPlayIng) {
                    if (radioDetailsResponse != null && AudioWife.PointID.equals(radioDetailsResponse.getId())) {
                        AudioWife.getInstance().release();
                        fm_play.setValue(0);
                        fm_play.clearAnimation();
                        seekbarDetailsRadio.setProgress(0);
                        ivPlayStateDetailsRadio.setImageResource(R.drawable.play_radio);
                        tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
                        ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                    } else {
                        AudioWife.getInstance().release();
                        if (radioDetailsResponse != null && radioDetailsResponse.getFmVoice() != null) {
                            QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                            data.setImgSmallUrl(radioDetailsResponse.getFmSmallImage());
                            data.setVoiceUrl(radioDetailsResponse.getFmVoice());
                            data.setId(radioDetailsResponse.getId());
                            play(data);
                            ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
                            ivPlayStateDetailsRadio.setImageResource(R.drawable.stop_radio);
                        }
                    }
                } else {
                    if (radioDetailsResponse != null && radioDetailsResponse.getFmVoice() != null) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(radioDetailsResponse.getFmSmallImage());
                        data.setVoiceUrl(radioDetailsResponse.getFmVoice());
                        data.setId(radioDetailsResponse.getId());
                        play(data);
                        ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
                        ivPlayStateDetailsRadio.setImageResource(R.drawable.stop_radio);
                    }
                }
            }
        });

    }

    /**
     * 获取电台详情数据
     */
    void getRadioDetails(String radioId) {
        // Shown here and dismissed by the handler on the next message.
        loadingDialog.show();
        RadioDetailsRequest request = new RadioDetailsRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, radioId);
        // The reply comes back on rdHandler as what 200 with the JSON string, or as -200 with an
        // error text.
        HttpUtils.PostHttp(request, API.GET_RadioDetails, rdHandler, 200);
    }

    private void play(QuerySpotBean.DataBean.PlaceListBean data) {
        // The voice and image paths in the response are relative, so both get API.imgBaseUrl in
        // front.
        String path = API.imgBaseUrl + data.getVoiceUrl();

        AudioInfo info = new AudioInfo();
        info.setPointId(data.getId());
        info.setAudioPath(path);
        // Code 9999 matches the progress branch in handleMessage. setHandler(rdHandler) sends
        // those messages to this screen.
        info.setCode(9999);
        info.setContext(this);
        info.setUri(Uri.parse(path));
        info.setHandler(rdHandler);
        info.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
        // Kept in a shared field so IsPlay can redraw the playing item's cover when a details
        // screen opens while audio plays.
        Repository.AUDIO_PLAY_IMAGE_PATH = info.getImagePath();
        AudioWife.getInstance().init(info).play();
        // Progress goes back to zero before the first tick, and the play animation starts on the
        // cover.
        fm_play.setValue(0);
        fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));

        // Loads the cover as a 200 by 200 centre-cropped bitmap. setResource is overridden to call
        // setImageBitmap directly and to skip null results.
        Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200)
                .into(new BitmapImageViewTarget(fm_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            fm_play.setImageBitmap(resource);
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Brings the playback widgets in line with the global player after the details load. If audio
     * is playing, it takes over the progress messages by giving rdHandler to the player, redraws
     * the stored cover, restarts the animation and shows rlPlay. The header icon shows stop only
     * when the playing item is this radio, but the circular icon shows stop for any playing item.
     */
    void IsPlay(String radioId) {
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().setHandler(rdHandler);
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                // The image loader shows a bitmap when its background load finishes. Glide's load
                // also sets it when it finishes.
                ImageLoader.getInstance().loadImage(Repository.AUDIO_PLAY_IMAGE_PATH, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null)
                            fm_play.setImageBitmap(bitmap);
                    }
                });
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200)
                        .into(new BitmapImageViewTarget(fm_play) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    fm_play.setImageBitmap(resource);
                                }
                            }
                        });
            }
            // The animation is cleared and then started again, so it restarts from the beginning.
            fm_play.clearAnimation();
            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            rlPlay.setVisibility(View.VISIBLE);
            if (radioId.equals(AudioWife.PointID))
                ivPlayStateDetailsRadio.setImageResource(R.drawable.stop_radio);
            else ivPlayStateDetailsRadio.setImageResource(R.drawable.play_radio);
            ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
        } else
            ivPlay.setBackgroundResource(R.mipmap.cmp_play);
    }

    /**
     * Asks the server for share content for the given object. The reply arrives as what 400, where
     * intFlag, set just before by the popup, chooses the platform.
     */
    void getShare(String ObjectId, String flag) {
        UsetFootOrTravelRequestBean usetFootOrTravelRequestBean = new UsetFootOrTravelRequestBean(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,
                "2.0.3", ObjectId, flag,
                "2.0.4", "");

        HttpUtils.PostHttp(usetFootOrTravelRequestBean, API.userFootOrTrack_share, rdHandler, 400);

    }

    /**
     * Opens a full-screen share popup over a tinted backdrop. parent is the first child of the
     * content frame and serves only as the anchor for showAtLocation at the top left.
     */
    public void sharePopwindow() {
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_share, null);
        final LinearLayout friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
        final LinearLayout weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
        final LinearLayout xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
        TextView cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;

        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);

        // Releasing a touch anywhere on the popup's own area dismisses it. Returning true consumes
        // the event, while the option rows still get their own clicks.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });

        // Each platform option sets shareType and intFlag before calling getShare, because the
        // asynchronous reply reads intFlag. Cancel falls to default and only dismisses the popup.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_friend_share:
                        shareType = "微信朋友圈";
                        intFlag = 2;
                        getShare(radioId, "7");
                        break;
                    case R.id.id_weixin_share:
                        shareType = "微信好友";
                        intFlag = 1;
                        getShare(radioId, "7");
                        break;
                    case R.id.id_xinlang_share:
                        shareType = "微博";
                        intFlag = 3;
                        getShare(radioId, "7");
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        };
        friend_share.setOnClickListener(listener);
        weixin_share.setOnClickListener(listener);
        xinlang_share.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);

        // Touches outside the popup are allowed to dismiss it. The background drawable set below
        // goes with this outside-touch setting.
        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds the share link and the image path, then starts a ShareAction for platform 1, 2 or 3,
     * which map to SHARE_MEDIA.WEIXIN, WEIXIN_CIRCLE and SINA. Any other value does nothing.
     */
    private void shareType(int platform, ResultData.DataBean dataBean) {
        String image = dataBean.getImage();
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        String url;
        // Adds the user, version and platform parameters with the right separator. A link ending
        // "radio?id=5" gets "&userId=…", and a link ending "radio" gets "?userId=…", so only one
        // "?" starts the query.
        if (dataBean.getShareUrl().contains("?")) {
            url = dataBean.getShareUrl() + "&userId=" + userId + "&version=" + AppUtil.getVersion(MyApplication.getAppContent()) + "&platform=android&isapp=2";
        } else {
            url = dataBean.getShareUrl() + "?userId=" + userId + "&version=" + AppUtil.getVersion(MyApplication.getAppContent()) + "&platform=android&isapp=2";
        }
        if (!image.contains("http://") && !image.contains("https://"))
            image = API.imgBaseUrl + image;

        switch (platform) {
            case 1:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(dataBean.getShareText())
                        .withTargetUrl(url)
                        .withMedia(new UMImage(mContext, image))
                        .withTitle(dataBean.getTitle())
                        .share();
                break;
            case 2:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(dataBean.getShareText())
                        .withTargetUrl(url)
                        .withMedia(new UMImage(mContext, image))
                        .withTitle(dataBean.getTitle())
                        .share();
                break;
            case 3:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(dataBean.getShareText())
                        .withTargetUrl(url)
                        .withMedia(new UMImage(mContext, image))
                        .withTitle(dataBean.getTitle())
                        .share();
                break;
        }
    }

    /**
     * Every successful share posts a mileage record for this radio with source code "13". Failure
     * and cancel only show a toast that names the chosen platform.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            AddUserLiCheng(radioId, "13");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, shareType + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, shareType + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * @param id      内容 ID
     * @param srcCord 类型代码
     */
    void AddUserLiCheng(String id, String srcCord) {
        // The reply arrives as what 4321 with the amount earned, or as -4321 with an error text
        // that is shown as it is.
        AddMilesRecordRequest addMilesRecordRequest = new AddMilesRecordRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, id, srcCord);
        HttpUtils.PostHttp(addMilesRecordRequest, API.Get_ADD_UserLiCheng, rdHandler, 4321);
    }

    /**
     * Built with the default constructor while the activity is constructed, so it runs on the main
     * thread and can update views directly.
     */
    class RadioDetailsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message, progress ticks included, closes the loading dialog if it is still
            // showing.
            if (loadingDialog.isLoading())
                loadingDialog.dismiss();
            switch (msg.what) {
                case 200:
                    String detailsJson = (String) msg.obj;
                    // The parsed response is kept in a field that both play listeners check. Until
                    // this reply arrives, neither control can start playback.
                    radioDetailsResponse = JsonUtil.parseJsonToBean(detailsJson, RadioDetailsResponse.class);
                    ImageLoadUtil.getInstance().displayUrl(API.imgBaseUrl + radioDetailsResponse.getFmSmallImage(), ivImgDetailsRadio);
                    voiceUrl = API.imgBaseUrl + radioDetailsResponse.getFmVoice();
                    tvContentDetailsRadio.setText(radioDetailsResponse.getFmDesc());
                    // The total length is a string. Integer.valueOf parses it and secToTime
                    // formats it.
                    tvAllTimeDetailsRadio.setText(DateUtil.secToTime(Integer.valueOf(radioDetailsResponse.getFmVoiceLength())));
                    tvPlayNumDetailsRadio.setText(radioDetailsResponse.getPlayNum() + "次");

                    String name = radioDetailsResponse.getFmTitle();

                    // Draws this radio's cover on the circular control, using the same 200 by 200
                    // centre-crop as play().
                    Glide.with(mContext).load(API.imgBaseUrl + radioDetailsResponse.getFmSmallImage()).asBitmap().centerCrop().override(200, 200)
                            .into(new BitmapImageViewTarget(fm_play) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        fm_play.setImageBitmap(resource);
                                    }
                                }
                            });

                    // Runs last. If another item is playing, IsPlay may start a second load of
                    // that item's cover into the same circular control.
                    IsPlay(radioDetailsResponse.getId());
                    break;
                case 400:
                    String jsonStr = (String) msg.obj;
                    // Uses the platform chosen earlier in the popup. If intFlag is still -1,
                    // nothing is shared.
                    ResultData.DataBean dataBean = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                    if (intFlag == 1) {   //  1 为微信好友, 2 为微信朋友圈  3 为新浪微博
                        shareType(1, dataBean);
                    } else if (intFlag == 2) {
                        shareType(2, dataBean);
                    } else if (intFlag == 3) {
                        shareType(3, dataBean);
                    }
                    break;

                case 4321:
                    String objStr = (String) msg.obj;
                    AddMilesRecordResponse addMilesRecordResponse = JsonUtil.parseJsonToBean(objStr, AddMilesRecordResponse.class);
                    // The toast shows the amount from the mileage response.
                    ToastUtil.showToast("分享成功! 获得" + addMilesRecordResponse.getMilesNum() + "积分");
                    break;
                case -4321:
                    String ERROR_4321 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_4321);
                    break;

                case -400:
                    String Error_400 = (String) msg.obj;
                    ToastUtil.showToast("Error_400:" + Error_400);
                    break;
                case -200:
                    String Error_200 = (String) msg.obj;
                    ToastUtil.showToast("Error_200:" + Error_200);
                    break;

                case 9999:
                    AudioInfo info = (AudioInfo) msg.obj;
                    LogUtil.e("info", info.toString());
                    // Progress in percent: a current time of 30 out of 120 gives 30 * 100 / 120 =
                    // 25. Multiplying before dividing keeps the precision when the times are
                    // integers. The circular bar always shows this value.
                    float progress = info.getCurrentTime() * 100 / info.getCountTime();
                    LogUtil.e("time", "" + progress);
                    fm_play.setValue(progress);

                    // The seek bar and the elapsed text follow the ticks only when the playing
                    // item is this radio. Otherwise they stay at zero.
                    if (radioId.equals(AudioWife.PointID)) {
                        seekbarDetailsRadio.setProgress(progress);
                        // Elapsed time is formatted with TimeUtils.long2String, not with secToTime
                        // as the reset paths use.
                        tvCurrentTimeDetailsRadio.setText(TimeUtils.long2String(info.getCurrentTime()));
                    } else {
                        seekbarDetailsRadio.setProgress(0);
                        tvCurrentTimeDetailsRadio.setText(DateUtil.secToTime(0));
                    }
                    break;
            }
        }
    }
}
