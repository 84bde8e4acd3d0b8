/*
 * Shows one scenic spot's details and plays its audio guides. onCreate binds the views and posts a
 * details request whose reply reaches MyHandler with code 200; the handler parses it into
 * detailsData, which then fills the image banner, description, title, collect counter and the
 * ScenicAdapter voice list. Playback goes through the AudioWife singleton. The current track's
 * paths and id are kept in Repository statics so the round play button can restart it later, and
 * progress comes back as 9999 messages to whichever handler AudioWife holds. Sharing runs in
 * steps: popup, encrypted share-content request, platform share, then a miles record whose reply
 * is handled as 4321.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageButton;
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
import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.anim.PlayAnim;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.adapter.ScenicAdapter;
import com.renvitix.lvcheng.bourn.argument.CollectData;
import com.renvitix.lvcheng.bourn.argument.PlaceDescData;
import com.renvitix.lvcheng.bourn.bean.CollectBean;
import com.renvitix.lvcheng.bourn.bean.PlaceDescBean;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.bourn.view.CustomListView;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.common.utils.StringUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.share.AddMilesRecordRequest;
import com.renvitix.lvcheng.share.AddMilesRecordResponse;
import com.renvitix.lvcheng.track.ResultData;
import com.renvitix.lvcheng.track.UsetFootOrTravelRequestBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import info.abdolahi.CircularMusicProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Also acts as the XBanner image adapter: setXb_bourn registers this activity, and the banner
 * calls loadBanner for each page.
 */
public class ScenicDetailsActivity extends BaseActivity implements XBanner.XBannerAdapter {

