/*
 * Shows the detail screen for one place. It reads a place id from the launching intent, requests
 * the place details through HttpUtils, and fills in the banner images, description, collect count
 * and narration list once myHandler receives the reply. Playback goes through play(), which first
 * asks the server whether the chosen narration may be played and only then starts the shared
 * AudioWife player. Progress messages from the player come back to myHandler and drive the
 * circular progress view, the seek bar and the time labels. Class-level state in AudioWife and
 * Repository (IsPlayIng, PointID, the audio image path) lets onStart and setData restore the
 * player's look when audio is already running. Collect toggles and a share popup send further
 * requests, and a completed share triggers a mileage record whose result also arrives at
 * myHandler.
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
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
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
import com.renvitix.lvcheng.bourn.adapter.SpotVoiceAdapter;
import com.renvitix.lvcheng.bourn.argument.BuyVoiceData;
import com.renvitix.lvcheng.bourn.argument.CollectData;
import com.renvitix.lvcheng.bourn.argument.PlaceDescData;
import com.renvitix.lvcheng.bourn.bean.BuyVoiceBean;
import com.renvitix.lvcheng.bourn.bean.CollectBean;
import com.renvitix.lvcheng.bourn.bean.PlaceDescBean;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.bourn.event.EventResult;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.common.utils.StatusBarCompat;
import com.renvitix.lvcheng.common.utils.StringUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.RoundImageView;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import info.abdolahi.CircularMusicProgressBar;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the XBanner adapter: setXBanner registers this activity, and the banner then calls
 * loadBanner for each page it shows.
 */
public class SpotDetailsActivity extends BaseActivity implements XBanner.XBannerAdapter {
    private static final String TAG = "SpotDetailsActivity";
    /**
     * ButterKnife.bind in onCreate injects the views below; when onCreate finishes early because
     * the id is empty, they are never bound.
     */
    @BindView(R.id.ib_globle_search)
    ImageButton ib_search;
    @BindView(R.id.ib_globle_back)
    ImageButton ib_back;
    @BindView(R.id.ib_globle_jia)
    ImageButton ib_jia;
    @BindView(R.id.ib_globle_share)
    ImageButton ib_share;
    @BindView(R.id.tv_globle_title)
    TextView tv_title;
    @BindView(R.id.xb_spotdetails)
    XBanner xb_details;
    @BindView(R.id.tv_spotdetails_des)
    TextView tv_des;
    @BindView(R.id.tv_rimdeatils_collect)
    TextView tv_collect;
    @BindView(R.id.tv_rimdeatils_collect1)
    TextView tv_collect1;
    @BindView(R.id.tv_spot_title)
    TextView tvSpotTitle;
    @BindView(R.id.tv_spotdetails_play_num)
    TextView tv_play_num;
    @BindView(R.id.ll_spot_details)
    LinearLayout ll_spot_details;
    @BindView(R.id.iv_spot_icon)
    RoundImageView ivSpotIcon;
    @BindView(R.id.iv_spotdetails_play)
    ImageView iv_play;
    @BindView(R.id.iv_play)
    ImageView ivv_play;
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar cmp_play;
    @BindView(R.id.sps_spotdetails_progress)
    StartPointSeekBar sps_spot;
    @BindView(R.id.tv_spotdetails_count_time)
    TextView tv_count_time;
    @BindView(R.id.tv_spotdetails_current_time)
    TextView tv_current_time;
    @BindView(R.id.lv_spot_voice)
    HListView lvSpotVoice;
    @BindView(R.id.cardview_bg)
    CardView cardviewBg;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;
    @BindView(R.id.view_spot_voice_line)
    View view_spot_voice_line;
    @BindView(R.id.rl_spot_buy)
    RelativeLayout rl_spot_buy;
    @BindView(R.id.tv_spot_buy_voice_name)
    TextView tv_spot_buy_voice_name;
    @BindView(R.id.tv_spot_buy_voice_type)
    TextView tv_spot_buy_voice_type;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;

    /**
     * Place id read from the intent extra. It is sent with the detail, collect and share requests
     * and with the mileage record.
     */
    private String id;
    private Context mContext;
    private List<String> imagesUrl;
    private LoadingDialog loading;
    /**
     * Parsed detail reply. It stays null until myHandler handles what 200, so every click path
     * checks it before use.
     */
    private PlaceDescBean.DataBean detailsData;
    private SpotVoiceAdapter spotVoiceAdapter;
    /**
     * Label of the chosen share target. The popup listener sets it, and umShareListener puts it in
     * front of its failure and cancel toasts.
     */
    private String shareType = "";
    /**
     * Id of the narration shown in the header. It is set from the first voice by setData and by
     * the play buttons, and from the tapped row by the list. myHandler compares it with
     * AudioWife.PointID to decide whether incoming progress belongs to the header narration.
     */
    private String voiceId = "";
    /**
     * Elapsed-time label inside the currently selected list row. The item click resets the
     * previous label to 00:00 before replacing it, and myHandler writes progress into it.
     */
    private TextView tv_select_current_time = null;

