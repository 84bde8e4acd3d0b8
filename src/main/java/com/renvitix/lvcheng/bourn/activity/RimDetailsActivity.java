/*
 * Shows the detail page for one nearby place whose id arrives in the launching intent, and drives
 * its map, image banner, tips list, collect toggle, audio guide and share flow. onCreate binds the
 * views, sends the detail request and wires the clicks. The JSON reply reaches RimHandler as
 * message 200, which fills detailsData, and later clicks and progress updates read that field.
 * Audio runs through the shared AudioWife player: play() builds an AudioInfo that points at
 * rimHandler, so its progress messages (9999) move the circular bar, seek bar and time labels.
 * Sharing first fetches share content with an encrypted request, then hands it to the Umeng
 * ShareAction, and a completed share posts a mileage record whose reply (4321) is shown as a
 * toast.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.content.Context;
import android.content.Intent;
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.anim.PlayAnim;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.adapter.RimTieshiAdapter;
import com.renvitix.lvcheng.bourn.adapter.SpotVoiceAdapter;
import com.renvitix.lvcheng.bourn.argument.CollectData;
import com.renvitix.lvcheng.bourn.argument.PlaceDescData;
import com.renvitix.lvcheng.bourn.bean.CollectBean;
import com.renvitix.lvcheng.bourn.bean.PlaceDescBean;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.bourn.event.EventResult;
import com.renvitix.lvcheng.bourn.view.CustomListView;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.AppUtil;
import com.renvitix.lvcheng.common.utils.BitmapUtil;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.DisplayUtil;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 周边详情
 */

public class RimDetailsActivity extends BaseActivity implements XBanner.XBannerAdapter {

    /**
     * Views bound by ButterKnife.bind in onCreate. They stay null when onCreate finishes early
     * because the intent carried no place id.
     */
    @BindView(R.id.cardview_bg)
    CardView cardviewBg;
    @BindView(R.id.ib_globle_back)
    ImageButton ib_back;
    @BindView(R.id.et_globle_search)
    TextView etGlobleSearch;
    @BindView(R.id.ib_globle_search)
    ImageButton ib_search;
    @BindView(R.id.ib_globle_jia)
    ImageButton ib_jia;
    @BindView(R.id.ib_globle_share)
    ImageButton ib_share;
    @BindView(R.id.ib_tv_globle_down)
    ImageButton ibTvGlobleDown;
    @BindView(R.id.mv_rimdetails)
    MapView mv_rimdetails;
    @BindView(R.id.rl_spot_icon)
    RelativeLayout rlSpotIcon;
    @BindView(R.id.iv_spot_icon)
    RoundImageView ivSpotIcon;
    @BindView(R.id.iv_rim_play)
    ImageView ivSpotdetailsPlay;
    @BindView(R.id.tv_spot_title)
    TextView tvSpotTitle;
    @BindView(R.id.rl_rimdeatils_lunbo)
    RelativeLayout rl_rimdeatils_lunbo;
    @BindView(R.id.xb_rimdetails)
    XBanner xb_details;
    @BindView(R.id.rl_rimdeatils_daohang)
    RelativeLayout rlRimdeatilsDaohang;
    @BindView(R.id.tv_rimdeatils_tieshi)
    TextView tv_rimdeatils_tieshi;
    @BindView(R.id.lv_rim_details)
    CustomListView lv_rim_details;
    @BindView(R.id.ll_tieshi)
    LinearLayout llTieshi;
    @BindView(R.id.tv_rimdeatils_daohang)
    TextView tv_rimdeatils_daohang;
    /**
     * There are two collect counters. Handler message 200 shows tv_collect when the place has
     * voices and tv_collect1 when it has none. Each counter has its own click handler, which
     * updates only its own icon and text, while both share the state in detailsData.
     */
    @BindView(R.id.tv_rimdeatils_collect)
    TextView tv_collect;
    @BindView(R.id.tv_rimdeatils_collect1)
    TextView tv_collect1;
    @BindView(R.id.tv_globle_title)
    TextView tv_globle_title;
    @BindView(R.id.tv_globle_address)
    TextView tvGlobleAddress;
    @BindView(R.id.tv_place_details)
    TextView tv_place_details;
    @BindView(R.id.view_spot_voice_line)
    View view_spot_voice_line;
    @BindView(R.id.rl_rimdeatils_suxie)
    RelativeLayout rlRimdeatilsSuxie;
    @BindView(R.id.ll_spot_details)
    LinearLayout ll_spot_details;
    @BindView(R.id.lv_spot_voice)
    HListView lvSpotVoice;
    @BindView(R.id.rl_rimdeatils_tieshi)
    RelativeLayout rl_rimdeatils_tieshi;
    @BindView(R.id.tv_rimdeatils_suxie)
    TextView tv_rimdeatils_suxie;
    @BindView(R.id.tv_rimdeatils_suxie_des)
    TextView tv_rimdeatils_suxie_des;
    @BindView(R.id.scrollview_rim)
    ScrollView scrollview_rim;
    /**
     * Circular progress bar for the current audio: it shows the cover bitmap, spins with PlayAnim
     * while playing, takes a value of 0 to 100 from message 9999, and toggles the first voice when
     * clicked.
     */
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar cmp_play;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;
    @BindView(R.id.iv_play)
    ImageView iv_play;