    @BindView(R.id.xb_scenicdetails)
    XBanner xb_scenicdetails;
    @BindView(R.id.tv_scenicdetails_des)
    TextView tv_des;
    @BindView(R.id.tv_scenicdetails_collect)
    TextView tv_collect;
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar cmp_play;
    @BindView(R.id.ib_globle_back)
    ImageButton ib_back;
    @BindView(R.id.tv_globle_title)
    TextView tv_globle_title;
    @BindView(R.id.ib_globle_share)
    ImageButton ib_share;
    @BindView(R.id.ib_globle_jia)
    ImageButton ib_jia;
    @BindView(R.id.ib_globle_search)
    ImageButton ib_search;
    @BindView(R.id.lv_scenic)
    CustomListView lv_scenic;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;
    /**
     * Spot id from the launching intent; a null value ends the activity in onCreate.
     */
    private String spot_id;
    /**
     * Full banner image URLs, rebuilt by setXb_bourn and read by loadBanner by page index.
     */
    private List<String> imagesUrl;
    /**
     * Parsed spot details, null until the 200 reply arrives. The collect click updates it in place
     * so the next toggle knows the current state and count.
     */
    private PlaceDescBean.DataBean detailsData;
    /**
     * Created only in setList once details arrive, so it is null before then.
     */
    private ScenicAdapter scenicAdapter;
    private Context mContext;
    private LoadingDialog loading;
    /**
     * Single handler passed to HttpUtils, AudioWife and ScenicAdapter; each sender chooses a
     * message code and the switch in MyHandler sorts them.
     */
    MyHandler myHandler = new MyHandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenicdetails);
        // With no spot id nothing can be requested, so views are never bound and the activity
        // closes at once.
        spot_id = getIntent().getStringExtra("SCENIC_LNG_DATA");
        mContext = this;
        loading = new LoadingDialog(mContext);
        if (spot_id != null) {
            // Binding has to come before initView, initData and initClick, because all three use
            // the bound views.
            ButterKnife.bind(this);
            initView();
            initData();
            initClick();
        } else {
            finish();
        }
    }

    private void initView() {
        // When a track ends, the round player is put back to its idle look and the list is redrawn
        // so its rows stop showing playback.
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cmp_play.setValue(0);
                cmp_play.setImageResource(R.mipmap.cmp_bg);
                iv_play.setBackgroundResource(R.mipmap.cmp_play);
                cmp_play.clearAnimation();
                rl_play.setVisibility(View.GONE);
                scenicAdapter.notifyDataSetChanged();
            }
        });

        // The shared title bar is reused here with add and search hidden and share and title
        // shown.
        ib_jia.setVisibility(View.GONE);
        ib_search.setVisibility(View.GONE);
        ib_share.setVisibility(View.VISIBLE);
        tv_globle_title.setVisibility(View.VISIBLE);

    }

    private void initData() {
        if (loading != null) {
            loading.show();
        }
        // Dialect falls back to "1" and the user id to an empty string when they are missing from
        // preferences. The reply is posted to myHandler as code 200.
        PlaceDescData data = new PlaceDescData(spot_id, (String) SpUtil.get(Repository.DIALECT, "1"), Repository.getTokenId(mContext), (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(data, API.Get_Spot_Details, myHandler, 200);
    }

    private void initClick() {
        //播放控制
        cmp_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Toggles playback. A playing track is released and the UI reset; otherwise the
                // last track saved in Repository by play() is rebuilt and replayed.
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    scenicAdapter.notifyDataSetChanged();
                } else {
                    // Only the path, image and id are checked. The title may be null and is still
                    // copied, though play() itself never writes it.
                    if (Repository.AUDIO_PLAY_PATH != null && Repository.AUDIO_PLAY_IMAGE_PATH != null && Repository.AUDIO_ID != null) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setVoiceTitle(Repository.AUDIO_PLAY_TITLE);
                        data.setImgSmallUrl(Repository.AUDIO_PLAY_IMAGE_PATH);
                        // Repository holds the voice URL without the base prefix, and play() adds
                        // the prefix again, so the rebuilt path matches the first play.
                        data.setVoiceUrl(Repository.AUDIO_PLAY_PATH);
                        data.setId(Repository.AUDIO_ID);
                        // isSpot true marks the track in the AudioInfo as a spot-level track,
                        // unlike list items started through message 888.
                        play(data, true);
                    } else {
                        ToastUtil.showToast("请选择一个景区进行播放");
                    }
                }
            }
        });

        ib_back.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        ib_share.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                sharePopwindow(spot_id);
            }
        });
        tv_collect.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Ignores taps until the details reply has filled detailsData.
                if (detailsData == null) {
                    return;
                }
                String flag;
                // The requested flag is the opposite of the current state: isCollect "0" sends "1"
                // to collect, anything else sends "0" to uncollect.
                if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                    flag = "1";
                } else {
                    flag = "0";
                }
                // The "1" before the flag is sent as the request's type value; the body goes out
                // as plain JSON, not encrypted like the share request.
                CollectData data = new CollectData(Repository.getTokenId(mContext), (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, spot_id, "1", flag);
                OkHttpUtils.postString().url(API.baseUrl + API.Get_collect).mediaType(API.type).content(new Gson().toJson(data)).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast("网络异常,请检查网络!");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response);
                        if (response != null) {
                            CollectBean data = JsonUtil.parseJsonToBean(response, CollectBean.class);
                            if (data != null && !TextUtils.isEmpty(data.getResponseStat().getCode())) {
                                // The local state only changes when the server code is 200; other
                                // codes leave the icon and count as they were.
                                if (Integer.parseInt(data.getResponseStat().getCode()) == 200) {
                                    ToastUtil.showToast(data.getResponseStat().getMessage());
                                    Drawable guangdong;
                                    // Applies the toggle locally instead of reloading. For
                                    // example, with isCollect "0" and collectNum "12", the icon
                                    // becomes the filled one, isCollect becomes "1" and the count
                                    // becomes "13".
                                    int flag = Integer.parseInt(detailsData.getCollectNum());
                                    if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                                        guangdong = getResources().getDrawable(R.mipmap.dianzhan);
                                        // setCompoundDrawables draws nothing without bounds, so
                                        // they are set from the drawable's own minimum size.
                                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                        tv_collect.setCompoundDrawables(guangdong, null, null, null);
                                        detailsData.setIsCollect("1");
                                        detailsData.setCollectNum((flag + 1) + "");
                                    } else {
                                        guangdong = getResources().getDrawable(R.mipmap.weidianzhan);
                                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                        tv_collect.setCompoundDrawables(guangdong, null, null, null);
                                        detailsData.setIsCollect("0");
                                        detailsData.setCollectNum((flag - 1) + "");
                                    }
                                    tv_collect.setText(StringUtil.IsNull(detailsData.getCollectNum()));
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs only after detailsData has been parsed; a null result leaves the screen empty apart
     * from the collect state set earlier.
     */
    private void setData() {
        if (detailsData != null) {
            setXb_bourn();
            setList();
            tv_des.setText(detailsData.getPlaceDesc());
            tv_globle_title.setText(detailsData.getPlaceName());
        }
    }

    private void setXb_bourn() {
        xb_scenicdetails.setPageTransformer(Transformer.Default); //设置页面切换效果
        xb_scenicdetails.setPoinstPosition(1);//展示点位置
        imagesUrl = new ArrayList<>();
        // Each relative image path gets API.imgBaseUrl in front, so the banner's pages match
        // getImgList() in order.
        for (int i = 0; i < detailsData.getImgList().size(); i++) {
            imagesUrl.add(API.imgBaseUrl + detailsData.getImgList().get(i).getImgUrl());
        }
        // The null second argument means the banner shows no caption text.
        xb_scenicdetails.setData(imagesUrl, null);//第二个参数为提示文字的数据源
        xb_scenicdetails.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
            }
        });
        //这个方法必不可少，为自定义的适配器
        xb_scenicdetails.setmAdapter(this);
    }


    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Position is a banner page index into imagesUrl, which setXb_bourn filled before
        // registering this adapter.
        ImageLoader.getInstance().displayImage(imagesUrl.get(position), (ImageView) view, ImageLoaderConfig.options_straight);
    }

    private void setList() {
        // The adapter receives myHandler, which is how list rows send the 888 and 999 playback
        // messages handled below.
        scenicAdapter = new ScenicAdapter(detailsData.getVoiceList(), ScenicDetailsActivity.this, myHandler);
        lv_scenic.setAdapter(scenicAdapter);
    }

    /**
     * Runs on the main thread's looper because it is created while the activity is built, so every
     * case may touch views directly.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // Details reply: the dialog is closed first so it is dismissed even when
                    // parsing fails and the method breaks early.
                    loading.dismiss();
                    String obj = (String) msg.obj;
                    detailsData = JsonUtil.parseJsonToBean(obj, PlaceDescBean.DataBean.class);
                    if (detailsData == null) {
                        break;
                    }
                    Drawable guangdong;
                    // An isCollect of 0 shows the empty icon and any other value the filled one;
                    // the count text is the server's value unchanged.
                    if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                        guangdong = getResources().getDrawable(R.mipmap.weidianzhan);
                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                        tv_collect.setCompoundDrawables(guangdong, null, null, null);
                        tv_collect.setText(detailsData.getCollectNum());
                    } else {
                        guangdong = getResources().getDrawable(R.mipmap.dianzhan);
                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                        tv_collect.setCompoundDrawables(guangdong, null, null, null);
                        tv_collect.setText(detailsData.getCollectNum());
                    }
                    setData();
                    break;
                case 999:
                    // Stop request from the list: releases the player, resets the round player and
                    // hides the play bar.
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.default_image);
                    rl_play.setVisibility(View.GONE);
                    scenicAdapter.notifyDataSetChanged();
                    break;
                case 9999:
                    // Progress update from AudioWife, sent with the code 9999 that play() stored
                    // in the AudioInfo.
                    AudioInfo info = (AudioInfo) msg.obj;
                    LogUtil.e("info", info.toString());
                    // Progress as a percentage, e.g. current 30 and total 120 gives 25.
                    float time = info.getCurrentTime() * 100 / info.getCountTime();
                    LogUtil.e("time", time + "");
                    cmp_play.setValue(time);
                    int position = -1;
                    if (detailsData != null) {
                        // Finds the list index whose voice id equals the playing point id; if ids
                        // repeat, the last match is the one used.
                        for (int x = 0; x < detailsData.getVoiceList().size(); x++) {
                            if (TextUtils.equals(detailsData.getVoiceList().get(x).getId(), info.getPointId())) {
                                position = x;
                            }
                        }
                        if (position != -1 && lv_scenic != null) {
                            // The index is used as a child position of the list view to reach that
                            // row's time text and seek bar.
                            View view = lv_scenic.getChildAt(position);
                            TextView tv_current = (TextView) view.findViewById(R.id.tv_itme_scenic_current_time);
                            StartPointSeekBar sps_progress = (StartPointSeekBar) view.findViewById(R.id.sps_item_scenic_progress);
                            sps_progress.setProgress(time);
                            if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0 && !TextUtils.isEmpty(detailsData.getVoiceList().get(position).getVoiceLength())) {
                                // Elapsed time is the track length in seconds scaled by the
                                // percentage, e.g. length 240 at 25 gives 60 seconds, which
                                // DateUtil.secToTime formats.
                                tv_current.setText(DateUtil.secToTime((int) (Integer.parseInt(detailsData.getVoiceList().get(position).getVoiceLength()) * (time / 100))));
                            }
                            // The listener is set again on every progress message. Dragging
                            // converts the 0–100 bar value to a fraction, e.g. 40 seeks to 0.4,
                            // and only while a track is playing.
                            sps_progress.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                                    if (AudioWife.IsPlayIng) {
                                        AudioWife.getInstance().setSeekTo(value / 100.0);
                                    }
                                }
                            });
                        }
                    }

                    break;
                case 888:
                    // Play or stop toggle from a list row: if something is already playing it is
                    // stopped, otherwise the row's voice item in msg.obj is started.
                    if (AudioWife.IsPlayIng) {
                        AudioWife.getInstance().release();
                        cmp_play.setValue(0);
                        cmp_play.clearAnimation();
                        cmp_play.setImageResource(R.mipmap.default_image);
                        rl_play.setVisibility(View.GONE);
                        scenicAdapter.notifyDataSetChanged();
                    } else {
                        PlaceDescBean.DataBean.VoiceListBean obj1 = (PlaceDescBean.DataBean.VoiceListBean) msg.obj;
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(obj1.getSmallImage());
                        data.setVoiceUrl(obj1.getVoiceUrl());
                        data.setId(obj1.getId());
                        // Row tracks play with isSpot false; play() still records their id as the
                        // point id so progress can find the row.
                        ScenicDetailsActivity.this.play(data, false);
                        rl_play.setVisibility(View.VISIBLE);
                        scenicAdapter.notifyDataSetChanged();
                    }
                    break;
                case -200:
                    // Failure code for the details request: only the loading dialog is closed and
                    // the screen stays empty.
                    loading.dismiss();
                    break;
                //分享
                case 4321:
                    // Reply to the miles record sent by AddUserLiCheng after a completed share;
                    // shows the miles earned.
                    String objStr = (String) msg.obj;
                    AddMilesRecordResponse addMilesRecordResponse = JsonUtil.parseJsonToBean(objStr, AddMilesRecordResponse.class);
                    ToastUtil.showToast("分享成功! " + "获得" + addMilesRecordResponse.getMilesNum() + "积分");
                    break;
                case -4321:
                    // On this failure code, msg.obj is a message string that is shown as it is.
                    String ERROR_4321 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_4321);
                    break;
            }
        }
    }

    //播放音频
    private void play(QuerySpotBean.DataBean.PlaceListBean data, boolean isSpot) {
        // Audio is streamed from the base URL plus the item's relative voice path.
        String path = API.imgBaseUrl + data.getVoiceUrl();
        AudioInfo info = new AudioInfo();
        if (isSpot) {
            info.setIsSpot(true);
            info.setPointId(data.getId());
        }
        info.setPointId(data.getId());
        info.setAudioPath(path);
        info.setCode(9999);
        info.setContext(mContext);
        info.setUri(Uri.parse(path));
        info.setHandler(myHandler);


        // Image paths saved by an earlier play already carry the base URL, so the prefix is added
        // only when it is missing; this keeps replays from the round button from doubling it.
        if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
            info.setImagePath(data.getImgSmallUrl());
        } else {
            info.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
        }

        // Saves the track for replays from the round button and for onStart when the screen comes
        // back while audio is playing.
        Repository.AUDIO_PLAY_IMAGE_PATH = info.getImagePath();
        Repository.AUDIO_ID = data.getId();
        Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();
        // The AudioInfo carries myHandler and code 9999, so progress from this track is posted
        // back here.
        AudioWife.getInstance().init(info).play();
        cmp_play.setValue(0);
        cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(mContext));
        // Loads the track image as a 200×200 center-cropped bitmap into the round player; a null
        // bitmap keeps the current image.
        Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource != null) {
                    cmp_play.setImageBitmap(resource);
                }
            }
        });
        iv_play.setBackgroundResource(R.mipmap.cmp_stop);

    }

    /**
     * 分享弹窗
     */
    private void sharePopwindow(final String contentId) {
        // The popup is anchored to the root view of the content layout.
        final View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_details_more_share, null);
        LinearLayout friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
        LinearLayout weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
        LinearLayout xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
        TextView cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);

        // The popup fills the whole display so its translucent background dims the screen behind
        // the share buttons.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);


        // Releasing a touch anywhere on the popup's own area closes it, and returning true
        // consumes every touch so nothing reaches the views underneath.
        popView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        popWindow.dismiss();
                        break;
                }
                return true;
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Each platform button keeps a label for later toasts and asks the server for
                    // share content, with flag 1, 2 or 3 naming the platform.
                    case R.id.id_friend_share:// 朋友圈
                        shareType = "微信朋友圈";
                        getFootShareOneDate(contentId, "3", 1);
                        break;
                    case R.id.id_weixin_share:// 微信
                        shareType = "微信好友";
                        getFootShareOneDate(contentId, "3", 2);
                        break;
                    case R.id.id_xinlang_share:// 微博
                        shareType = "新浪微博";
                        getFootShareOneDate(contentId, "3", 3);
                        break;
                }
                // Runs for every button, including cancel, which matches no case and only closes
                // the popup.
                popWindow.dismiss();
            }
        };
        friend_share.setOnClickListener(listener);
        weixin_share.setOnClickListener(listener);
        xinlang_share.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);
        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

    }


    /**
     * Platform label chosen in the share popup, used by umShareListener's failure and cancel
     * toasts.
     */
    private String shareType = "";

    /**
     * Inside this method the name shareType means the String parameter sent to the server, not the
     * label field above.
     */
    private void getFootShareOneDate(String contentID, String shareType, final int flag) {
        if (NetWorkUtil.isNetOpen(this)) {
            UsetFootOrTravelRequestBean shareRequestBean = new UsetFootOrTravelRequestBean(Repository.getTokenId(this), (String) SpUtil.get(Repository.LOGIN_USER_ID, ""),
                    AppConfig.PLATFORM, "2.0.3", contentID, shareType, "2.0.4", "");

            String objJson = new Gson().toJson(shareRequestBean);
            // The request body is the JSON encrypted with SpecUtils' Triple-DES ECB helper; the
            // reply's data field is decrypted the same way.
            String encryptStr = SpecUtils.encryptThreeDESECB(objJson);

            OkHttpUtils.postString()
                    .mediaType(API.type)
                    .url(API.baseUrl + API.userFootOrTrack_share)
                    .content(encryptStr)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("e", String.valueOf(e.getMessage()));
                            ToastUtil.showToast("分享失败!");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("=dev==res===", response.toString());
                            ResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), ResultData.class);
                            // A missing reply or empty data counts as a failed share before the
                            // response code is even checked.
                            if (responseStatBean != null && responseStatBean.getData() != null && !responseStatBean.getData().equals("")) {
                                String jsonStr = SpecUtils.decryptThreeDESECB(responseStatBean.getData());
                                ResultData.DataBean dataBean1 = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                                // Only server code "200" goes on to the platform share; flag picks
                                // it, and any value other than 1 to 3 does nothing.
                                if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                                    if (flag == 1) {
                                        shareType(1, dataBean1);
                                    } else if (flag == 2) {
                                        shareType(2, dataBean1);
                                    } else if (flag == 3) {
                                        shareType(3, dataBean1);
                                    }
                                } else {
                                    ToastUtil.showToast("分享失败!");
                                }
                            } else {
                                ToastUtil.showToast("分享失败!");
                            }
                        }
                    });
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }


    /**
     * Builds the platform share from server content, filling in a default image, text and title
     * when the server leaves them null. The URL is passed on as it is.
     */
    private void shareType(int type, ResultData.DataBean dataBean) {
        String htmlUrl = dataBean.getShareUrl();
        String shareText = dataBean.getShareText();
        String imageUrl = dataBean.getImage();
        String title = dataBean.getTitle();
        if (imageUrl == null) {
            imageUrl = "http://static.guide-app.example/icon_logo.png";
        }
        if (shareText == null) {
            shareText = "  ";
        }
        if (title == null) {
            title = "随身导游";
        }
        // Type 1 shares to WeChat Moments, 2 to a WeChat friend and 3 to Sina Weibo, all with the
        // same content and umShareListener.
        switch (type) {
            case 1:
                new ShareAction(ScenicDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(ScenicDetailsActivity.this, imageUrl))
                        .share();
                break;
            case 2:
                new ShareAction(ScenicDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(ScenicDetailsActivity.this, imageUrl))
                        .share();
                break;
            case 3:
                new ShareAction(ScenicDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(ScenicDetailsActivity.this, imageUrl))
                        .share();
                break;
        }
    }

    /**
     * Only a successful share leads to a miles record; failure and cancel just show a toast with
     * the platform label.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // 分享成功时调用这个方法
            AddUserLiCheng(spot_id, "6");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplication(), shareType + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplication(), shareType + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    //获取分享积分什么的
    void AddUserLiCheng(String id, String srcCord) {
        // Records miles for sharing this content under source code "6" as passed by
        // umShareListener; the reply comes back to myHandler as 4321.
        AddMilesRecordRequest addMilesRecordRequest = new AddMilesRecordRequest(Repository.getTokenId(mContext), (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, id, srcCord);
        HttpUtils.PostHttp(addMilesRecordRequest, API.Get_ADD_UserLiCheng, myHandler, 4321);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When audio is still playing on return to this screen, AudioWife is pointed at this
        // activity's handler so its progress messages arrive here, and the round player is
        // restored from the saved image path.
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().setHandler(myHandler);
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            cmp_play.setImageBitmap(resource);
                        }
                    }
                });
            }
            // The old animation is cleared before starting a new one so returning to the screen
            // does not stack animations.
            cmp_play.clearAnimation();
            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            rl_play.setVisibility(View.VISIBLE);
            iv_play.setBackgroundResource(R.mipmap.cmp_stop);
        }
    }
}