    /**
     * Without a non-empty SPOT_DETAILS_DATA extra, the activity finishes before setContentView.
     * Android then goes straight to onDestroy, so onStart and onResume never touch the unbound
     * views. Otherwise binding must come before initView, initData and initClick, because all
     * three use the injected views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id = getIntent().getStringExtra("SPOT_DETAILS_DATA");
        mContext = this;
        loading = new LoadingDialog(mContext);

        if (!TextUtils.isEmpty(id)) {
            setContentView(R.layout.activity_spotdetails);
            ButterKnife.bind(this);
            // StatusBarCompat lays the now transparent title bar over the banner image, and the
            // share icon and title switch to white resources for that overlaid bar.
            rl_title_bar.setBackgroundColor(getResources().getColor(R.color.touming));
            StatusBarCompat.setTransparentForImageView(this, rl_title_bar);
            ib_share.setBackgroundResource(R.drawable.new_white_share);
            tv_title.setTextColor(getResources().getColor(R.color.white));

            initView();
            initData();
            initClick();
            rl_play.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Hooks up the shared player and the seek bar. The completion listener returns every playback
     * control to its idle look: zero ring value, play icons, stopped rotation, zero seek progress
     * and a zero elapsed time.
     */
    private void initView() {

        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cmp_play.setValue(0);
                cmp_play.setImageResource(R.mipmap.cmp_bg);
                ivv_play.setBackgroundResource(R.mipmap.cmp_play);
                cmp_play.clearAnimation();
                sps_spot.setProgress(0);
                iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                tv_current_time.setText(DateUtil.secToTime(0));
            }
        });

        // Seek bar values use the same 0 to 100 scale that myHandler uses for progress. The change
        // handler divides by 100, so dragging to 50 asks AudioWife to seek to 0.5. Changes made
        // while nothing plays are ignored.
        sps_spot.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                LogUtil.e("value====", value + "------" + (value / 100));
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().setSeekTo(value / 100);
                }
            }
        });


        // The shared title bar shows only back, share and the title on this screen.
        ib_jia.setVisibility(View.GONE);
        ib_search.setVisibility(View.GONE);
        ib_share.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading dialog and posts the detail request with the stored dialect (default "1"),
     * token, user id, platform and version. The reply arrives in myHandler: what 200 parses it and
     * calls setData, and what -200 only closes the dialog.
     */
    private void initData() {
        if (loading != null) {
            loading.show();
        }
        PlaceDescData data = new PlaceDescData(id, SpUtil.get(Repository.DIALECT, "1")
                , Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(data, API.Get_Spot_Details, myHandler, 200);
    }

    /**
     * Wires the two play toggles, back, share and the two collect views. The play toggles behave
     * alike. While audio plays, a tap releases the player and zeroes all progress UI. Otherwise
     * the tap loads the first narration of the list, not the selected row, into the header and
     * passes it to play().
     */
    private void initClick() {
        cmp_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A tap while playing releases the player, so there is no pause or resume; the
                // next tap sends a fresh play() request.
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    ivv_play.setBackgroundResource(R.mipmap.cmp_play);
                    sps_spot.setProgress(0);
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                    tv_current_time.setText(DateUtil.secToTime(0));
                } else if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                    QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                    data.setImgSmallUrl(detailsData.getVoiceList().get(0).getSmallImage());
                    data.setVoiceUrl(detailsData.getVoiceList().get(0).getVoiceUrl());
                    data.setId(detailsData.getVoiceList().get(0).getId());
                    // voiceId must track the narration being started. Otherwise myHandler treats
                    // its progress as another narration's and holds the seek bar at zero.
                    voiceId = detailsData.getVoiceList().get(0).getId();
                    tvSpotTitle.setText(detailsData.getVoiceList().get(0).getVoiceTitle());
                    ImageLoadUtil.getInstance().displayUrl2(API.imgBaseUrl + detailsData.getVoiceList().get(0).getSmallImage(), ivSpotIcon);
                    // The stop icons are set before the server answers. play() puts the iv_play
                    // play icon back on a request error, on the purchase case and on code "0".
                    play(data, false);
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_stop);
                    ivv_play.setBackgroundResource(R.mipmap.cmp_stop);
                }
            }
        });

        // Same toggle as the circular button, except that starting does not change ivv_play and it
        // also makes rl_play visible.
        iv_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    ivv_play.setBackgroundResource(R.mipmap.cmp_play);
                    sps_spot.setProgress(0);
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                    tv_current_time.setText(DateUtil.secToTime(0));
                } else if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                    QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                    data.setImgSmallUrl(detailsData.getVoiceList().get(0).getSmallImage());
                    data.setVoiceUrl(detailsData.getVoiceList().get(0).getVoiceUrl());
                    data.setId(detailsData.getVoiceList().get(0).getId());
                    voiceId = detailsData.getVoiceList().get(0).getId();
                    tvSpotTitle.setText(detailsData.getVoiceList().get(0).getVoiceTitle());
                    ImageLoadUtil.getInstance().displayUrl2(API.imgBaseUrl + detailsData.getVoiceList().get(0).getSmallImage(), ivSpotIcon);
                    play(data, false);
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_stop);
                    rl_play.setVisibility(View.VISIBLE);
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
                sharePopwindow(id);
            }
        });

        // Toggles the collect state. The request carries flag "1" when isCollect is 0 and "0"
        // otherwise, together with the place id and a fixed "1" argument. Only a response code of
        // 200 changes local state.
        tv_collect.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (detailsData == null) {
                    return;
                }
                String flag;
                // isCollect must be a numeric string, because Integer.parseInt throws on anything
                // else.
                if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                    flag = "1";
                } else {
                    flag = "0";
                }
                CollectData data = new CollectData(Repository.getTokenId(SpotDetailsActivity.this), SpUtil.get(Repository.LOGIN_USER_ID, "")
                        , AppConfig.PLATFORM, AppConfig.VERSION_WX, id, "1", flag);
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
                            if (data != null) {
                                // The response code is parsed as an int. An empty code skips the
                                // update, and getResponseStat() is expected to be present.
                                if (!TextUtils.isEmpty(data.getResponseStat().getCode()) && Integer.parseInt(data.getResponseStat().getCode()) == 200) {
                                    // The count is adjusted locally rather than reloaded. With
                                    // collectNum "12" and isCollect "0", the view gets the
                                    // dianzhan icon, the count becomes 13 and isCollect becomes
                                    // "1". The other path gives 11, weidianzhan and "0".
                                    int flag = Integer.parseInt(detailsData.getCollectNum());
                                    if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                                        Drawable guangdong = getResources().getDrawable(
                                                R.mipmap.dianzhan);
                                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong
                                                .getMinimumHeight());
                                        tv_collect.setCompoundDrawables(guangdong, null, null, null);
                                        flag++;
                                        detailsData.setIsCollect("1");
                                        detailsData.setCollectNum(String.valueOf(flag));
                                    } else {
                                        Drawable guangdong = getResources().getDrawable(
                                                R.mipmap.weidianzhan);
                                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong
                                                .getMinimumHeight());
                                        tv_collect.setCompoundDrawables(guangdong, null, null, null);
                                        flag--;
                                        detailsData.setIsCollect("0");
                                        detailsData.setCollectNum(String.valueOf(flag));
                                    }
                                    tv_collect.setText(StringUtil.IsNull(detailsData.getCollectNum()));
                                    // Posts an IS_COLLECT EventResult on the default EventBus so
                                    // any subscriber can react to the change.
                                    EventBus.getDefault().post(new EventResult("IS_COLLECT"));
                                }
                            }

                        }
                    }
                });
            }
        });

        // Twin of tv_collect for places without narrations; setData shows exactly one of the two.
        // It updates only its own icon and text, which is enough because the other view is hidden.
        tv_collect1.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (detailsData == null) {
                    return;
                }
                String flag;
                if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                    flag = "1";
                } else {
                    flag = "0";
                }
                CollectData data = new CollectData(Repository.getTokenId(SpotDetailsActivity.this), SpUtil.get(Repository.LOGIN_USER_ID, "")
                        , AppConfig.PLATFORM, AppConfig.VERSION_WX, id, "1", flag);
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
                            if (data != null) {
                                if (!TextUtils.isEmpty(data.getResponseStat().getCode()) && Integer.parseInt(data.getResponseStat().getCode()) == 200) {
                                    // Same local update as tv_collect: the count goes up by one
                                    // when collecting and down by one when uncollecting, and
                                    // isCollect flips to match.
                                    int flag = Integer.parseInt(detailsData.getCollectNum());
                                    if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                                        Drawable guangdong = getResources().getDrawable(
                                                R.mipmap.dianzhan);
                                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong
                                                .getMinimumHeight());
                                        tv_collect1.setCompoundDrawables(guangdong, null, null, null);
                                        flag++;
                                        detailsData.setIsCollect("1");
                                        detailsData.setCollectNum(String.valueOf(flag));

                                    } else {
                                        Drawable guangdong = getResources().getDrawable(
                                                R.mipmap.weidianzhan);
                                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong
                                                .getMinimumHeight());
                                        tv_collect1.setCompoundDrawables(guangdong, null, null, null);
                                        flag--;
                                        detailsData.setIsCollect("0");
                                        detailsData.setCollectNum(String.valueOf(flag));
                                    }
                                    tv_collect1.setText(StringUtil.IsNull(detailsData.getCollectNum()));
                                    EventBus.getDefault().post(new EventResult("IS_COLLECT"));
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Asks the server, with the user id and narration id, whether this narration may be played
     * before touching the player. When the response code is 200, the data code decides: "1" opens
     * the purchase panel and keeps the play icon, while "0" and "2" build an AudioInfo and start
     * AudioWife. Any other data code, a null parse or a non-200 response changes nothing.
     */
    private void play(final QuerySpotBean.DataBean.PlaceListBean data, boolean isSpot) {
        String id = data.getId();
        BuyVoiceData buyVoiceData = new BuyVoiceData(SpUtil.get(Repository.LOGIN_USER_ID, ""), id);
        OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.Pay).content(new Gson().toJson(buyVoiceData)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Undoes the stop icons that the click handlers set before calling play().
                iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                ivv_play.setBackgroundResource(R.mipmap.cmp_play);
                ToastUtil.showToast("网络异常,请检查网络!");
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    BuyVoiceBean buyVoiceBean = JsonUtil.parseJsonToBean(response, BuyVoiceBean.class);
                    if (buyVoiceBean != null) {
                        if (200 == Integer.parseInt(buyVoiceBean.getResponseStat().getCode())) {
                            switch (buyVoiceBean.getData().getCode()) {
                                case "1":
                                    tv_spot_buy_voice_name.setText(detailsData.getPlaceName());
                                    // Labels the dialect from the stored DIALECT preference, whose
                                    // values run from "1" to "5"; any other value leaves the label
                                    // as it was.
                                    switch (SpUtil.get(Repository.DIALECT, "1")) {
                                        case "1":
                                            tv_spot_buy_voice_type.setText("普通话");
                                            break;
                                        case "2":
                                            tv_spot_buy_voice_type.setText("上海话");
                                            break;
                                        case "3":
                                            tv_spot_buy_voice_type.setText("广州话");
                                            break;
                                        case "4":
                                            tv_spot_buy_voice_type.setText("四川话");
                                            break;
                                        case "5":
                                            tv_spot_buy_voice_type.setText("东北话");
                                            break;
                                    }
                                    rl_spot_buy.setVisibility(View.VISIBLE);
                                    iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                                    break;
                                // Case "0" resets iv_play to the play icon and then falls through
                                // into case "2", so it still starts playback. The icon turns back
                                // to stop once myHandler gets progress for a matching voiceId.
                                case "0":
                                    iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                                    // 继续执行播放
                                case "2":
                                    // The voice URL is always prefixed with API.imgBaseUrl,
                                    // whereas the image path below is checked for the prefix
                                    // first.
                                    final String path = API.imgBaseUrl + data.getVoiceUrl();
                                    AudioInfo info = new AudioInfo();
                                    // setPointId runs for both values of isSpot; isSpot adds only
                                    // setIsSpot(true). Every caller in this class passes false.
                                    if (isSpot) {
                                        info.setIsSpot(true);
                                        info.setPointId(data.getId());
                                    }
                                    info.setPointId(data.getId());
                                    info.setAudioPath(path);
                                    // Code 9999 matches the what value that myHandler's progress
                                    // branch checks, and that branch casts msg.obj to AudioInfo;
                                    // myHandler is given as the target.
                                    info.setCode(9999);
                                    info.setContext(mContext);
                                    info.setUri(Uri.parse(path));
                                    info.setHandler(myHandler);
                                    // A path that already contains API.imgBaseUrl is kept as it
                                    // is; a bare one such as "a.png" becomes API.imgBaseUrl +
                                    // "a.png".
                                    if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
                                        info.setImagePath(data.getImgSmallUrl());
                                    } else {
                                        info.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
                                    }
                                    // These Repository fields outlive the activity. onStart and
                                    // setData read the image path from them to redraw the player
                                    // when audio is already running.
                                    Repository.AUDIO_PLAY_IMAGE_PATH = info.getImagePath();
                                    Repository.AUDIO_ID = data.getId();
                                    Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();

                                    AudioWife.getInstance().init(info).play();
                                    cmp_play.setValue(0);
                                    // The ring restarts at zero and begins rotating; Glide then
                                    // fills it with the narration image, center-cropped at 200 by
                                    // 200 pixels.
                                    cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(mContext));

                                    // The BitmapImageViewTarget's setResource is overridden only
                                    // to skip null bitmaps.
                                    Glide.with(mContext).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                                            .asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            if (resource != null) {
                                                cmp_play.setImageBitmap(resource);
                                            }
                                        }
                                    });
                                    ivv_play.setBackgroundResource(R.mipmap.cmp_stop);

                                    break;
                            }
                        }
                    }
                }
                // Logs every reply, including those that changed nothing.
                LogUtil.e("buy", response);
            }
        });
    }

    /**
     * Fills the screen from detailsData after the detail reply. The narration list decides the
     * layout: with narrations, the detail block, card and tv_collect show; without them, only
     * tv_collect1 shows. It then sets the banner, description, collect icon and count, header
     * narration, title, total time and list adapter. Last, it sets the player's look depending on
     * whether audio is already running.
     */
    private void setData() {
        if (detailsData != null) {
            if (detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                ll_spot_details.setVisibility(View.VISIBLE);
                tv_collect.setVisibility(View.VISIBLE);
                tv_collect1.setVisibility(View.GONE);
                cardviewBg.setVisibility(View.VISIBLE);
            } else {
                ll_spot_details.setVisibility(View.GONE);
                cardviewBg.setVisibility(View.GONE);
                tv_collect1.setVisibility(View.VISIBLE);
                tv_collect.setVisibility(View.GONE);
            }
            // setXBanner reads getImgList() without a null check, so the reply must carry an image
            // list.
            setXBanner();
            tv_des.setText(detailsData.getPlaceDesc());

            // Both collect views get the same icon: weidianzhan for isCollect 0 and dianzhan
            // otherwise, matching what the click handlers set after a toggle.
            if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                Drawable guangdong = getResources().getDrawable(R.mipmap.weidianzhan);
                guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                tv_collect.setCompoundDrawables(guangdong, null, null, null);
                tv_collect1.setCompoundDrawables(guangdong, null, null, null);
            } else {
                Drawable guangdong = getResources().getDrawable(R.mipmap.dianzhan);
                guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                tv_collect.setCompoundDrawables(guangdong, null, null, null);
                tv_collect1.setCompoundDrawables(guangdong, null, null, null);
            }

            tv_collect.setText(StringUtil.IsNull(detailsData.getCollectNum()));
            tv_collect1.setText(StringUtil.IsNull(detailsData.getCollectNum()));

            if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                // A null or empty play count shows "0".
                if (detailsData.getVoiceList().get(0).getPlayNum() != null && !detailsData.getVoiceList().get(0).getPlayNum().equals("")) {
                    tv_play_num.setText(detailsData.getVoiceList().get(0).getPlayNum());
                } else {
                    tv_play_num.setText("0");
                }
                ImageLoadUtil.getInstance().displayUrl2(API.imgBaseUrl + detailsData.getVoiceList().get(0).getSmallImage(), ivSpotIcon);
                tvSpotTitle.setText(detailsData.getVoiceList().get(0).getVoiceTitle());
                // voiceId starts on the first narration so that the play buttons and myHandler
                // agree with the header.
                voiceId = detailsData.getVoiceList().get(0).getId();
            } else {
                tv_play_num.setText("0");
            }
            tv_title.setText(detailsData.getPlaceName());

            // voiceLength is handed to DateUtil.secToTime as seconds and must parse as an int. An
            // empty value leaves the total-time label unchanged.
            if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0 && !TextUtils.isEmpty(detailsData.getVoiceList().get(0).getVoiceLength())) {
                tv_count_time.setText(DateUtil.secToTime(Integer.parseInt(detailsData.getVoiceList().get(0).getVoiceLength())));
            }
            // Exactly one narration hides the separator and the horizontal list. Any other count,
            // including none, shows the separator and leaves the list's visibility untouched.
            if (detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0 && detailsData.getVoiceList().size() < 2) {
                view_spot_voice_line.setVisibility(View.GONE);
                lvSpotVoice.setVisibility(View.GONE);
            } else {
                view_spot_voice_line.setVisibility(View.VISIBLE);
            }
            // A null voice list is replaced by an empty list, so the adapter never receives null.
            spotVoiceAdapter = new SpotVoiceAdapter(mContext, detailsData.getVoiceList() != null ? detailsData.getVoiceList() : new ArrayList<PlaceDescBean.DataBean.VoiceListBean>());
            lvSpotVoice.setAdapter(spotVoiceAdapter);
            lvSpotVoice.setItemsCanFocus(true);
            lvSpotVoice.setChoiceMode(HListView.CHOICE_MODE_SINGLE);
            lvSpotVoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Tapping a row switches the header to that narration and plays it at once. The
                // previous row's time label is reset, the new row becomes the single selection and
                // its time label is kept for myHandler. The running audio is then released and
                // play() is asked for the new narration.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (tv_select_current_time != null) {
                        tv_select_current_time.setText("00:00");
                        tv_select_current_time = null;
                    }
                    spotVoiceAdapter.setSelectItem(position);
                    tv_select_current_time = (TextView) view.findViewById(R.id.tv_select_current_time);
                    PlaceDescBean.DataBean.VoiceListBean voiceListBeen = detailsData.getVoiceList().get(position);

                    voiceId = voiceListBeen.getId();

                    tvSpotTitle.setText(voiceListBeen.getVoiceTitle());
                    tv_play_num.setText(voiceListBeen.getPlayNum());
                    ImageLoadUtil.getInstance().displayUrl2(API.imgBaseUrl + voiceListBeen.getSmallImage(), ivSpotIcon);

                    if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                        // Releasing first stops whatever AudioWife is playing before the new
                        // request goes out.
                        AudioWife.getInstance().release();
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(voiceListBeen.getSmallImage());
                        data.setVoiceUrl(voiceListBeen.getVoiceUrl());
                        data.setId(voiceListBeen.getId());
                        play(data, false);
                        iv_play.setBackgroundResource(R.drawable.new_seekbar_stop);
                        rl_play.setVisibility(View.VISIBLE);
                    }
                }
            });

            // When AudioWife is already playing, the ring image comes from Repository. iv_play
            // shows stop only if the running narration is the header one, that is, when
            // AudioWife.PointID equals voiceId.
            if (AudioWife.IsPlayIng) {
                //正在播放 恢复界面
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                        .asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            cmp_play.setImageBitmap(resource);
                        }
                    }
                });
                ivv_play.setBackgroundResource(R.mipmap.cmp_stop);
                if (AudioWife.PointID.equals(voiceId)) {
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_stop);
                } else {
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                }
            } else {
                // With nothing playing, the ring shows the first narration's image and the
                // controls take their idle state; with no narrations, they are left as they are.
                LogUtil.e("=====image====", detailsData.getImgSmallUrl());
                if (detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                    Glide.with(this).load(API.imgBaseUrl + detailsData.getVoiceList().get(0).getSmallImage())
                            .asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                cmp_play.setImageBitmap(resource);
                            }
                        }
                    });
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                    sps_spot.setProgress(0);
                    ivv_play.setBackgroundResource(R.mipmap.cmp_play);
                }
            }
        }
    }

    /**
     * Builds absolute image URLs by putting API.imgBaseUrl in front of each image entry, then
     * hands the list to the banner. loadBanner later draws page n from imagesUrl.get(n). The
     * item-click listener is empty, so tapping a page does nothing.
     */
    private void setXBanner() {
        xb_details.setPageTransformer(Transformer.Default);
        xb_details.setPoinstPosition(1);
        // imagesUrl is rebuilt on each call, and loadBanner reads whichever list the latest call
        // left.
        imagesUrl = new ArrayList<>();
        for (int i = 0; i < detailsData.getImgList().size(); i++) {
            imagesUrl.add(API.imgBaseUrl + detailsData.getImgList().get(i).getImgUrl());
        }
        xb_details.setData(imagesUrl, null);
        xb_details.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
            }
        });
        xb_details.setmAdapter(this);
    }

    /**
     * Banner auto-scroll runs only between onResume and onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        xb_details.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        xb_details.stopAutoPlay();
    }

    /**
     * Draws each page with Universal Image Loader using the big_options profile; position indexes
     * the list built in setXBanner.
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        ImageLoader.getInstance().displayImage(imagesUrl.get(position), (ImageView) view, ImageLoaderConfig.big_options);
    }

    /**
     * Shows a full-screen popup with three share targets and a cancel item. Each target stores its
     * label in shareType and calls getFootShareOneDate with content type "3" and flag 1, 2 or 3;
     * that flag later picks the platform in shareType(int, ...). Cancel has no case in the switch,
     * so it only dismisses, as every item does.
     */
    private void sharePopwindow(final String contentId) {//分享弹窗
        // The first child of the content frame is the activity's root layout, used only as the
        // window anchor for showAtLocation.
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_details_more_share, null);
        LinearLayout friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);// 朋友圈分享
        LinearLayout weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);// 微信好友分享
        LinearLayout xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);// 新浪微博分享
        TextView cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);// 取消分享

        // The popup covers the whole display, so taps outside the share items land on popView and
        // reach its touch listener.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // A touch that reaches popView itself rather than a share item closes the popup on finger
        // up; returning true consumes the whole gesture.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });

        // One listener serves all four items and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.id_friend_share:// 朋友圈分享
                        shareType = "微信朋友圈";
                        getFootShareOneDate(contentId, "3", 1);
                        break;
                    case R.id.id_weixin_share:// 微信好友分享
                        shareType = "微信好友";
                        getFootShareOneDate(contentId, "3", 2);
                        break;
                    case R.id.id_xinlang_share:// 新浪微博分享
                        shareType = "新浪微博";
                        getFootShareOneDate(contentId, "3", 3);
                        break;
                }
                // Dismissal runs after the switch for every item, so the share request continues
                // after the popup is gone.
                popWindow.dismiss();
            }
        };
        friend_share.setOnClickListener(listener);
        weixin_share.setOnClickListener(listener);
        xinlang_share.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);
        popWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // NO_GRAVITY with offsets 0, 0 places the popup at the top-left of the window, which it
        // then covers because of its full-display size.
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 增加里程数的方法
     */
    void AddUserLiCheng(String id, String srcCord) {
        // Posts a mileage record for the given content id with source code srcCord. myHandler
        // shows the awarded miles on what 4321 or the error text on -4321.
        AddMilesRecordRequest addMilesRecordRequest = new AddMilesRecordRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, id, srcCord);
        HttpUtils.PostHttp(addMilesRecordRequest, API.Get_ADD_UserLiCheng, myHandler, 4321);
    }

    /**
     * Callback for every ShareAction built in shareType. On success it records mileage for this
     * place with source "6"; on error or cancel it shows a toast with the label stored in
     * shareType.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            AddUserLiCheng(id, "6");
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

    /**
     * Fetches the share content for contentID from the server before sharing; with no network it
     * only shows a toast. The request JSON is encoded with SpecUtils.encryptThreeDESECB. The
     * reply's data field is decoded with decryptThreeDESECB before parsing into
     * ResultData.DataBean. The share opens only when the response code is "200", and flag then
     * picks the platform.
     */
    private void getFootShareOneDate(String contentID, String contentType, final int flag) {
        if (NetWorkUtil.isNetOpen(this)) { //判断是否联网
            UsetFootOrTravelRequestBean bean = new UsetFootOrTravelRequestBean(
                    Repository.getTokenId(this),  //token
                    SpUtil.get(Repository.LOGIN_USER_ID, ""), //userID
                    AppConfig.PLATFORM, //平台
                    "2.0.3", //版本号
                    contentID,//内容ID
                    contentType,//分享类型
                    "2.0.4",//指定的版本号
                    ""
            );
            final String objJson = new Gson().toJson(bean);

            String encryptStr = SpecUtils.encryptThreeDESECB(objJson);

            OkHttpUtils.postString() //
                    .mediaType(API.type) //
                    .url(API.baseUrl + API.userFootOrTrack_share) //
                    .content(encryptStr) //
                    .build() //
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("e", String.valueOf(e.getMessage()));
                            ToastUtil.showToast("分享失败!");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("=dev==res===", response.toString());

                            //返回数据根据不同的错误码进行提示.
                            ResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), ResultData.class);
                            /*
                             * 成功,走成功
                             * 没成功,走没成功
                             * */
                            if (responseStatBean != null && responseStatBean.getData() != null && !responseStatBean.getData().equals("")) {
                                String jsonStr = SpecUtils.decryptThreeDESECB(responseStatBean.getData());
                                ResultData.DataBean dataBean1 = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                                // A null or empty data field and any code other than "200" both
                                // end in the same failure toast.
                                if ("200".equals(responseStatBean.getResponseStat().getCode())) {

                                    // flag passes through from the popup unchanged, and 1, 2 and 3
                                    // map to the same numbers in shareType(int, ...).
                                    if (flag == 1) {//微信朋友圈
                                        shareType(1, dataBean1);
                                    } else if (flag == 2) {//微信好友
                                        shareType(2, dataBean1);
                                    } else if (flag == 3) {//新浪微博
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
        } else {//网络异常
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * Builds one ShareAction for the platform chosen by i (1 WEIXIN_CIRCLE, 2 WEIXIN, 3 SINA) with
     * the server's URL, text, title and image. A null image, text or title is replaced by a
     * default (the text by two spaces), but htmlUrl gets none. Any other i shares nothing.
     */
    private void shareType(int i, ResultData.DataBean dataBean1) {
        String htmlUrl = dataBean1.getShareUrl();
        String shareText = dataBean1.getShareText();
        String imageUrl = dataBean1.getImage();
        String title = dataBean1.getTitle();
        if (imageUrl == null) {
            imageUrl = "http://static.example/icon_logo.png";
        }
        if (shareText == null) {
            shareText = "  ";
        }
        if (title == null) {
            title = "随身导游";
        }
        switch (i) {
            case 1: //1:微信朋友圈

                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withText(shareText).withTargetUrl(htmlUrl).withTitle(title).withMedia(new UMImage(this, imageUrl)).share();
                break;
            case 2:// 2:微信好友
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withText(shareText).withTargetUrl(htmlUrl).withTitle(title).withMedia(new UMImage(this, imageUrl)).share();

                break;
            case 3:// 3:新浪微博
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withText(shareText).withTargetUrl(htmlUrl).withTitle(title).withMedia(new UMImage(this, imageUrl)).share();
                break;
        }
    }

    /**
     * Re-syncs the player's look each time the activity becomes visible. When audio is playing,
     * myHandler is attached to AudioWife again so that progress messages come here, the image is
     * reloaded from Repository and the rotation restarts. Otherwise the ring returns to its idle
     * background.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().setHandler(myHandler);
            //正在播放 恢复界面
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                // Two loaders target cmp_play with the same image. Each ignores a null bitmap, and
                // whichever finishes last sets the shown image.
                ImageLoader.getInstance().loadImage(Repository.AUDIO_PLAY_IMAGE_PATH, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            cmp_play.setImageBitmap(bitmap);
                        }
                    }
                });
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                        .asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            cmp_play.setImageBitmap(resource);
                        }
                    }
                });
            }
            cmp_play.clearAnimation();
            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            // iv_play shows stop here whichever narration is playing. setData and myHandler's
            // progress branch switch it back to play when AudioWife.PointID differs from voiceId.
            iv_play.setBackgroundResource(R.drawable.new_seekbar_stop);
            rl_play.setVisibility(View.VISIBLE);
        } else {
            // Idle look: zero ring, no rotation, cmp_bg background and the play icon on the seek
            // bar; ivv_play is left as it is.
            cmp_play.setValue(0);
            cmp_play.clearAnimation();
            cmp_play.setImageResource(R.mipmap.cmp_bg);
            iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Created during construction on the main thread, so this Handler uses the main looper. It
     * receives detail replies (200, -200), mileage replies (4321, -4321) and player progress
     * (9999).
     */
    private MyHandler myHandler = new MyHandler();

    class MyHandler extends Handler {
        /**
         * The progress branch is a separate if ahead of the switch, and the switch has no 9999
         * case, so each message goes through at most one of them.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 9999) {
                AudioInfo info = (AudioInfo) msg.obj;
                LogUtil.e("info", info.toString());
                // progress is a percentage: a currentTime of 30 out of a countTime of 120 gives
                // 25, which sets the ring and, for the matching narration, the seek bar.
                float progress = info.getCurrentTime() * 100 / info.getCountTime();
                LogUtil.e("time", progress + "");
                cmp_play.setValue(progress);
                // Progress for a narration other than voiceId moves only the ring; the seek bar,
                // elapsed time and iv_play are reset to idle.
                if (voiceId.equals(AudioWife.PointID)) {
                    sps_spot.setProgress(progress);
                    // Elapsed seconds come from the length detailsData reports for voiceId, not
                    // from currentTime. A voiceLength of "120" at 25 percent gives 120 * 0.25 = 30
                    // seconds, shown both in the header and in the selected row's label.
                    String voiceLength = detailsData == null ? null : detailsData.getVoiceLength(voiceId);
                    if (!TextUtils.isEmpty(voiceLength)) {
                        tv_current_time.setText(DateUtil.secToTime((int) (Integer.parseInt(voiceLength) * (progress / 100))));
                    }
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_stop);

                    if (tv_select_current_time != null && !TextUtils.isEmpty(voiceLength)) {
                        tv_select_current_time.setText(DateUtil.secToTime((int) (Integer.parseInt(voiceLength) * (progress / 100))));
                    }
                } else {
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_play);
                    sps_spot.setProgress(0);
                    tv_current_time.setText(DateUtil.secToTime(0));
                }
            }

            switch (msg.what) {
                // Detail reply: the string in msg.obj is parsed into detailsData and setData
                // redraws the screen. A null parse result makes setData do nothing.
                case 200:
                    loading.dismiss();
                    String obj = (String) msg.obj;
                    detailsData = JsonUtil.parseJsonToBean(obj, PlaceDescBean.DataBean.class);
                    Log.e("=====details===", String.valueOf(detailsData));
                    setData();
                    break;
                // Failed detail request: only the loading dialog closes, and nothing is filled in.
                case -200:
                    loading.dismiss();
                    break;
                // Mileage reply: the toast shows getMilesNum() from the parsed response, so the
                // parse result must not be null.
                case 4321:
                    String objStr = (String) msg.obj;
                    AddMilesRecordResponse addMilesRecordResponse = JsonUtil.parseJsonToBean(objStr, AddMilesRecordResponse.class);
                    ToastUtil.showToast("分享成功!" + " 获得" + addMilesRecordResponse.getMilesNum() + "积分");
                    break;
                // Mileage error: msg.obj carries the message text, which is shown as it is.
                case -4321:
                    String ERROR_4321 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_4321);
                    break;
            }

        }
    }
}