    /**
     * Seek bar in the header card. It follows playback progress only while voiceId matches
     * AudioWife.PointID, and is reset to 0 when playback ends or is stopped.
     */
    @BindView(R.id.sps_rim_progress)
    StartPointSeekBar sps_spot;
    @BindView(R.id.tv_rim_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_rim_play_num)
    TextView tv_play_num;
    @BindView(R.id.tv_rim_count_time)
    TextView tv_count_time;
    @BindView(R.id.tv_go_to_road_details)
    TextView tv_go_to_road_details;
    @BindView(R.id.lv_rim_voice)
    CustomListView lvRimVoice;

    /**
     * Cover made visible in onCreate and hidden only at the end of a fully handled message 200. A
     * failed parse or a -200 reply leaves it on screen.
     */
    @BindView(R.id.view_mengceng)
    TextView viewMengceng;
    /**
     * Obtained from mv_rimdetails after the MapView has received onCreate. The 200 handler uses it
     * to move the camera and add the place marker.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Full banner image URLs built by setXBanner. loadBanner indexes this list by banner position,
     * so it must be rebuilt together with every call to xb_details.setData.
     */
    private ArrayList<String> imagesUrl;

    /**
     * Place id from the "SPOT_DETAILS_DATA" extra. It is also sent as the content id in the
     * collect, share and mileage requests.
     */
    private String id;
    /**
     * Id of the voice this page treats as current. setList, row clicks and the play buttons set
     * it, and message 9999 compares it with AudioWife.PointID to decide whether progress belongs
     * to the header controls.
     */
    private String voiceId = "";
    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Parsed detail reply. It is null until message 200 arrives and parses, and the collect
     * handlers return early while it is still null.
     */
    private PlaceDescBean.DataBean detailsData;
    private SpotVoiceAdapter spotVoiceAdapter;
    /**
     * Category word chosen by setTipText. Message 200 uses it as the prefix for the navigation,
     * tips and sketch headings, and it stays empty for types outside 1 to 5.
     */
    private String tipText = "";
    /**
     * Time label inside the row last clicked in the horizontal voice list. Message 9999 writes
     * elapsed time into it while it is non-null and the played voice is the current one.
     */
    private TextView tv_select_current_time = null;
    private View rlTitleBar;
    /**
     * Read from the "spot_type" extra, defaulting to 2. It selects tipText and the marker icon,
     * and is forwarded to MapDetailsActivity.
     */
    private int mType;                      //景点类型
    /**
     * Platform label set by the share popup, used to prefix the error and cancel toasts in
     * umShareListener.
     */
    private String shareType = "";
    /**
     * Coordinates as strings, "0" until message 200 copies the place's values. A map click before
     * the reply arrives therefore passes "0"/"0" to MapDetailsActivity.
     */
    private String lat = "0", lng = "0";


    /**
     * Result callback for the Umeng ShareAction. A completed share posts a mileage record with
     * source code "6", whose reply arrives as message 4321, while error and cancel only show a
     * toast.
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


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any layout is set, because an empty id ends the activity below
        // without inflating anything.
        id = getIntent().getStringExtra("SPOT_DETAILS_DATA");
        mType = getIntent().getIntExtra("spot_type", 2);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);


        // Only a non-empty id leads to the layout, view binding and map setup. The else branch
        // finishes and returns, so initPlay is never reached in that case.
        if (!TextUtils.isEmpty(id)) {
            setContentView(R.layout.activity_rimdetails);
            ButterKnife.bind(this);
            rlTitleBar = findViewById(R.id.inclue_rim);
            StatusBarCompat.setTransparentForImageView(RimDetailsActivity.this, rlTitleBar);
            // The AMap MapView must receive onCreate with the saved state before getMap is called.
            // Its other lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState
            // and onDestroy.
            mv_rimdetails.onCreate(savedInstanceState);
            MapsInitializer.loadWorldGridMap(true);
            if (aMap == null) {
                aMap = mv_rimdetails.getMap();
            }
            if (uiSettings == null) {
                uiSettings = aMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(false);
            }
            // The cover hides the page until message 200 has filled it.
            viewMengceng.setVisibility(View.VISIBLE);

            // setTipText runs first so that tipText is ready for message 200. initData only shows
            // the loading dialog and sends the request, and the reply arrives later through
            // rimHandler.
            setTipText();
            initView();  //控件显示或隐藏
            initData();  //请求网络数据
            initClick();

            // Any tap on the small map opens MapDetailsActivity with the stored coordinates and
            // the category type.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Intent intent = new Intent(mContext, MapDetailsActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("spot_type", mType);
                    startActivity(intent);
                }
            });
            // Returning true consumes marker taps, so AMap's default marker handling does not run
            // and tapping the pin does nothing.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return true;
                }
            });

        } else {
            finish();
            return;
        }
        // The player bar starts hidden. Message 200 shows it when voices exist, and the play
        // buttons show it when playback starts. initPlay registers the completion listener and the
        // play and route clicks.
        rl_play.setVisibility(View.GONE);
        initPlay();         //播放音频

    }

    /**
     * Header setup for this page: the add and search buttons are hidden, and share and title are
     * shown.
     */
    private void initView() {
        //显示分享按键
        ib_jia.setVisibility(View.GONE);
        ib_search.setVisibility(View.GONE);
        ib_share.setVisibility(View.VISIBLE);
        tv_globle_title.setVisibility(View.VISIBLE);
    }

    /**
     * Maps mType 1 to 5 to a category word. Any other value leaves tipText as "".
     */
    private void setTipText() {
        switch (mType) {
            case 1:
                tipText = "景点";
                break;
            case 2:
                tipText = "美食";
                break;
            case 3:
                tipText = "购物";
                break;
            case 4:
                tipText = "娱乐";
                break;
            case 5:
                tipText = "住宿";
                break;
        }

    }

    /**
     * 设置大头针图标
     *
     * @return 图标资源
     */
    private int getPicture() {
        // Marker icon per category. Types outside 1 to 5 return 0, which setBackgroundResource in
        // addMarker treats as no background.
        int res = 0;

        switch (mType) {
            case 1:
                res = R.mipmap.map_spot;
                break;
            case 2:
                res = R.mipmap.map_food;
                break;
            case 3:
                res = R.mipmap.map_shopping;
                break;
            case 4:
                res = R.mipmap.map_business;
                break;
            case 5:
                res = R.mipmap.map_hotel;
                break;
        }


        return res;
    }


    private void initData() {
        // The dialog shown here is dismissed by handler message 200 or -200.
        loadingDialog.show();
        String dialect = SpUtil.get(Repository.DIALECT, "1");

        // The request carries the place id, the stored dialect (falling back to "1"), token, user
        // id, platform and version. HttpUtils.PostHttp is given rimHandler and 200 as the message
        // code for its reply.
        PlaceDescData data = new PlaceDescData(id, SpUtil.get(Repository.DIALECT, dialect), Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(data, API.Get_Spot_Details, rimHandler, 200);

    }

    private void initClick() {
        // Clicks on this page go through OnClickTimeListener and run their code in
        // onNoDoubleClick.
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
        //收藏
        tv_collect.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (detailsData == null) {
                    return;
                }
                // The request asks for the opposite of the current state. For example, isCollect
                // "0" sends flag "1" (collect), and any other value sends "0" (uncollect).
                String flag;
                if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                    flag = "1";
                } else {
                    flag = "0";
                }
                // Collect request with the place id and a fixed "1" before the flag. It is posted
                // as JSON through OkHttpUtils so that the reply is handled inline here instead of
                // through rimHandler.
                CollectData data = new CollectData(Repository.getTokenId(RimDetailsActivity.this), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                        AppConfig.PLATFORM, AppConfig.VERSION_WX, id, "1", flag);
                OkHttpUtils.postString()
                        .url(API.baseUrl + API.Get_collect)
                        .mediaType(API.type)
                        .content(new Gson().toJson(data))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtil.showToast("网络异常,请检查网络!");
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.e("response", response);
                                if (response != null) {
                                    CollectBean data = JsonUtil.parseJsonToBean(response, CollectBean.class);
                                    // Local state changes only when the reply parses and carries
                                    // code 200. Any other reply leaves icon, count and detailsData
                                    // unchanged.
                                    if (data != null && !TextUtils.isEmpty(data.getResponseStat().getCode())) {
                                        if (Integer.parseInt(data.getResponseStat().getCode()) == 200) {
                                            // The count is adjusted locally instead of being
                                            // reloaded. For example, collectNum "12" with
                                            // isCollect "0" becomes "13" with isCollect "1", and
                                            // the reverse path gives "11" with isCollect "0".
                                            int flag = Integer.parseInt(detailsData.getCollectNum());
                                            if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                                                // setCompoundDrawables draws nothing for a drawable
                                                // without bounds, so the bounds are set to its
                                                // minimum size first.
                                                Drawable guangdong = getResources().getDrawable(R.mipmap.dianzhan);
                                                guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                                tv_collect.setCompoundDrawables(guangdong, null, null, null);
                                                flag++;
                                                detailsData.setIsCollect("1");
                                                detailsData.setCollectNum(String.valueOf(flag));
                                            } else {
                                                Drawable guangdong = getResources().getDrawable(R.mipmap.weidianzhan);
                                                guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                                tv_collect.setCompoundDrawables(guangdong, null, null, null);
                                                flag--;
                                                detailsData.setIsCollect("0");
                                                detailsData.setCollectNum(String.valueOf(flag));
                                            }
                                            // The new count is shown, and the "IS_COLLECT"
                                            // EventBus event lets subscribers elsewhere refresh
                                            // their collect state.
                                            tv_collect.setText(StringUtil.IsNull(detailsData.getCollectNum()));
                                            //收藏成功后发送通知
                                            EventBus.getDefault().post(new EventResult("IS_COLLECT"));
                                        }
                                    }
                                }
                            }
                        });
            }
        });
        // Same toggle as tv_collect, but for the counter shown when the place has no voices. It
        // updates only tv_collect1's icon and text.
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
                CollectData data = new CollectData(Repository.getTokenId(RimDetailsActivity.this), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                        AppConfig.PLATFORM, AppConfig.VERSION_WX, id, "1", flag);
                OkHttpUtils.postString()
                        .url(API.baseUrl + API.Get_collect)
                        .mediaType(API.type)
                        .content(new Gson().toJson(data))
                        .build()
                        .execute(new StringCallback() {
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
                                        if (Integer.parseInt(data.getResponseStat().getCode()) == 200) {
                                            int flag = Integer.parseInt(detailsData.getCollectNum());
                                            if (Integer.parseInt(detailsData.getIsCollect()) == 0) {
                                                Drawable guangdong = getResources().getDrawable(R.mipmap.dianzhan);
                                                guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                                tv_collect1.setCompoundDrawables(guangdong, null, null, null);
                                                flag++;
                                                detailsData.setIsCollect("1");
                                                detailsData.setCollectNum(String.valueOf(flag));
                                            } else {
                                                Drawable guangdong = getResources().getDrawable(R.mipmap.weidianzhan);
                                                guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                                tv_collect1.setCompoundDrawables(guangdong, null, null, null);
                                                flag--;
                                                detailsData.setIsCollect("0");
                                                detailsData.setCollectNum(String.valueOf(flag));
                                            }
                                            tv_collect1.setText(StringUtil.IsNull(detailsData.getCollectNum()));
                                            //收藏成功后发送通知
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
     * 播放相关配置
     */
    void initPlay() {
        // When the player finishes a track, every playback control on this page returns to its
        // idle state at zero time.
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cmp_play.setValue(0);
                iv_play.setBackgroundResource(R.mipmap.cmp_play);
                ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_play);
                cmp_play.clearAnimation();
                sps_spot.setProgress(0.0);
                tv_current_time.setText(DateUtil.secToTime(0));
            }
        });

        // Header play button toggle. While anything is playing it releases the shared player and
        // resets the controls. Otherwise it plays the first voice with isSpot false and shows the
        // player bar, and does nothing when there are no voices.
        ivSpotdetailsPlay.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // IsPlayIng is a static flag on AudioWife, so it also reports playback started
                // from other screens.
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    sps_spot.setProgress(0.0);
                    ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_play);
                    tv_current_time.setText(DateUtil.secToTime(0));
                } else {

                    if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(detailsData.getVoiceList().get(0).getSmallImage());
                        data.setVoiceUrl(detailsData.getVoiceList().get(0).getVoiceUrl());
                        data.setId(detailsData.getVoiceList().get(0).getId());
                        voiceId = detailsData.getVoiceList().get(0).getId();
                        tvSpotTitle.setText(detailsData.getVoiceList().get(0).getVoiceTitle());
                        play(data, false);
                        iv_play.setBackgroundResource(R.mipmap.cmp_stop);
                        ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_stop);
                        rl_play.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


        // Toggle on the circular bar. It works like the header button but passes isSpot true and
        // copies the voice title into the data it plays.
        cmp_play.setOnClickListener(new OnClickTimeListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    sps_spot.setProgress(0.0);
                    tv_current_time.setText(DateUtil.secToTime(0));
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_play);
                } else {
                    // This branch reads the first voice without the null and empty checks that the
                    // header button uses.
                    PlaceDescBean.DataBean.VoiceListBean voiceListBean = detailsData.getVoiceList().get(0);
                    QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                    data.setVoiceTitle(voiceListBean.getVoiceTitle());
                    data.setImgSmallUrl(voiceListBean.getSmallImage());
                    data.setVoiceUrl(voiceListBean.getVoiceUrl());
                    voiceId = voiceListBean.getId();
                    data.setId(voiceListBean.getId());
                    play(data, true);
                    ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_stop);
                    iv_play.setBackgroundResource(R.mipmap.cmp_stop);
                }

            }
        });
        //跳转路线
        tv_go_to_road_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GotoRoadActivity with the place names and coordinates from detailsData.
                // The image extra is added only when the image list is non-empty.
                Intent intent = new Intent(mContext, GotoRoadActivity.class);
                intent.putExtra("name_cn", detailsData.getPlaceName());
                if (detailsData.getImgList() != null && detailsData.getImgList().size() > 0) {
                    intent.putExtra("image", detailsData.getImgList().get(0).getImgUrl());
                }
                intent.putExtra("name_en", detailsData.getSubName());
                intent.putExtra("lat", detailsData.getLat());
                intent.putExtra("lng", detailsData.getLng());
                startActivity(intent);
            }
        });
    }


    /**
     * 添加大头针
     */
    private void addMarker() {
        // Builds the marker icon by inflating marker_rim, setting the category picture, and
        // rendering the view to a bitmap. The marker is centered on the place position parsed from
        // detailsData's lat and lng strings.
        View rimView = LayoutInflater.from(this).inflate(R.layout.marker_rim, null);
        RoundImageView rimIcon = (RoundImageView) rimView.findViewById(R.id.riv_rim_icon);
        rimIcon.setBackgroundResource(getPicture());
        LatLng latLng = new LatLng(Double.parseDouble(detailsData.getLat()), Double.parseDouble(detailsData.getLng()));
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.anchor(0.5f, 0.5f);
        options.draggable(true);
        options.snippet("1");
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(rimView)));
        aMap.addMarker(options);
    }

    /**
     * Fills the image banner from detailsData's image list, prefixing each path with
     * API.imgBaseUrl. It does nothing when the list is null.
     */
    private void setXBanner() {
        if (detailsData != null && detailsData.getImgList() != null) {
            xb_details.setPageTransformer(Transformer.Default);
            xb_details.setPoinstPosition(0);
            imagesUrl = new ArrayList<>();
            for (int i = 0; i < detailsData.getImgList().size(); i++) {
                imagesUrl.add(API.imgBaseUrl + detailsData.getImgList().get(i).getImgUrl());
            }
            xb_details.setData(imagesUrl, null);      //第二个参数是标题...暂时为空

            xb_details.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {

                }
            });
            // Registering this activity as the banner adapter is what makes XBanner call
            // loadBanner for each page.
            xb_details.setmAdapter(this);
        }
    }

    /**
     * Binds the tips list. Message 200 calls this only after checking that the tips list is
     * non-empty, and otherwise hides the tips block.
     */
    private void setListData() {
        if (detailsData.getTipsList() != null) {
            lv_rim_details.setAdapter(new RimTieshiAdapter(detailsData.getTipsList(), this));
        }

    }

    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Loads the page image from imagesUrl at the same index, so imagesUrl must match the data
        // given to setData.
        ImageLoader.getInstance().displayImage(imagesUrl.get(position), (ImageView) view, ImageLoaderConfig.options_straight);
    }

    @Override
    protected void onDestroy() {
        // Forwards destruction to the MapView, as AMap requires for releasing its resources.
        super.onDestroy();
        mv_rimdetails.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mv_rimdetails.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mv_rimdetails.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mv_rimdetails.onSaveInstanceState(outState);
    }


    /**
     * Restores the playback display when the shared player is playing. If the playing id equals
     * voiceId and lvRimVoice holds a matching row, that row's button, seek bar and time are
     * updated. In every playing case, rimHandler is re-attached to the player and the bar shows
     * the cover and animation again.
     */
    void isPlay(String voiceId) {
        if (AudioWife.IsPlayIng) {
            if (AudioWife.PointID.equals(voiceId)) {
                // Percentage played. For example, a current time of 30 and a total of 120 give 25.
                float progress = AudioWife.myInfo.getCurrentTime() * 100 / AudioWife.myInfo.getCountTime();
                int position = -1;
                if (detailsData != null) {
                    // Scans all voices and keeps the last index whose id equals PointID. If
                    // nothing matches, the position stays -1 and the row update is skipped.
                    for (int x = 0; x < detailsData.getVoiceList().size(); x++) {
                        if (TextUtils.equals(detailsData.getVoiceList().get(x).getId(), AudioWife.PointID)) {
                            position = x;
                        }
                    }
                    if (position != -1 && lvRimVoice != null) {
                        // getChildAt indexes the list's child views, so the row found here is the
                        // child at the same index as the voice in the list.
                        View view = lvRimVoice.getChildAt(position);
                        TextView tv_current = (TextView) view.findViewById(R.id.tv_itme_scenic_current_time);
                        StartPointSeekBar sps_progress = (StartPointSeekBar) view.findViewById(R.id.sps_item_scenic_progress);
                        ImageView iv_play = (ImageView) view.findViewById(R.id.iv_item_scenic_play);

                        iv_play.setBackgroundResource(R.mipmap.seekbar_stop);
                        sps_progress.setProgress(progress);
                        if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0
                                && !TextUtils.isEmpty(detailsData.getVoiceList().get(position).getVoiceLength())) {
                            // Elapsed seconds come from the voice length and the percentage. For
                            // example, length "120" at 25 percent gives 30 seconds for secToTime.
                            tv_current.setText(DateUtil.secToTime((int) ((Integer.parseInt(detailsData.getVoiceList().get(position).getVoiceLength())) * (progress / 100))));
                        }

                        // Dragging the row's seek bar moves playback to value / 100, so 50 becomes
                        // 0.5, but only while something is playing.
                        sps_progress.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                                if (AudioWife.IsPlayIng) {
                                    AudioWife.getInstance().setSeekTo(value / 100);
                                }
                            }
                        });
                    }
                }

            }
            // The player is given rimHandler again so that its progress messages reach this page.
            AudioWife.getInstance().setHandler(rimHandler);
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
            cmp_play.clearAnimation();
            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            rl_play.setVisibility(View.VISIBLE);
            iv_play.setBackgroundResource(R.mipmap.cmp_stop);
        }
    }


    /**
     * 播放音频
     */
    private void play(QuerySpotBean.DataBean.PlaceListBean data, boolean isSpot) {
        // Voice paths are relative and are always prefixed with API.imgBaseUrl for both the path
        // and the Uri.
        String path = API.imgBaseUrl + data.getVoiceUrl();
        AudioInfo info = new AudioInfo();
        // isSpot only adds the spot flag. The point id is set again below in both cases.
        if (isSpot) {
            info.setIsSpot(true);
            info.setPointId(data.getId());
        }

        info.setPointId(data.getId());
        info.setAudioPath(path);
        // Code 9999 and rimHandler on the info match the progress case in RimHandler.
        info.setCode(9999);
        info.setContext(mContext);
        info.setUri(Uri.parse(path));
        info.setHandler(rimHandler);

        // Image paths may already be absolute. For example, a value that contains imgBaseUrl is
        // kept as it is, while "a/b.png" becomes imgBaseUrl + "a/b.png".
        if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
            info.setImagePath(data.getImgSmallUrl());
        } else {
            info.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
        }

        // Records the current audio in static Repository fields. isPlay reads
        // AUDIO_PLAY_IMAGE_PATH back from here to redraw the cover.
        Repository.AUDIO_PLAY_IMAGE_PATH = info.getImagePath();
        Repository.AUDIO_ID = data.getId();
        Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();

        // Initialises the shared player with this info and starts it, then restarts the bar at
        // zero with its spin animation.
        AudioWife.getInstance().init(info).play();
        cmp_play.setValue(0);
        cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(mContext));
        // The cover is loaded as a 200 by 200 center-cropped bitmap into the circular bar, and a
        // null result is ignored.
        Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource != null) {
                    cmp_play.setImageBitmap(resource);
                }
            }
        });
        iv_play.setBackgroundResource(R.mipmap.cmp_stop);
        ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_stop);
    }


    private void setList() {
        // The play count falls back to "0" when it is null or empty.
        if (detailsData.getVoiceList().get(0).getPlayNum() != null && !detailsData.getVoiceList().get(0).getPlayNum().equals("")) {
            tv_play_num.setText(detailsData.getVoiceList().get(0).getPlayNum());
        } else {
            tv_play_num.setText("0");
        }
        ImageLoadUtil.getInstance().displayUrl2(API.imgBaseUrl + detailsData.getVoiceList().get(0).getSmallImage(), ivSpotIcon);
        tvSpotTitle.setText(detailsData.getVoiceList().get(0).getVoiceTitle());

        // The first voice becomes the current one, matching the title and icon shown above.
        voiceId = detailsData.getVoiceList().get(0).getId();
        if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0
                && !TextUtils.isEmpty(detailsData.getVoiceList().get(0).getVoiceLength())) {
            tv_count_time.setText(DateUtil.secToTime(Integer.parseInt(detailsData.getVoiceList().get(0).getVoiceLength())));
        }

        // With fewer than two voices, the separator and the horizontal list are hidden. For
        // example, one voice gives no list, while two or more show the separator.
        if (detailsData.getVoiceList().size() < 2) {
            view_spot_voice_line.setVisibility(View.GONE);
            lvSpotVoice.setVisibility(View.GONE);
        } else {
            view_spot_voice_line.setVisibility(View.VISIBLE);
        }

        // Single-choice list of all voices. The adapter's selected item marks the row that was
        // clicked.
        spotVoiceAdapter = new SpotVoiceAdapter(mContext, detailsData.getVoiceList());
        lvSpotVoice.setAdapter(spotVoiceAdapter);
        lvSpotVoice.setItemsCanFocus(true);
        lvSpotVoice.setChoiceMode(HListView.CHOICE_MODE_SINGLE);
        lvSpotVoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label reference is cleared before the new row's label is taken, so progress
                // text goes only to the newly selected row.
                tv_select_current_time = null;
                spotVoiceAdapter.setSelectItem(position);
                tv_select_current_time = (TextView) view.findViewById(R.id.tv_select_current_time);
                PlaceDescBean.DataBean.VoiceListBean voiceListBeen = detailsData.getVoiceList().get(position);
                voiceId = voiceListBeen.getId();
                tvSpotTitle.setText(voiceListBeen.getVoiceTitle());
                tv_play_num.setText(voiceListBeen.getPlayNum());
                ImageLoadUtil.getInstance().displayUrl2(API.imgBaseUrl + voiceListBeen.getSmallImage(), ivSpotIcon);
                if (detailsData != null && detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                    // The current track is released before the selected one plays, so two tracks
                    // never overlap in the shared player.
                    AudioWife.getInstance().release();
                    QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                    data.setImgSmallUrl(voiceListBeen.getSmallImage());
                    data.setVoiceUrl(voiceListBeen.getVoiceUrl());
                    data.setId(voiceListBeen.getId());
                    play(data, false);
                    iv_play.setBackgroundResource(R.drawable.new_seekbar_stop);
                    iv_play.setBackgroundResource(R.mipmap.cmp_stop);
                }
            }
        });
    }


    RimHandler rimHandler = new RimHandler();


    /**
     * RimHandler is one handler with two switches: the first handles player codes (888, 999,
     * 9999), the second network replies (200, -200, 4321, -4321). The codes are distinct, so each
     * message matches at most one case.
     */
    class RimHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 888:           //播放按键
                    // Message 888 toggles playback. When nothing is playing, msg.obj must be a
                    // VoiceListBean, which is played with isSpot false.
                    if (AudioWife.IsPlayIng) {
                        AudioWife.getInstance().release();
                        cmp_play.setValue(0);
                        cmp_play.clearAnimation();
                        cmp_play.setImageResource(R.mipmap.default_image);
                        ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_play);
                        iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    } else {
                        PlaceDescBean.DataBean.VoiceListBean obj = (PlaceDescBean.DataBean.VoiceListBean) msg.obj;
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setImgSmallUrl(obj.getSmallImage());
                        data.setVoiceUrl(obj.getVoiceUrl());
                        data.setId(obj.getId());
                        play(data, false);
                        ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_stop);
                        iv_play.setBackgroundResource(R.mipmap.cmp_stop);
                    }
                    break;
                // Message 999 stops playback unconditionally and restores the default cover and
                // idle icons.
                case 999:
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.default_image);
                    ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_play);
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    break;
                case 9999:
                    AudioInfo info = (AudioInfo) msg.obj;
                    LogUtil.e("info", info.toString());
                    // The progress percentage is computed as in isPlay. The circular bar always
                    // follows it, whichever voice is playing.
                    float progress = info.getCurrentTime() * 100 / info.getCountTime();
                    LogUtil.e("time", progress + "");
                    cmp_play.setValue(progress);

                    // The header seek bar and time labels follow progress only when the playing id
                    // is this page's current voice.
                    if (voiceId.equals(AudioWife.PointID)) {

                        sps_spot.setProgress(progress);
                        // Looks up the length of the current voice. Without detailsData or a
                        // length, the time labels are left unchanged.
                        String voiceLength = detailsData == null ? null : detailsData.getVoiceLength(voiceId);
                        if (!TextUtils.isEmpty(voiceLength)) {
                            tv_current_time.setText(DateUtil.secToTime((int) ((Integer.parseInt(voiceLength)) * (progress / 100))));
                        }
                        ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_stop);
                        if (tv_select_current_time != null && !TextUtils.isEmpty(voiceLength)) {
                            tv_select_current_time.setText(DateUtil.secToTime((int) ((Integer.parseInt(voiceLength)) * (progress / 100))));
                        }
                    } else {
                        // Another track is playing, so the header controls show the idle state at
                        // zero.
                        ivSpotdetailsPlay.setBackgroundResource(R.drawable.new_seekbar_play);
                        sps_spot.setProgress(0.0);
                        tv_current_time.setText(DateUtil.secToTime(0));
                    }


                    break;
            }
            switch (msg.what) {
                case 200:
                    loadingDialog.dismiss();
                    String obj = (String) msg.obj;
                    // When the reply does not parse, detailsData stays null, and the dialog is
                    // gone while the cover stays visible.
                    detailsData = JsonUtil.parseJsonToBean(obj, PlaceDescBean.DataBean.class);
                    if (detailsData == null) {
                        break;
                    }
                    tv_globle_title.setText(StringUtil.IsNull(detailsData.getPlaceName()));
                    tv_rimdeatils_daohang.setText(tipText + "导航");
                    tv_rimdeatils_tieshi.setText(tipText + "贴士");

                    // The initial collect icon follows isCollect: 0 shows the not-collected icon,
                    // and any other number shows the collected one. Both counters get the same
                    // icon and count.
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

                    // Zooms to level 15, then centers on the place. Empty coordinates go through
                    // StringUtil.IsNull before parsing.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                            new LatLng(Double.parseDouble(StringUtil.IsNull(detailsData.getLat())),
                                    Double.parseDouble(StringUtil.IsNull(detailsData.getLng())))));
                    // Saves the coordinates for the map click handler set in onCreate.
                    lat = StringUtil.IsNull(detailsData.getLat());
                    lng = StringUtil.IsNull(detailsData.getLng());
                    // The banner and marker both read detailsData, so they are built only after it
                    // is assigned.
                    setXBanner();
                    addMarker();
                    tv_place_details.setText(StringUtil.IsNull(detailsData.getAddress()));
                    // The sketch heading and text are hidden when the description is empty.
                    if (TextUtils.isEmpty(detailsData.getPlaceDesc())) {
                        tv_rimdeatils_suxie.setVisibility(View.GONE);
                        tv_rimdeatils_suxie_des.setVisibility(View.GONE);
                    } else {
                        tv_rimdeatils_suxie.setVisibility(View.VISIBLE);
                        tv_rimdeatils_suxie.setText(tipText + "速写");
                        tv_rimdeatils_suxie_des.setText(StringUtil.IsNull(detailsData.getPlaceDesc()));
                    }
                    if (detailsData.getTipsList() != null && detailsData.getTipsList().size() > 0) {
                        setListData();
                    } else {
                        rl_rimdeatils_tieshi.setVisibility(View.GONE);
                    }

                    // A place with voices shows the player, voice card and tv_collect. A place
                    // without voices hides them, shows tv_collect1 and gives the banner a fixed
                    // height instead.
                    if (detailsData.getVoiceList() != null && detailsData.getVoiceList().size() > 0) {
                        rl_play.setVisibility(View.VISIBLE);
                        ll_spot_details.setVisibility(View.VISIBLE);
                        cardviewBg.setVisibility(View.VISIBLE);
                        tv_collect.setVisibility(View.VISIBLE);
                        tv_collect1.setVisibility(View.GONE);
                        // Preloads the first voice's cover into the circular bar before setList
                        // fills the header card.
                        Glide.with(mContext).load(API.imgBaseUrl + detailsData.getVoiceList().get(0).getSmallImage()).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    cmp_play.setImageBitmap(resource);
                                }
                            }
                        });
                        setList();
                    } else {
                        rl_play.setVisibility(View.GONE);
                        ll_spot_details.setVisibility(View.GONE);
                        cardviewBg.setVisibility(View.GONE);
                        tv_collect1.setVisibility(View.VISIBLE);
                        tv_collect.setVisibility(View.GONE);
                        // Sets the banner height to 220dp. The scroll to the top is posted so that
                        // it runs after the layout change has been applied.
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rl_rimdeatils_lunbo.getLayoutParams();
                        linearParams.height = DisplayUtil.dip2px(RimDetailsActivity.this, 220);
                        rl_rimdeatils_lunbo.setLayoutParams(linearParams);
                        scrollview_rim.post(new Runnable() {
                            @Override
                            public void run() {
                                // 改变滚动条的位置
                                scrollview_rim.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                    // The page is filled, so the loading cover is removed.
                    viewMengceng.setVisibility(View.GONE);
                    break;
                // Only the dialog is dismissed, and the cover remains.
                case -200:
                    loadingDialog.dismiss();
                    break;
                // Mileage reply after a share. The parsed response's miles number is shown in a
                // success toast.
                case 4321:
                    String objStr = (String) msg.obj;
                    AddMilesRecordResponse addMilesRecordResponse = JsonUtil.parseJsonToBean(objStr, AddMilesRecordResponse.class);
                    ToastUtil.showToast("分享成功! 获得" + addMilesRecordResponse.getMilesNum() + "积分");
                    break;
                // msg.obj is expected to hold the error text, which is shown as it is.
                case -4321:
                    String ERROR_4321 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_4321);
                    break;
            }
        }
    }


    /**
     * 增加里程数
     */
    void AddUserLiCheng(String id, String srcCord) {
        // Posts a mileage record for the content id and source code. The reply comes back to
        // rimHandler as message 4321.
        AddMilesRecordRequest addMilesRecordRequest = new AddMilesRecordRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, id, srcCord);
        HttpUtils.PostHttp(addMilesRecordRequest, API.Get_ADD_UserLiCheng, rimHandler, 4321);
    }


    /**
     * Shows a full-screen bottom popup with three share targets and a cancel entry. Choosing a
     * target starts getFootShareOneDate with a platform flag of 1, 2 or 3.
     */
    private void sharePopwindow(final String contentId) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int mWidth = metrics.widthPixels;
        int mHeight = metrics.heightPixels;
        // The first child of the content frame is used only as the anchor token for
        // showAtLocation.
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_details_more_share, null);

        LinearLayout friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
        LinearLayout weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
        LinearLayout xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
        TextView cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);


        // The window is the size of the display, and disabling clipping lets it extend past the
        // screen edges.
        final PopupWindow popWindow = new PopupWindow(popView, mWidth, mHeight);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setClippingEnabled(false);
        // Releasing a touch anywhere on the popup's own view dismisses it. Returning true consumes
        // the touch.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel entry has no case, so a click on it only reaches the dismiss below.
                switch (v.getId()) {
                    case R.id.id_friend_share:      //微信朋友圈
                        shareType = "微信朋友圈";
                        getFootShareOneDate(contentId, "3", 1);
                        break;
                    case R.id.id_weixin_share:      //微信好友
                        shareType = "微信好友";
                        getFootShareOneDate(contentId, "3", 2);
                        break;
                    case R.id.id_xinlang_share:     //新浪微博
                        shareType = "新浪微博";
                        getFootShareOneDate(contentId, "3", 3);
                        break;
                }
                popWindow.dismiss();
            }
        };


        friend_share.setOnClickListener(listener);
        weixin_share.setOnClickListener(listener);
        xinlang_share.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);
        popWindow.setOutsideTouchable(true);
        // A translucent dark backdrop is set along with outside-touch dismissal.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * When the network is available, this requests share content for the id and type, then calls
     * shareType with the platform flag. The JSON request is encrypted with
     * SpecUtils.encryptThreeDESECB and the reply's data field is decrypted with the matching
     * method. When no network is available it only shows a toast.
     */
    private void getFootShareOneDate(String contentID, String shareType, final int flag) {
        if (NetWorkUtil.isNetOpen(this)) {
            Gson gson = new Gson();
            UsetFootOrTravelRequestBean usetFootOrTravelRequestBean
                    = new UsetFootOrTravelRequestBean(Repository.getTokenId(RimDetailsActivity.this),
                    SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, "2.0.3", contentID, shareType, "2.0.4", "");
            String objJson = gson.toJson(usetFootOrTravelRequestBean);
            String encryptStr = SpecUtils.encryptThreeDESECB(objJson);  //加密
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
                            // An unparsed reply or an empty data field ends the flow with a
                            // failure toast.
                            if (responseStatBean == null || responseStatBean.getData() == null || responseStatBean.getData().equals("")) {
                                ToastUtil.showToast("分享失败!");
                                return;
                            }
                            String jsonStr = SpecUtils.decryptThreeDESECB(responseStatBean.getData());              //解密
                            ResultData.DataBean dataBean1 = JsonUtil.parseJsonToBean(jsonStr, ResultData.DataBean.class);
                            // The outer response code decides success. The decrypted data then
                            // picks the share content for flag 1, 2 or 3.
                            if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                                if (flag == 1) {       //微信朋友圈
                                    shareType(1, dataBean1);
                                } else if (flag == 2) { //微信好友
                                    shareType(2, dataBean1);
                                } else if (flag == 3) { //新浪微博
                                    shareType(3, dataBean1);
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
     * Builds the shared link and fallbacks, then opens the Umeng ShareAction for platform 1
     * (WeChat Moments), 2 (WeChat friend) or 3 (Sina Weibo).
     */
    private void shareType(int i, ResultData.DataBean dataBean) {
        String htmlUrl = dataBean.getShareUrl();
        String shareText = dataBean.getShareText();
        String imageUrl = dataBean.getImage();
        String title = dataBean.getTitle();
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");


        // The tracking parameters are appended with "&" when the URL already has a query and "?"
        // otherwise. For example, "page?a=1" becomes "page?a=1&userId=…", while "page" becomes
        // "page?userId=…".
        if (htmlUrl.contains("?")) {
            htmlUrl = htmlUrl + "&userId="
                    + userId + "&version=" + AppUtil.getVersion(MyApplication.getAppContent())
                    + "&phone=2130903118&platform=android&isapp=2";
        } else {
            htmlUrl = htmlUrl + "?userId="
                    + userId + "&version=" + AppUtil.getVersion(MyApplication.getAppContent())
                    + "&phone=2130903118&platform=android&isapp=2";
        }

        // Empty image, text or title values get fallbacks: a fixed logo image, two spaces of text
        // and a fixed app title.
        if (imageUrl == null || "".equals(imageUrl)) {
            imageUrl = "http://static.sample-tour.example/icon_logo.png";
        }
        if (shareText == null || "".equals(shareText)) {
            shareText = "  ";
        }
        if (title == null || "".equals(title)) {
            title = "随身导游";
        }
        // Each branch sends the same text, link, title and image, and all three report to
        // umShareListener.
        switch (i) {
            case 1:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                        setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
            case 2:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
            case 3:
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).
                        setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(this, imageUrl))
                        .share();
                break;
        }
    }
}
