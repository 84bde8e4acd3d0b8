/*
 * Shows one scenic spot on an AMap map, with a marker for each sub-place, an info card for the
 * spot's own voice guides and a slide-up list of more audio items, and runs playback, purchase
 * prompts, collecting, dialect choice and offline download from that screen. onCreate loads the
 * spot through queryDataByID using the SPOT_ID extra. Its callback fills spotData, draws markers
 * in addMarker, and then calls queryVoiceData, which fills mOgList and allList for the list
 * adapter. Requests either handle their answer in an OkHttpUtils callback or have
 * HttpUtils.PostHttp post it to MyHandler under a message code. Audio starts through play(), which
 * checks first-use, payment and VIP flags, may call the pay API, and records the playing item in
 * Repository statics that cmp_play and onStart reuse.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.anim.PlayAnim;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.bourn.adapter.LanguageAdapter;
import com.renvitix.lvcheng.bourn.adapter.LocalismAdapter;
import com.renvitix.lvcheng.bourn.adapter.TieshiAdapter;
import com.renvitix.lvcheng.bourn.adapter.VoiceAdapter;
import com.renvitix.lvcheng.bourn.argument.AdTextRequest;
import com.renvitix.lvcheng.bourn.argument.AdTextResponse;
import com.renvitix.lvcheng.bourn.argument.BuyVoiceData;
import com.renvitix.lvcheng.bourn.argument.CollectData;
import com.renvitix.lvcheng.bourn.argument.LanguageData;
import com.renvitix.lvcheng.bourn.argument.OGData;
import com.renvitix.lvcheng.bourn.argument.PurchasePlaceVoiceResponse;
import com.renvitix.lvcheng.bourn.argument.PurchasePlaceVoiceResquest;
import com.renvitix.lvcheng.bourn.argument.QueryPlaceVoiceList;
import com.renvitix.lvcheng.bourn.argument.QuerySpotData;
import com.renvitix.lvcheng.bourn.bean.BuyVoiceBean;
import com.renvitix.lvcheng.bourn.bean.CollectBean;
import com.renvitix.lvcheng.bourn.bean.DownloadBean;
import com.renvitix.lvcheng.bourn.bean.LanguageBean;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.bourn.download.DownLoad;
import com.renvitix.lvcheng.bourn.event.EventResult;
import com.renvitix.lvcheng.bourn.view.AutoScrollTextView;
import com.renvitix.lvcheng.bourn.view.CustomAnim;
import com.renvitix.lvcheng.bourn.view.DragScaleView;
import com.renvitix.lvcheng.bourn.view.StartPointSeekBar;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseResponse;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.AnimatorStateInterface;
import com.renvitix.lvcheng.common.utils.AnimatorUtil;
import com.renvitix.lvcheng.common.utils.BitmapUtil;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.DateUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.LogUtils;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.longpress.LongPressActivity;
import com.renvitix.lvcheng.mine.myasset.ExchangeActivity;
import com.renvitix.lvcheng.mine.myasset.recharge.PayActivity;
import com.renvitix.lvcheng.mine.myasset.recharge.RechargeActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.shortpress.ShortPressActivity;
import com.renvitix.lvcheng.spot.SearchSpotDetailActivity;
import com.renvitix.lvcheng.track.db.PointDownloadModel;
import com.renvitix.lvcheng.track.db.SpotDownadModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import info.abdolahi.CircularMusicProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpotMapActvity extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnMapClickListener,
        AMap.OnMapTouchListener, AMap.OnMarkerClickListener, AnimatorStateInterface {

    /**
     * Public Intent extra keys; the detail and surroundings click handlers put SPOT_DETAILS_DATA,
     * SPOT_ID_DARA, SPOT_LAT_DARA and SPOT_LNG_DARA, while this activity reads its own spot id
     * from the literal "SPOT_ID" extra in onCreate.
     */
    public static final String SCENIC_ID_DATA = "SCENIC_LNG_DATA";
    public static final String SPOT_DETAILS_DATA = "SPOT_DETAILS_DATA";
    public static final String SPOT_ID_DARA = "SPOT_ID_DATA";
    public static final String SPOT_LAT_DARA = "SPOT_LAT_DATA";
    public static final String SPOT_LNG_DARA = "SPOT_LNG_DATA";
    private static final String TAG = "SpotMapActvity";
    /**
     * Assigned to this activity in onCreate and used to build the LoadingDialog.
     */
    Context context;

    /**
     * AMap MapView; this activity forwards onCreate, onResume, onPause, onSaveInstanceState and
     * onDestroy to it, which the map view needs to manage its own rendering state.
     */
    @BindView(R.id.mv_spot)
    MapView mv_spot;

    @BindView(R.id.tv_globle_title)
    TextView tv_title;
    @BindView(R.id.btn_download)
    Button btn_download;
    @BindView(R.id.tv_spot_card_title)
    TextView tv_card_title;
    @BindView(R.id.tv_spot_card_play_num)
    TextView tv_card_play_num;
    @BindView(R.id.tv_spot_card_count)
    TextView tv_card_count_time;
    @BindView(R.id.tv_spot_card_progress)
    TextView tv_card_current_time;
    @BindView(R.id.tv_spot_card_stop)
    TextView tv_card_stop;
    @BindView(R.id.tv_spot_card_play)
    TextView tv_card_play;
    @BindView(R.id.tv_spot_card_three)
    TextView tv_three;
    @BindView(R.id.tv_spot_card_zhoubian)
    TextView tv_zhoubian;
    @BindView(R.id.tv_spot_card_tieshi)
    TextView tv_tieshi;
    @BindView(R.id.tv_spotmap_localism)
    TextView tv_localism;
    @BindView(R.id.tv_spot_card_jianjie)
    TextView tv_jianjie;
    @BindView(R.id.tv_spot_card_download)
    TextView tv_card_download;
    @BindView(R.id.tv_spot_card_location)
    TextView tv_card_location;
    @BindView(R.id.tv_spot_card_dianzhannum)
    TextView tv_card_collect;
    @BindView(R.id.tv_spot_card_gps)
    TextView tv_spot_card_gps;

    @BindView(R.id.btn_localism)
    Button btn_localism;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.ib_spot_card_play)
    ImageButton ib_spot_card_play;
    @BindView(R.id.ib_globle_search)
    ImageButton ib_search;
    @BindView(R.id.ib_globle_jia)
    ImageButton ib_jia;
    @BindView(R.id.ib_globle_back)
    ImageButton ib_back;
    @BindView(R.id.ib_download_close)
    ImageButton ib_download_close;
    @BindView(R.id.ib_spot_first_close)
    ImageButton ib_spot_first_close;
    @BindView(R.id.ib_spot_buy_close)
    ImageButton ib_spot_buy_close;
    @BindView(R.id.ib_buy_spot_again_close)
    ImageButton ib_buy_spot_again_close;
    @BindView(R.id.ib_tieshi_close)
    ImageButton ib_tieshi_close;

    @BindView(R.id.riv_map_icon)
    RoundImageView riv_map_icon;
    @BindView(R.id.lv_language)
    ListView lv_language;
    @BindView(R.id.lv_tieshi)
    ListView lv_tieshi;
    @BindView(R.id.lv_localism)
    ListView lv_localism;

    @BindView(R.id.rl_spot_download)
    RelativeLayout rl_spot_download;
    @BindView(R.id.rl_spot_tieshi)
    RelativeLayout rl_spot_tieshi;
    @BindView(R.id.rl_spot_localism)
    RelativeLayout rl_spot_localism;
    @BindView(R.id.rl_spot_first_buy)
    RelativeLayout rl_spot_first_buy;
    @BindView(R.id.rl_spot_buy)
    RelativeLayout rl_spot_buy;

    /**
     * Slide-up list of audio items. pointAdapter backs it, its touch listener in initView animates
     * its height, and its scroll listener records item positions for getScrollY2.
     */
    @BindView(R.id.dsv_spot)
    DragScaleView dsv_spot;
    @BindView(R.id.tv_spot_og)
    TextView tv_spot_og;


    /**
     * Card seek bar measured in percent: MyHandler sets the playback percentage on it, and its
     * change listener divides the value by 100 before seeking.
     */
    @BindView(R.id.pb_spot_card_progress)
    StartPointSeekBar sps_progress;
    /**
     * Floating round player button. MyHandler sets its value to the playback percentage, play()
     * loads the cover of the playing item into it, and tapping it stops playback or replays the
     * item last stored in Repository.
     */
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar cmp_play;
    @BindView(R.id.rl_spot_card)
    RelativeLayout rl_spot_card;
    @BindView(R.id.rl_spot_card_des)
    LinearLayout rlSpotCardDes;
    @BindView(R.id.tv_spot_first_spot_name)
    TextView tv_spot_name;
    @BindView(R.id.tv_spot_first_voice_name)
    TextView tv_voice_name;
    @BindView(R.id.tv_spot_first_point_name)
    TextView tv_point_name;
    @BindView(R.id.tv_spot_first_voice_type)
    TextView tv_voice_type;
    @BindView(R.id.tv_spot_first_choose)
    TextView tv_spot_first_choose;
    @BindView(R.id.btn_spot_buy)
    Button btn_buy;
    @BindView(R.id.tv_spot_buy_asset)
    TextView tv_spot_buy_asset;
    @BindView(R.id.tv_spot_buy_choose)
    TextView tv_spot_buy_choose;
    @BindView(R.id.tv_spot_buy_pay)
    TextView tv_spot_buy_pay;
    @BindView(R.id.tv_spot_buy_voice_name)
    TextView tv_spot_buy_voice_name;
    @BindView(R.id.tv_spot_buy_voice_type)
    TextView tv_spot_buy_voice_type;
    @BindView(R.id.tv_buy_spot_card)
    TextView tv_buy_spot;
    /**
     * Ticker for the advertising titles loaded by getAdList; MyHandler fills and starts it, and
     * onPause and onResume stop and restart it.
     */
    @BindView(R.id.tv_switcher)
    AutoScrollTextView autoTextView;

    /**
     * Message codes under which HttpUtils.PostHttp results reach MyHandler; checkDownload uses
     * LANGUAGE_CODE, and the handler just logs a DOWNLOAD_CODE message.
     */
    private int DOWNLOAD_CODE = 200;
    private int LANGUAGE_CODE = 300;

    /**
     * Spot id from the SPOT_ID extra; it is sent with every request in this class and is the
     * prefix of the download database keys.
     */
    private String spot_id;
    /**
     * Decrypted spot payload from the latest queryDataByID; replaced on each reload and also
     * changed in place by the collect, dialect and pay flows.
     */
    private QuerySpotBean.DataBean spotData;
    private boolean mFlag = true;
    /**
     * Map obtained from mv_spot in onCreate; addMarker, getInfoWindow and the gesture toggles use
     * it.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    private VoiceAdapter pointAdapter;
    /**
     * Marker whose info window getInfoWindow built most recently; restMarkers puts the highlighted
     * icon on it and several handlers hide its info window.
     */
    private Marker currentMarker;

    private List<LanguageBean> languageList;
    private LanguageAdapter languageAdapter;

    private LocalismAdapter localismAdapter;
    private int lvIndext;
    private boolean scroll;
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    /**
     * Camera bounds built from every place's coordinates in addMarker.
     */
    private LatLngBounds bounds;
    private AnimatorUtil animatorUtil;
    private LatLngBounds.Builder builder;
    private String mInitVoiceLang;
    /**
     * mOgList holds the items from the OG list request. allList holds the same items with the
     * spot's first voice prepended, and the panel animation callbacks swap the adapter between the
     * two.
     */
    private List<DownloadBean> mOgList = new ArrayList<>();
    private List<DownloadBean> allList = new ArrayList<>();
    /**
     * Whether rl_spot_card is shown; it is flipped wherever CustomAnim hides or shows the card, so
     * the two stay in step.
     */
    private boolean isContentVisible = true;
    /**
     * Checkbox states for the first-buy panel and the buy panel; both start checked, and the
     * buttons beside them act only while they are true.
     */
    private boolean isFirstChoose = true;
    private boolean isBuyChoose = true;
    /**
     * DAOs for downloaded spot rows and their audio points, created during field setup with this
     * activity as context; setDownLoadCard reads them and requestDownloadData writes them.
     */
    private IBaseDao<SpotDownadModel> mSpotModel = DaoFactory.createGenericDao(this, SpotDownadModel.class);
    private IBaseDao<PointDownloadModel> mPointModel = DaoFactory.createGenericDao(this, PointDownloadModel.class);
    /**
     * True makes play() run its first-use and payment checks. The card play buttons clear it so
     * that their next play() call plays at once, and that branch sets it back to true.
     */
    private boolean playIsPay = true;


    /**
     * Markers added by addMarker; a marker is appended only when its image finishes loading, so
     * the order can differ from the place list.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Set by the pay response when playback starts, so the success toast is shown once and the
     * flag is then cleared.
     */
    private boolean sFLAG = false;
    private LoadingDialog loading;
    /**
     * Height and top of each list row seen as first visible, keyed by adapter position;
     * getScrollY2 sums these to estimate the scroll offset.
     */
    private SparseArray recordSp = new SparseArray(0);
    private int mCurrentfirstVisibleItem = 0;
    private boolean flag = true;
    boolean isSpotVisible = true;
    /**
     * Static, so it keeps its value across instances of this activity. True lets dsv_spot's touch
     * listener consume touches and allows an upward swipe to animate; false lets the list scroll
     * and allows a downward swipe at offset 0 to animate back.
     */
    public static boolean IsScroll = true;
    public static boolean mIsScroll = true;
    /**
     * Estimated pixel offset of dsv_spot from getScrollY2; 0 means the list is at its top, which
     * the downward-swipe check requires.
     */
    int scrollOffset = 0;
    /**
     * Set when the spot is paid, locked or the user is VIP and places exist; passed to
     * VoiceAdapter when it is built.
     */
    private boolean isBuySpot = false;
    /**
     * Remaining voices to buy, computed in the 7778 branch as total voices minus paid voices.
     */
    private int voiceNum = -1;
    /**
     * choose_download counts the download-list requests sent and temp_download counts finished
     * ones; saveDownloadData starts the download once they are equal.
     */
    private int choose_download = 0;
    int temp_download = 0;
    /**
     * Price details from the purchase query (message 7778), passed to PayActivity in
     * onViewClicked.
     */
    private PurchasePlaceVoiceResponse voiceResponse;
    /**
     * Starts true and is cleared by onPause, so onResume restarts the ad ticker only after a pause
     * and not on the first resume.
     */
    boolean jumpflag = true;
    /**
     * Created during field initialisation on the activity's main thread, so the Handler binds to
     * the main looper and every message below updates views on that thread.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * 购买的金额
     */
    @BindView(R.id.tv_buy_spot_money)
    TextView tvBuySpotMoney;
    /**
     * 购买标题
     */
    @BindView(R.id.tv_buy_spot_name)
    TextView tvBuySpotName;
    /**
     * 剩余语音数
     */
    @BindView(R.id.tv_buy_spot_num)
    TextView tvBuySpotNum;

    @BindView(R.id.btn_buy_spot)
    Button btnBuySpot;
    /**
     * Rebuy panel made visible by the 7778 branch once price details arrive.
     */
    @BindView(R.id.rl_buy_spot_again)
    RelativeLayout rlBuySpotAgain;

    /**
     * Registers with EventBus before the spot id is checked, so the early finish() path is still
     * unregistered in onDestroy. When an id is present it binds views, sends the spot and ad
     * requests, then sets up the map; the spot response arrives in a later callback, after aMap
     * has been assigned here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loading = new LoadingDialog(context);
        ActivityUtil.getInstance().pushActivity(this);
        // A missing or empty SPOT_ID ends the activity before any layout is inflated.
        spot_id = getIntent().getStringExtra("SPOT_ID");
        EventBus.getDefault().register(this);
        if (TextUtils.isEmpty(spot_id)) {
            finish();
        } else {
            setContentView(R.layout.activity_spotmap);
            ButterKnife.bind(this);
            initView();
            queryDataByID();
            getAdList();
            // Hands the saved state to the map view before the map object is fetched and set up.
            mv_spot.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = mv_spot.getMap();
            }
            if (uiSettings == null) {
                uiSettings = aMap.getUiSettings();
                //显示地图的缩放按钮
                uiSettings.setZoomControlsEnabled(true);
            }
            MapsInitializer.loadWorldGridMap(true);
            // This activity acts as the info-window adapter and the map click, marker click and
            // touch listener; see getInfoWindow, onMapClick, onMarkerClick and onTouch.
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapTouchListener(this);
            // initClick wires the view clicks and init wires the ad ticker; both run after
            // ButterKnife.bind so their views are non-null.
            initClick();
            init();
        }
    }


    /**
     * Wires the listeners that are not plain clicks: playback completion, the seek bar, and the
     * swipe and scroll tracking of the list panel.
     */
    private void initView() {
        // On completion the player UI returns to idle and the card's play count is raised by one,
        // e.g. "41" becomes "42"; the listener is added to the AudioWife singleton rather than to
        // a player owned by this activity.
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                cmp_play.clearAnimation();
                cmp_play.setValue(0);
                iv_play.setBackgroundResource(R.mipmap.cmp_play);
                AudioWife.getInstance().release();
                sps_progress.setProgress(0);
                tv_card_current_time.setText(DateUtil.secToTime(0));
                ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                String num = tv_card_play_num.getText().toString();
                // Skips the increment when the count text is empty, because Integer.parseInt("")
                // would throw.
                if (!TextUtils.isEmpty(num)) {
                    tv_card_play_num.setText((Integer.parseInt(num) + 1) + "");
                }
                setCardViewDefault();
                resrefAdapter();
            }
        });
        sps_progress.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bar, double value) {
                // Seeks only while AudioWife reports playback; the bar's percent value becomes a
                // fraction, e.g. 50 gives 0.5.
                if (AudioWife.IsPlayIng)
                    AudioWife.getInstance().setSeekTo(value / 100);
            }
        });
        animatorUtil = new AnimatorUtil(this);
        // Detects vertical swipes on the list from the down and last move positions and animates
        // the panel height once the finger lifts.
        dsv_spot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A downward swipe of more than 25 px.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // Animates with false only when the panel is in the IsScroll false
                            // state and the list sits at its top (scrollOffset 0), so a downward
                            // swipe inside a scrolled list scrolls it.
                            if (!IsScroll && scrollOffset == 0) {
                                animatorUtil.animHeightToView(SpotMapActvity.this,
                                        dsv_spot, false, 400);
                                IsScroll = true;
                            }
                        }
                        else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            if (IsScroll) {
                                animatorUtil.animHeightToView(SpotMapActvity.this,
                                        dsv_spot, true, 400);
                                IsScroll = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Both returns give IsScroll: true consumes the touch so the list does not scroll,
                // false passes it to the list.
                if (IsScroll) {
                    return IsScroll;
                }
                return IsScroll;
            }

        });
        // Records the first visible row's height and top on each scroll so getScrollY2 can rebuild
        // the offset from rows that have scrolled past.
        dsv_spot.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("===", "滑动了。。。");
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (firstView != null) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (itemRecord == null) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    // Recomputed each scroll so the touch listener's offset-0 check sees the
                    // current position.
                    scrollOffset = getScrollY2();
                }
            }
        });
    }

    /**
     * Sums the recorded heights of rows above the first visible one and subtracts that row's top,
     * which is zero or negative while it is partly scrolled off. Example: rows 0 and 1 recorded at
     * 120 and 80 px, first visible row 2 with top -30 gives 200 - (-30) = 230.
     */
    public int getScrollY2() {
        // 记录高度
        int height = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
            // Rows never recorded as first visible (for example after a fling) add nothing, so the
            // result can be less than the real offset.
            if (itemRecod != null) {
                height += itemRecod.height;// 累加之前的item的高度
            }
        }
        ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
        // A first visible row with no record counts as top 0.
        if (itemRecod == null) {
            itemRecod = new ItemRecod();
        }
        return height - itemRecod.top;
    }

    /**
     * Height and top of one list row, as recorded by the scroll listener.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
    }


    /**
     * 请求滚动广告语
     */
    private void getAdList(){
        AdTextRequest data = new AdTextRequest(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, spot_id);
        HttpUtils.PostHttp(data, API.Get_AdText, myHandler, 2000);
    }

    /**
     * Loads the spot with the current location and saved dialect and rebuilds the card, markers
     * and list from the answer. It runs on start, after a dialect change, on the PAY_SUCCESS event
     * and after a successful voice purchase.
     */
    private void queryDataByID() {
        // Dismisses any loading dialog already showing before showing it again, so repeated
        // reloads leave a single dialog.
        if (loading.isLoading()) {
            loading.dismiss();
        }
        loading.show();
        // Sends Repository.LAT/LNG and the saved dialect (default "1"); the response depends on
        // these values, so changing the dialect needs a reload.
        QuerySpotData data = new QuerySpotData(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, spot_id, String.valueOf(Repository.LAT),
                String.valueOf(Repository.LNG), SpUtil.get(Repository.DIALECT, "1"));
        OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.Get_Spot)
                .content(new Gson().toJson(data)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                if (loading != null) {
                    loading.dismiss();
                }
                ToastUtil.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String s) {
                if (s != null) {
                    BaseResponse response = JsonUtil.parseJsonToBean(s, BaseResponse.class);
                    // Only code 200 is handled; the payload in getData() is decrypted with
                    // SpecUtils.decryptThreeDESECB and then parsed as the spot bean.
                    if ((200 == Integer.parseInt(response.getResponseStat().getCode()))) {
                        String data = SpecUtils.decryptThreeDESECB(response.getData());
                        LogUtils.json("=========", data);
                        spotData = JsonUtil.parseJsonToBean(data, QuerySpotBean.DataBean.class);
                        Log.e("===spotData===", spotData.toString());
                        LogUtils.e(spotData);
                        spotData.getLat();
                        spotData.getLng();
                        spotData.getZoom();
                        if (mFlag) {
                            mFlag = true;
                        }
                        // The spot's small image goes into the round map icon that toggles the
                        // card.
                        ImageLoader.getInstance().displayImage(API.imgBaseUrl + spotData.getImgSmallUrl(), riv_map_icon, ImageLoaderConfig.options);
                        LogUtil.e(TAG, spotData.toString());
                        if (spotData == null || spotData.getVoiceList() == null) {
                        } else {
                            // With no voices the card shows a play count of "0" and a length of 0
                            // seconds; otherwise it shows the first voice's play count and its
                            // length in seconds, formatted by DateUtil.secToTime.
                            if (spotData.getVoiceList() == null || spotData.getVoiceList().size() <= 0) {
                                tv_card_play_num.setText("0");
                                tv_card_count_time.setText(DateUtil.secToTime(Integer.parseInt("0")));
                            } else {
                                tv_card_play_num.setText(spotData.getVoiceList().get(0).getPlayNum());
                                tv_card_count_time.setText(DateUtil.secToTime(Integer.parseInt(spotData.getVoiceList().get(0).getVoiceLength())));
                            }
                            tv_card_title.setText(spotData.getPlaceName());
                            // isCollect "0" chooses the R.mipmap.c icon and other values the
                            // dianzhan icon; the collect click handler swaps them the same way
                            // after a toggle.
                            if (Integer.parseInt(spotData.getIsCollect()) == 0) {
                                Drawable guangdong = getResources().getDrawable(R.mipmap.c);
                                guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                tv_card_collect.setCompoundDrawables(guangdong, null, null, null);
                            } else {
                                Drawable guangdong = getResources().getDrawable(R.mipmap.dianzhan);
                                guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                tv_card_collect.setCompoundDrawables(guangdong, null, null, null);
                            }

                            tv_card_collect.setText(spotData.getCollectNum() + "收藏");
                            // Distance arrives in metres and is divided as an int, e.g. "2500"
                            // shows as "2km" and "800" as "0km".
                            tv_card_location.setText(Integer.parseInt(spotData.getDistance()) / 1000 + "km");
                            tv_title.setText(spotData.getPlaceName());
                            // Up to three voice buttons: 0 voices hides the buttons, descriptions
                            // and times, 1 hides the three selectors, 2 hides the third, 3 titles
                            // all three; other sizes leave the views unchanged.
                            switch (spotData.getVoiceList().size()) {
                                case 0:
                                    tv_card_play.setVisibility(View.GONE);
                                    tv_card_stop.setVisibility(View.GONE);
                                    tv_three.setVisibility(View.GONE);
                                    rlSpotCardDes.setVisibility(View.GONE);
                                    tv_card_current_time.setVisibility(View.GONE);
                                    tv_card_count_time.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tv_card_play.setText(spotData.getVoiceList().get(0).getVoiceTitle());
                                    tv_card_play.setVisibility(View.GONE);
                                    tv_card_stop.setVisibility(View.GONE);
                                    tv_three.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    tv_card_play.setText(spotData.getVoiceList().get(0).getVoiceTitle());
                                    tv_card_stop.setText(spotData.getVoiceList().get(1).getVoiceTitle());
                                    tv_three.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    tv_card_play.setText(spotData.getVoiceList().get(0).getVoiceTitle());
                                    tv_card_stop.setText(spotData.getVoiceList().get(1).getVoiceTitle());
                                    tv_three.setText(spotData.getVoiceList().get(2).getVoiceTitle());
                                    break;
                            }
                        }
                        // A paid or locked spot hides the buy button and sets pay to "1", so later
                        // checks (such as the ispay of the prepended item in queryVoiceData) treat
                        // it as paid; a VIP user (LOGIN_USER_ISVIP) is handled the same way.
                        if (spotData.getPay().equals("1") || spotData.getLock().equals("1")) {
                            tv_buy_spot.setVisibility(View.GONE);
                            spotData.setPay("1");
                        } else {
                            if (SpUtil.get(Repository.LOGIN_USER_ISVIP, "").equals("1")) {
                                tv_buy_spot.setVisibility(View.GONE);
                                spotData.setPay("1");
                            } else {
                                tv_buy_spot.setVisibility(View.VISIBLE);
                            }
                        }
                        // For a paid, locked or VIP spot with places, every place is marked paid
                        // before addMarker, so their markers are drawn without the lock.
                        if (spotData.getPlaceList() != null && spotData.getPlaceList().size() > 0 && (spotData.getLock().equals("1") || spotData.getPay().equals("1") || SpUtil.get(Repository.LOGIN_USER_ISVIP, "").equals("1"))) {
                            isBuySpot = true;
                            for (QuerySpotBean.DataBean.PlaceListBean data1 : spotData.getPlaceList()) {
                                data1.setIspay("1");
                            }
                        }
                        // Order matters: markers read the ispay flags set above, and
                        // queryVoiceData sends mInitVoiceLang, so it is assigned first.
                        addMarker();
                        mInitVoiceLang = spotData.getInitVoiceLang();
                        queryVoiceData();
                        setView();
                    }
                }


            }
        });
    }

    /**
     * If audio is playing and its Repository.AUDIO_ID matches one of the spot's voices at index 0
     * to 2, the matching card button gets the pause icon and the card play button shows stop.
     */
    private void setView() {
        if (spotData != null) {
            if (!TextUtils.isEmpty(Repository.AUDIO_ID)) {
                if (AudioWife.IsPlayIng && spotData.getVoiceList() != null) {
                    for (int i = 0; i < spotData.getVoiceList().size(); i++) {
                        if (TextUtils.equals(spotData.getVoiceList().get(i).getId(), Repository.AUDIO_ID)) {
                            switch (i) {
                                case 0:
                                    setCardView(tv_card_play);
                                    break;
                                case 1:
                                    setCardView(tv_card_stop);
                                    break;
                                case 2:
                                    setCardView(tv_three);
                                    break;

                            }
                            ib_spot_card_play.setBackgroundResource(R.mipmap.seekbar_stop);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the list items for the spot's initial voice language, then builds allList with the
     * spot's first voice put in front and rebuilds the list adapter.
     */
    private void queryVoiceData() {
        // Cleared first so the empty-list check on tv_spot_og sees no stale items while the
        // request runs.
        mOgList.clear();
        OGData data = new OGData(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, spot_id, mInitVoiceLang);
        OkHttpUtils.postString().url(API.baseUrl + API.Get_OG_List)
                .mediaType(API.type).content(new Gson().toJson(data)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (loading != null) {
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            BaseResponse baseResponse = JsonUtil.parseJsonToBean(s, BaseResponse.class);
                            if ((200 == Integer.parseInt(baseResponse.getResponseStat().getCode()))) {
                                String data = SpecUtils.decryptThreeDESECB(baseResponse.getData());
                                // Replaces the list reference; voiceData builds a new adapter
                                // around it, so the old adapter's list is not updated.
                                mOgList = (List<DownloadBean>) JsonUtil.parseJsonToList(data,
                                        new TypeToken<List<DownloadBean>>() {
                                        }.getType());
                                allList.clear();
                                allList.addAll(mOgList);
                                // The prepended entry copies the spot's first voice; its play
                                // count comes from the spot itself, not from that voice.
                                if (spotData.getVoiceList() != null && spotData.getVoiceList().size() > 0) {
                                    DownloadBean downloadBean = new DownloadBean();
                                    downloadBean.setId(spotData.getVoiceList().get(0).getId());
                                    downloadBean.setPlayNum(spotData.getPlayNum());
                                    downloadBean.setVoiceTitle(spotData.getVoiceList().get(0).getVoiceTitle());
                                    downloadBean.setVoiceUrl(spotData.getVoiceList().get(0).getVoiceUrl());
                                    downloadBean.setPlaceId(spotData.getVoiceList().get(0).getPlaceId());
                                    downloadBean.setSmallImage(spotData.getVoiceList().get(0).getSmallImage());
                                    downloadBean.setVoiceLength(spotData.getVoiceList().get(0).getVoiceLength());
                                    downloadBean.setVoiceLang(spotData.getVoiceList().get(0).getVoiceLang());
                                    // Copies spotData's pay flag, which queryDataByID sets to "1"
                                    // for a paid, locked or VIP spot.
                                    downloadBean.setIspay(spotData.getPay());
                                    // isSpot "1" makes play() skip the payment checks for this
                                    // entry.
                                    downloadBean.setIsSpot("1");
                                    allList.add(0, downloadBean);
                                }
                                voiceData();
                            }
                        }
                        // The dialog closes whether or not the response was usable.
                        if (loading != null) {
                            loading.dismiss();
                        }
                    }
                });
    }

    /**
     * Rebuilds the markers from spotData's place list and moves the camera to cover them.
     */
    private void addMarker() {
        for (Marker old : markerList) old.remove(); // a reload (e.g. a dialect change) replaces the markers
        markerList.clear();
        List<QuerySpotBean.DataBean.PlaceListBean> placeList = spotData.getPlaceList();
        this.builder = new LatLngBounds.Builder();
        for (QuerySpotBean.DataBean.PlaceListBean data : placeList) {
            // Each place gets its own inflated view, because the icon is a bitmap snapshot of that
            // view taken once its image loads.
            View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
            final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
            final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
            TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
            title.setText(data.getName());
            // Reads the ISVIP key, not the LOGIN_USER_ISVIP key queryDataByID uses; VIP hides the
            // lock, otherwise it shows when ispay is "0".
            if (SpUtil.get(Repository.ISVIP, "0").equals("1")) {
                lock.setVisibility(View.GONE);
            } else {
                if (data.getIspay().equals("0")) {
                    lock.setVisibility(View.VISIBLE);
                } else {
                    lock.setVisibility(View.GONE);
                }
            }
            // Every place joins the bounds right away, even though its marker appears only after
            // its image loads.
            builder.include(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())));
            // Glide loads the image asynchronously and the marker is added only in setResource, so
            // a place whose image never loads gets no marker.
            Glide.with(this).load(API.imgBaseUrl + data.getImgSmallUrl())
                    .asBitmap().centerCrop()
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new BitmapImageViewTarget(markView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                if (circularBitmapDrawable != null) {
                                    markView.setImageBitmap(resource);
                                    // Anchored at the icon's centre; the icon is the whole marker
                                    // view (image, title, lock) drawn into a bitmap.
                                    MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
                                            .position(new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng())))
                                            .title(data.getName())
                                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)))
                                            .draggable(true);
                                    Marker marker = aMap.addMarker(options);
                                    // The place bean is attached so getInfoWindow and the marker
                                    // rebuild methods can read it back.
                                    marker.setObject(data);
                                    marker.setSnippet(data.getId());
                                    markerList.add(marker);
                                }
                            }
                        }
                    });
        }
        // Fits the camera to all places with 66 px of padding.
        bounds = this.builder.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 66));
        if (placeList != null && placeList.size() > 0) {
            // With one place the bounds are a single point, so the camera instead zooms to level
            // 15 on that place.
            if (placeList.size() < 2) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(placeList.get(0).getLat()), Double.parseDouble(placeList.get(0).getLng()))));
            }
        }
    }


    /**
     * Redraws every marker icon with currentMarker's place highlighted: the matching marker gets
     * the map_stop_bg background with no lock and is marked paid if it was not; the others get
     * spot_map_bg with a lock when unpaid.
     */
    private void restMarker(Marker currentMarker) {
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            QuerySpotBean.DataBean.PlaceListBean placeListBean = (QuerySpotBean.DataBean.PlaceListBean) marker.getObject();
            QuerySpotBean.DataBean.PlaceListBean placeBean = (QuerySpotBean.DataBean.PlaceListBean) currentMarker.getObject();
            // Places are matched by id, comparing the bean on each marker with the bean on the
            // given marker.
            if (placeBean.getId().equals(placeListBean.getId())) {
                if (placeBean.getIspay().equals("1")) {
                    View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
                    final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
                    final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
                    final RelativeLayout marker_bg = (RelativeLayout) markerView.findViewById(R.id.rl_spot_maker);
                    TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
                    title.setText(placeBean.getName());
                    marker_bg.setBackgroundResource(R.drawable.map_stop_bg);
                    lock.setVisibility(View.GONE);
                    final Marker finalCurrentMarker = currentMarker;
                    Glide.with(this).load(API.imgBaseUrl + placeBean.getImgSmallUrl())
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(markView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        if (circularBitmapDrawable != null) {
                                            markView.setImageBitmap(resource);
                                            finalCurrentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
                                        }
                                    }
                                }
                            });
                } else {
                    View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
                    final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
                    final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
                    final RelativeLayout marker_bg = (RelativeLayout) markerView.findViewById(R.id.rl_spot_maker);
                    TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
                    title.setText(placeBean.getName());
                    marker_bg.setBackgroundResource(R.drawable.map_stop_bg);
                    lock.setVisibility(View.GONE);
                    // Marks the highlighted place paid before its icon is rebuilt, so later
                    // rebuilds also draw it without a lock.
                    placeBean.setIspay("1");
                    final Marker finalCurrentMarker1 = currentMarker;
                    Glide.with(this).load(API.imgBaseUrl + placeBean.getImgSmallUrl())
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(markView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        if (circularBitmapDrawable != null) {
                                            markView.setImageBitmap(resource);
                                            finalCurrentMarker1.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
                                        }
                                    }
                                }
                            });
                }
            } else {
                // Markers other than the current one keep the plain background and show the lock
                // only when their place is unpaid, whatever the VIP flag.
                if (placeListBean.getIspay().equals("1")) {
                    View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
                    final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
                    final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
                    final RelativeLayout marker_bg = (RelativeLayout) markerView.findViewById(R.id.rl_spot_maker);
                    TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
                    title.setText(placeListBean.getName());
                    marker_bg.setBackgroundResource(R.mipmap.spot_map_bg);
                    lock.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(API.imgBaseUrl + placeListBean.getImgSmallUrl())
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(markView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        if (circularBitmapDrawable != null) {
                                            markView.setImageBitmap(resource);
                                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));

                                        }
                                    }
                                }
                            });
                } else {
                    View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
                    final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
                    final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
                    final RelativeLayout marker_bg = (RelativeLayout) markerView.findViewById(R.id.rl_spot_maker);
                    TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
                    title.setText(placeListBean.getName());
                    marker_bg.setBackgroundResource(R.mipmap.spot_map_bg);
                    lock.setVisibility(View.VISIBLE);
                    Glide.with(this).load(API.imgBaseUrl + placeListBean.getImgSmallUrl())
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(markView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        if (circularBitmapDrawable != null) {
                                            markView.setImageBitmap(resource);
                                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));

                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Builds a new VoiceAdapter over mOgList each time; passing myHandler lets the adapter post
     * messages back, such as the 888 item-play message handled below.
     */
    private void voiceData() {
        if (mOgList != null) {
            pointAdapter = new VoiceAdapter(mOgList, this, myHandler, isBuySpot);
            dsv_spot.setAdapter(pointAdapter);
        }
    }

    /**
     * Wires the click handlers for the card, panels, overlays and toolbar; many use
     * OnClickTimeListener's onNoDoubleClick rather than onClick.
     */
    private void initClick() {
        // Closes the rebuy panel.
        ib_buy_spot_again_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlBuySpotAgain.setVisibility(View.GONE);
            }
        });
        // Toggles between the list panel and the collapsed list button, collapsing or expanding
        // the spot card as well; with no list items it shows a toast instead.
        tv_spot_og.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (currentMarker != null) {
                    currentMarker.hideInfoWindow();
                }
                if ((mOgList == null || mOgList.size() == 0)) {
                    ToastUtil.showToast("暂无数据");
                } else {
                    // The card is toggled here only while rl_spot_card is visible, and the icon
                    // spins a full turn with it.
                    if (rl_spot_card.getVisibility() == View.VISIBLE) {
                        v.animate().rotationBy(360);
                        if (isContentVisible) {
                            CustomAnim.hide(rl_spot_card).triggerView(riv_map_icon).go();
                        } else {
                            CustomAnim.show(rl_spot_card).triggerView(riv_map_icon).go();
                        }
                        isContentVisible = !isContentVisible;
                    }
                    // Opening the list resets IsScroll to true and rebuilds the adapter from
                    // mOgList.
                    if (View.GONE == dsv_spot.getVisibility()) {
                        dsv_spot.setVisibility(View.VISIBLE);
                        tv_spot_og.setVisibility(View.GONE);
                        IsScroll= true;
                        voiceData();
                    } else {
                        dsv_spot.setVisibility(View.GONE);
                        tv_spot_og.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Opens the tips panel with spotData's tips, closing the download panel first and turning
        // off map gestures so touches do not pan the map under it.
        tv_tieshi.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rl_spot_download.getVisibility() == View.VISIBLE) {
                    rl_spot_download.setVisibility(View.GONE);
                }
                if (spotData.getTipsList() != null) {
                    if (uiSettings == null) {
                        uiSettings = aMap.getUiSettings();
                    }
                    uiSettings.setAllGesturesEnabled(false);
                    rl_spot_tieshi.setVisibility(View.VISIBLE);
                    lv_tieshi.setAdapter(new TieshiAdapter(spotData.getTipsList(), SpotMapActvity.this, spotData));
                }
            }
        });
        // Closes the tips panel and turns map gestures back on.
        ib_tieshi_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (uiSettings == null) {
                    uiSettings = aMap.getUiSettings();
                }
                uiSettings.setAllGesturesEnabled(true);
                rl_spot_tieshi.setVisibility(View.GONE);
            }
        });
        // Toggles the spot card and closes the list panel if it is open.
        riv_map_icon.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (currentMarker != null) {
                    currentMarker.hideInfoWindow();
                }
                if (dsv_spot.getVisibility() == View.VISIBLE) {
                    dsv_spot.setVisibility(View.GONE);
                    tv_spot_og.setVisibility(View.VISIBLE);
                }
                v.animate().rotationBy(360);
                if (isContentVisible) {
                    CustomAnim.hide(rl_spot_card).triggerView(riv_map_icon).go();
                } else {
                    CustomAnim.show(rl_spot_card).triggerView(riv_map_icon).go();
                }
                isContentVisible = !isContentVisible;
            }
        });
        // Opens the spot detail screen for this spot.
        tv_jianjie.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(SpotMapActvity.this, SpotDetailsActivity.class);
                intent.putExtra(SPOT_DETAILS_DATA, spotData.getId());
                startActivity(intent);
            }
        });
        // Opens the surroundings screen with the spot id and coordinates; spotData is null until
        // the spot has loaded.
        tv_zhoubian.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (spotData != null) {
                    Intent rim = new Intent(SpotMapActvity.this, SpotRimActivity.class);
                    rim.putExtra(SPOT_ID_DARA, spotData.getId());
                    rim.putExtra(SPOT_LAT_DARA, spotData.getLat());
                    rim.putExtra(SPOT_LNG_DARA, spotData.getLng());
                    startActivity(rim);
                }
            }
        });
        // Shows the dialect panel with the saved dialect ticked; a tap changes the choice, and the
        // reload happens only when btn_localism is pressed.
        tv_localism.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String dialect = SpUtil.get(Repository.DIALECT, "1");
                if (spotData.getLangList() != null) {
                    for (int i = 0; i < spotData.getLangList().size(); i++) {
                        if (TextUtils.equals(dialect, spotData.getLangList().get(i).getLangId())) {
                            spotData.getLangList().get(i).setChoose(true);
                            SpUtil.save(Repository.DIALECT, spotData.getLangList().get(i).getLangId());
                        } else {
                            spotData.getLangList().get(i).setChoose(false);
                        }
                    }
                    localismAdapter = new LocalismAdapter(spotData.getLangList(), SpotMapActvity.this);
                    lv_localism.setAdapter(localismAdapter);
                    lv_localism.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // A tap saves the chosen dialect at once, so a later reload sends it
                            // even if the panel is dismissed some other way.
                            for (int i = 0; i < spotData.getLangList().size(); i++) {
                                if (i == position) {
                                    spotData.getLangList().get(i).setChoose(true);
                                    SpUtil.save(Repository.DIALECT, spotData.getLangList().get(i).getLangId());
                                } else {
                                    spotData.getLangList().get(i).setChoose(false);
                                }
                            }
                            localismAdapter.notifyDataSetChanged();
                        }
                    });
                }
                rl_spot_localism.setVisibility(View.VISIBLE);
            }
        });
        // Applies the dialect by reloading the spot, which sends the saved DIALECT, and closes the
        // list panel so it is rebuilt from the new data.
        btn_localism.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_localism.setVisibility(View.GONE);
                mFlag = false;
                queryDataByID();
                if (dsv_spot.getVisibility() == View.VISIBLE) {
                    dsv_spot.setVisibility(View.GONE);
                    tv_spot_og.setVisibility(View.VISIBLE);
                }
            }
        });
        // While playing, stops and resets the player, card progress and highlights; otherwise
        // replays the item stored in the Repository statics by play(), or shows a toast when
        // nothing has played yet.
        cmp_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    sps_progress.setProgress(0);
                    ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                    tv_card_current_time.setText(DateUtil.secToTime(0));
                    setCardViewDefault();
                    resrefAdapter();
                } else {
                    // The replayed bean carries no isSpot or ispay flag, so it goes through
                    // play()'s full checks unless playIsPay was cleared.
                    if (Repository.AUDIO_PLAY_PATH != null && Repository.AUDIO_PLAY_IMAGE_PATH != null && Repository.AUDIO_ID != null) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setVoiceTitle(Repository.AUDIO_PLAY_TITLE);
                        data.setImgSmallUrl(Repository.AUDIO_PLAY_IMAGE_PATH);
                        data.setVoiceUrl(Repository.AUDIO_PLAY_PATH);
                        data.setId(Repository.AUDIO_ID);
                        ib_spot_card_play.setBackgroundResource(R.mipmap.seekbar_stop);
                        play(data, true);
                        resrefAdapter();
                    } else {
                        ToastUtil.showToast("请选择一个景区进行播放");
                    }
                }
            }
        });
        // Card play button: stops playback, or plays the spot's first voice.
        ib_spot_card_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clearing playIsPay sends the next play() call down its direct-playback branch,
                // without payment checks.
                playIsPay = false;
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                    sps_progress.setProgress(0);
                    tv_card_current_time.setText(DateUtil.secToTime(0));
                    resrefAdapter();
                } else {
                    if (spotData != null && spotData.getVoiceList() != null && spotData.getVoiceList().size() > 0) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setVoiceTitle(spotData.getVoiceList().get(0).getVoiceTitle());
                        data.setImgSmallUrl(spotData.getImgSmallUrl());
                        data.setVoiceUrl(spotData.getVoiceList().get(0).getVoiceUrl());
                        data.setId(spotData.getVoiceList().get(0).getId());
                        ib_spot_card_play.setBackgroundResource(R.mipmap.seekbar_stop);
                        play(data, true);
                        resrefAdapter();
                    }
                }
            }
        });
        // First voice button: stops playback, or plays voice 0 and marks this button as playing.
        tv_card_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                playIsPay = false;
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                    sps_progress.setProgress(0);
                    tv_card_current_time.setText(DateUtil.secToTime(0));
                    setCardViewDefault();
                } else {
                    if (spotData != null && spotData.getVoiceList() != null && spotData.getVoiceList().size() > 0) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setVoiceTitle(spotData.getVoiceList().get(0).getVoiceTitle());
                        data.setImgSmallUrl(spotData.getImgSmallUrl());
                        data.setVoiceUrl(spotData.getVoiceList().get(0).getVoiceUrl());
                        data.setId(spotData.getVoiceList().get(0).getId());
                        ib_spot_card_play.setBackgroundResource(R.mipmap.seekbar_stop);
                        setCardView(tv_card_play);
                        play(data, true);
                        resrefAdapter();
                    }
                }
            }
        });
        // Second voice button: the same for voice 1; it needs at least two voices.
        tv_card_stop.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                playIsPay = false;
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                    sps_progress.setProgress(0);
                    tv_card_current_time.setText(DateUtil.secToTime(0));
                    setCardViewDefault();
                } else {
                    if (spotData != null && spotData.getVoiceList() != null && spotData.getVoiceList().size() > 1) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setVoiceTitle(spotData.getVoiceList().get(1).getVoiceTitle());
                        data.setImgSmallUrl(spotData.getImgSmallUrl());
                        data.setVoiceUrl(spotData.getVoiceList().get(1).getVoiceUrl());
                        data.setId(spotData.getVoiceList().get(1).getId());
                        ib_spot_card_play.setBackgroundResource(R.mipmap.seekbar_stop);
                        setCardView(tv_card_stop);
                        play(data, true);
                        resrefAdapter();
                    }
                }
            }
        });
        // Third voice button: the same for voice 2; it needs at least three voices.
        tv_three.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                playIsPay = false;
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                    sps_progress.setProgress(0);
                    tv_card_current_time.setText(DateUtil.secToTime(0));
                    setCardViewDefault();
                } else {
                    if (spotData != null && spotData.getVoiceList() != null && spotData.getVoiceList().size() > 2) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setVoiceTitle(spotData.getVoiceList().get(2).getVoiceTitle());
                        data.setImgSmallUrl(spotData.getImgSmallUrl());
                        data.setVoiceUrl(spotData.getVoiceList().get(2).getVoiceUrl());
                        data.setId(spotData.getVoiceList().get(2).getId());
                        ib_spot_card_play.setBackgroundResource(R.mipmap.seekbar_stop);
                        setCardView(tv_three);
                        play(data, true);
                        resrefAdapter();
                    }
                }
            }
        });
        // Closes the tips panel and asks for the spot's languages; the answer opens the download
        // panel through LANGUAGE_CODE.
        tv_card_download.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rl_spot_tieshi.getVisibility() == View.VISIBLE) {
                    rl_spot_tieshi.setVisibility(View.GONE);
                }
                checkDownload();
            }
        });
        ib_download_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_download.setVisibility(View.GONE);
            }
        });
        // Disables the button and resets both counters before sending the download-list requests,
        // so saveDownloadData compares counts from this run only.
        btn_download.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                btn_download.setEnabled(false);
                choose_download = 0;
                temp_download = 0;
                requestDownloadData();
                // Message 10086 turns the button back on after 5000 ms.
                myHandler.sendEmptyMessageDelayed(10086, 5000);
            }
        });
        // Toggles the first-buy checkbox icon and the buy button's background.
        tv_spot_first_choose.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isFirstChoose) {
                    Drawable guangdong = getResources().getDrawable(R.mipmap.nochoose);
                    guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                    tv_spot_first_choose.setCompoundDrawables(guangdong, null, null, null);
                    btn_buy.setBackgroundResource(R.drawable.shape_collect);
                } else {
                    Drawable guangdong = getResources().getDrawable(R.mipmap.choose);
                    guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                    tv_spot_first_choose.setCompoundDrawables(guangdong, null, null, null);
                    btn_buy.setBackgroundResource(R.drawable.shape_login_bg);
                }
                isFirstChoose = !isFirstChoose;
            }
        });
        // Acts only while the checkbox is ticked: records that first-use was accepted (ISFIRSTBUY
        // "0"), closes the panel and turns map gestures back on.
        btn_buy.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isFirstChoose) {
                    SpUtil.save(Repository.ISFIRSTBUY, "0");
                    rl_spot_first_buy.setVisibility(View.GONE);
                    if (uiSettings == null) {
                        uiSettings = aMap.getUiSettings();
                    }
                    uiSettings.setAllGesturesEnabled(true);
                }
            }
        });
        // Closes the first-buy panel without changing ISFIRSTBUY and turns map gestures back on.
        ib_spot_first_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_first_buy.setVisibility(View.GONE);
                if (uiSettings == null) {
                    uiSettings = aMap.getUiSettings();
                }
                uiSettings.setAllGesturesEnabled(true);
            }
        });
        // Closes the buy panel and turns map gestures back on.
        ib_spot_buy_close.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rl_spot_buy.setVisibility(View.GONE);
                if (uiSettings == null) {
                    uiSettings = aMap.getUiSettings();
                }
                uiSettings.setAllGesturesEnabled(true);
            }
        });
        // Toggles the buy-panel checkbox; the asset and pay buttons below act only while it is
        // ticked.
        tv_spot_buy_choose.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    Drawable guangdong = getResources().getDrawable(R.mipmap.nochoose);
                    guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                    tv_spot_buy_choose.setCompoundDrawables(guangdong, null, null, null);
                } else {
                    Drawable guangdong = getResources().getDrawable(R.mipmap.choose);
                    guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                    tv_spot_buy_choose.setCompoundDrawables(guangdong, null, null, null);
                }
                isBuyChoose = !isBuyChoose;
            }
        });
        // Closes the buy panel and opens ExchangeActivity.
        tv_spot_buy_asset.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    rl_spot_buy.setVisibility(View.GONE);
                    if (uiSettings == null) {
                        uiSettings = aMap.getUiSettings();
                    }
                    uiSettings.setAllGesturesEnabled(true);
                    startActivity(new Intent(SpotMapActvity.this, ExchangeActivity.class));
                }
            }
        });
        // Closes the buy panel and opens RechargeActivity.
        tv_spot_buy_pay.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isBuyChoose) {
                    rl_spot_buy.setVisibility(View.GONE);
                    if (uiSettings == null) {
                        uiSettings = aMap.getUiSettings();
                    }
                    uiSettings.setAllGesturesEnabled(true);
                    startActivity(new Intent(SpotMapActvity.this, RechargeActivity.class));
                }
            }
        });
        // A short press opens ShortPressActivity and a long press opens LongPressActivity.
        ib_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SpotMapActvity.this, ShortPressActivity.class));
            }
        });
        // Returning true consumes the long press, so the short-press handler does not also run.
        ib_jia.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(SpotMapActvity.this, LongPressActivity.class));
                return true;
            }
        });
        // Back closes the download panel if it is open, otherwise finishes the activity.
        ib_back.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rl_spot_download.getVisibility() == View.VISIBLE) {
                    rl_spot_download.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        // Opens the search screen for this spot under the "spotId" extra.
        ib_search.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(SpotMapActvity.this, SearchSpotDetailActivity.class);
                intent.putExtra("spotId", spot_id);
                startActivity(intent);
            }
        });

        // Sends a collect or uncollect request and, on code 200, flips the icon and changes the
        // shown count locally instead of reloading.
        tv_card_collect.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // The requested state is the opposite of the current one: "1" to collect when
                // isCollect is 0, otherwise "0".
                String flag = "0";
                if (Integer.parseInt(spotData.getIsCollect()) == 0) {
                    flag = "1";
                } else {
                    flag = "0";
                }

                CollectData data = new CollectData(Repository.getTokenId(SpotMapActvity.this),
                        SpUtil.get(Repository.LOGIN_USER_ID, ""),
                        AppConfig.PLATFORM, AppConfig.VERSION_WX, spotData.getId(), "1", flag);
                OkHttpUtils.postString().url(API.baseUrl + API.Get_collect).mediaType(API.type)
                        .content(new Gson().toJson(data)).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            CollectBean data = JsonUtil.parseJsonToBean(s, CollectBean.class);
                            if (data != null && !TextUtils.isEmpty(data.getResponseStat().getCode())) {
                                if (Integer.parseInt(data.getResponseStat().getCode()) == 200) {
                                    // Example: a count of "12" becomes 13 with isCollect "1" after
                                    // collecting, or 11 with isCollect "0" after uncollecting.
                                    int flag = Integer.parseInt(spotData.getCollectNum());
                                    if (Integer.parseInt(spotData.getIsCollect()) == 0) {
                                        Drawable guangdong = getResources().getDrawable(R.mipmap.dianzhan);
                                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                        tv_card_collect.setCompoundDrawables(guangdong, null, null, null);
                                        flag++;
                                        spotData.setIsCollect("1");
                                        spotData.setCollectNum(String.valueOf(flag));
                                    } else {
                                        Drawable guangdong = getResources().getDrawable(R.mipmap.c);
                                        guangdong.setBounds(0, 0, guangdong.getMinimumWidth(), guangdong.getMinimumHeight());
                                        tv_card_collect.setCompoundDrawables(guangdong, null, null, null);
                                        flag--;
                                        spotData.setIsCollect("0");
                                        spotData.setCollectNum(String.valueOf(flag));
                                    }
                                    tv_card_collect.setText(spotData.getCollectNum() + "收藏");
                                }
                            }
                        }
                    }
                });
            }
        });
        // Opens a geo: URI with the spot's coordinates and name when either of the two checked
        // navigation packages is installed; both branches send the same ACTION_VIEW intent, and
        // otherwise a toast asks for one to be installed.
        tv_spot_card_gps.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (CommonUtils.isAvilible(SpotMapActvity.this, "com.baidu.BaiduMap")) {
                    Uri mUri = Uri.parse("geo:" + spotData.getLat() + ","
                            + spotData.getLng() + "?q=" + spotData.getPlaceName());
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                } else if (CommonUtils.isAvilible(SpotMapActvity.this, "com.autonavi.minimap")) {
                    Uri mUri = Uri.parse("geo:" + spotData.getLat() + ","
                            + spotData.getLng() + "?q=" + spotData.getPlaceName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请安装第三方导航");
                }
            }
        });

        // Posts message 7777, which runs purchasePlaceVoice and opens the rebuy panel once the
        // price arrives.
        tv_buy_spot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 7777;
                myHandler.sendMessage(message);
            }
        });
    }

    /**
     * Builds the info window for a tapped place and, as a side effect, centres the camera on it,
     * records currentMarker, stops any playback and starts the place's own voice when it has one.
     * Markers without a place bean get null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = null;
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        QuerySpotBean.DataBean.PlaceListBean data = (QuerySpotBean.DataBean.PlaceListBean) marker.getObject();
        if (data != null) {
            currentMarker = marker;
            view = View.inflate(this, R.layout.windown_info_spot, null);
            TextView title = (TextView) view.findViewById(R.id.tv_win_spot_title);
            TextView des = (TextView) view.findViewById(R.id.tv_win_spot_des);
            ImageButton close = (ImageButton) view.findViewById(R.id.ib_win_spot_close);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_win_spot_icon);
            Button details = (Button) view.findViewById(R.id.btn_win_spot_details);
            title.setText(data.getName());
            des.setText(data.getPlaceDesc());
            ImageLoader.getInstance().displayImage(API.imgBaseUrl + data.getImgSmallUrl(), icon, ImageLoaderConfig.options_circle);
            // The close button hides this marker's window.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    marker.hideInfoWindow();
                }
            });

            final String id = data.getId();
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isMuseum "1" opens the museum screen under "SPOT_ID"; other places open the
                    // spot detail screen.
                    if (data.getIsMuseum().equals("1")) {
                        Intent intent = new Intent(SpotMapActvity.this, MuseumActivity.class);
                        intent.putExtra("SPOT_ID", id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SpotMapActvity.this, SpotDetailsActivity.class);
                        intent.putExtra(SPOT_DETAILS_DATA, id);
                        startActivity(intent);
                    }
                }
            });

            // Stops current audio first; play() would otherwise release rather than start when
            // something is playing.
            if (AudioWife.IsPlayIng) {
                AudioWife.getInstance().release();
                resrefAdapter();
            }
            // The place bean's id is briefly set to its voice id so play() records and matches the
            // voice, and is then restored so later marker matching still uses the place id.
            if (!TextUtils.isEmpty(data.getVoiceUrl())) {
                String voiceId = data.getVoiceId();
                String spotId = data.getId();
                data.setId(voiceId);
                data.setIspay(data.getIspay());
                play(data, false);
                data.setId(spotId);
                resrefAdapter();
            }
        }
        return view;
    }

    /**
     * Asks for the spot's downloadable languages; MyHandler receives them under LANGUAGE_CODE and
     * calls setDownLoadCard.
     */
    private void checkDownload() {
        LanguageData data = new LanguageData(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, spot_id);
        HttpUtils.PostHttp(data, API.GET_LANGUAGE, myHandler, LANGUAGE_CODE);
    }

    /**
     * Shows the loading dialog and asks for the spot's purchase details; MyHandler gets them under
     * 7778, where the dialog is dismissed.
     */
    private void purchasePlaceVoice() {
        if (loading.isLoading()) {
            loading.dismiss();
        }
        loading.show();
        PurchasePlaceVoiceResquest data = new PurchasePlaceVoiceResquest(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, spot_id);
        HttpUtils.PostHttp(data, API.GET_PURCHSEPLACEVOICE, myHandler, 7778);
    }

    /**
     * Marks each language as downloaded or needing an update from the local database, resets the
     * download button and shows the language picker; the LANGUAGE_CODE handler calls it only with
     * a non-null languageList.
     */
    public void setDownLoadCard() {
        boolean isSave = false;
        for (int i = 0; i < languageList.size(); i++) {
            // Rows are keyed by spot id plus language code, e.g. spot "88" with code "2" is looked
            // up as "882", the same key requestDownloadData writes.
            List<SpotDownadModel> spots = mSpotModel.query("spotid=?", new String[]{spot_id + languageList.get(i).getVoiceLangCode()});
            // isSave becomes true whenever the query returns a list, even an empty one.
            if (spots != null) {
                isSave = true;
                for (SpotDownadModel spot : spots) {
                    // A non-empty is_download counts as downloaded, and a stored version (ext2)
                    // that differs from the server's voiceVersion marks the language for update.
                    if (!TextUtils.isEmpty(spot.getIs_download())) {
                        languageList.get(i).setDownload(true);
                        if (!TextUtils.isEmpty(spot.getExt2())) {
                            if (!TextUtils.equals(spot.getExt2(), languageList.get(i).getVoiceVersion())) {
                                languageList.get(i).setUpdata(true);
                            }
                        }
                    }
                }
            }
        }
        if (!isSave) {
            if (languageList != null) {
                if (languageList.size() > 0) {
                    languageList.get(0).setChoose(false);
                }
            }
        }
        // The button starts disabled: its text asks for a selection when languages exist and says
        // there is no data when none do.
        if (languageList != null && languageList.size() > 0) {
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
            btn_download.setText("请选择下载数据包");
            btn_download.setEnabled(false);
        } else {
            btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
            btn_download.setEnabled(false);
            btn_download.setText("暂无数据");
        }
        languageAdapter = new LanguageAdapter(languageList, this);
        lv_language.setAdapter(languageAdapter);
        rl_spot_download.setVisibility(View.VISIBLE);
        lv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only languages that are neither downloaded nor due for update can be toggled.
                if (!languageList.get(i).getDownload() && !languageList.get(i).getUpdata()) {
                    languageList.get(i).setChoose(!languageList.get(i).getChoose());
                    languageAdapter.notifyDataSetChanged();
                    int size = 0;
                    for (int j = 0; j < languageList.size(); j++) {
                        if (languageList.get(j).getChoose()) {
                            // Sums voiceSize of the ticked languages, then shows it divided by
                            // 1024 with integer division, e.g. 2048 + 1024 = 3072 gives "3m"; a
                            // total of 0 disables the button.
                            size += Integer.parseInt(languageList.get(j).getVoiceSize());
                        }
                    }
                    if (size == 0) {
                        btn_download.setEnabled(false);
                        btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg_no));
                        btn_download.setText("请选择下载数据包");
                    } else {
                        btn_download.setEnabled(true);
                        btn_download.setBackground(getResources().getDrawable(R.drawable.mine_btn_invitation_bg));
                        btn_download.setText("下载离线数据（" + size / 1024 + "m)");
                    }
                }
            }
        });
    }

    /**
     * Sends one download-list request per ticked language, stores a point row per audio item and a
     * spot row per language, and calls saveDownloadData once per finished request.
     */
    private void requestDownloadData() {
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getChoose()) {
                // Counted when the request is sent; saveDownloadData compares this count with the
                // finished requests.
                choose_download++;
                OkHttpUtils.postString().url(API.baseUrl + API.GET_Download_List).mediaType(API.type).
                        content(new Gson().toJson(new QueryPlaceVoiceList(Repository.getTokenId(this),
                                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                                AppConfig.PLATFORM, AppConfig.VERSION_WX, spot_id,
                                languageList.get(i).getVoiceLangCode())))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request still counts as finished, so the other languages can
                        // complete the batch.
                        saveDownloadData();
                        ToastUtil.showToast("下载列表获取失败");
                    }

                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            BaseResponse response = JsonUtil.parseJsonToBean(s, BaseResponse.class);
                            if ((200 == Integer.parseInt(response.getResponseStat().getCode()))) {
                                String data = SpecUtils.decryptThreeDESECB(response.getData());
                                LogUtil.e("data", data);
                                List<DownloadBean> obj = (List<DownloadBean>) JsonUtil.parseJsonToList(data, new TypeToken<List<DownloadBean>>() {
                                }.getType());
                                // Root folder that every cache path must stay inside; see
                                // isInsideFolder.
                                File downloadDir = new File(Environment.getExternalStorageDirectory() + "/lvcheng/download/");
                                for (int j = 0; obj != null && j < obj.size(); j++) {
                                    // Cache path is <external
                                    // storage>/lvcheng/download/<spot_id>/<voiceLang>/<voiceUrl>.
                                    String cacheUrl = Environment.getExternalStorageDirectory() + "/lvcheng/download/" + spot_id + "/" + obj.get(j).getVoiceLang() + "/" + obj.get(j).getVoiceUrl();
                                    // Skips an item whose resolved path leaves the download
                                    // folder, e.g. a voiceUrl of "../../x.mp3".
                                    if (!isInsideFolder(downloadDir, cacheUrl)) {
                                        continue;
                                    }
                                    PointDownloadModel point = new PointDownloadModel();
                                    point.setPointId(obj.get(j).getId());
                                    // Parent id is spot id plus language, the same key as the spot
                                    // row written below.
                                    point.setParentId(spot_id + obj.get(j).getVoiceLang());
                                    point.setCacheUrl(cacheUrl);
                                    point.setExt1(obj.get(j).getVoiceUrl());
                                    point.setSpot_name(obj.get(j).getVoiceTitle());
                                    point.setVersion(obj.get(j).getVersion());
                                    point.setFileSize(obj.get(j).getVoiceLength());
                                    // Stored as not yet downloaded; DownLoad receives myHandler
                                    // once the batch completes.
                                    point.setIs_download("0");
                                    point.setPoint_type(obj.get(j).getVoiceLang());
                                    long insert = mPointModel.insert(point);
                                    LogUtil.e("point", insert + "");
                                }
                                if (obj != null && obj.size() > 0) {
                                    // The first item's language picks the spot row; codes "1" to
                                    // "5" each write one row keyed spot_id plus the code, and
                                    // other codes write none.
                                    switch (obj.get(0).getVoiceLang()) {
                                        case "1":
                                            SpotDownadModel spot = new SpotDownadModel();
                                            spot.setSpotId(spot_id + "1");
                                            spot.setExt1("1");
                                            spot.setSpot_name(spotData.getPlaceName());
                                            // is_download is "0", which is non-empty, so
                                            // setDownLoadCard already counts this language as
                                            // downloaded.
                                            spot.setIs_download(String.valueOf(0));
                                            spot.setExt2(obj.get(0).getVersion());
                                            // insertOrReplace keeps one row per key, updating the
                                            // stored version (ext2) on a new download.
                                            mSpotModel.insertOrReplace(spot);
                                            LogUtil.e("updata", "默认");
                                            break;
                                        case "2":
                                            SpotDownadModel shspot = new SpotDownadModel();
                                            shspot.setSpotId(spot_id + "2");
                                            shspot.setExt1("2");
                                            shspot.setSpot_name(spotData.getPlaceName());
                                            shspot.setIs_download(String.valueOf(0));
                                            shspot.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(shspot);
                                            LogUtil.e("updata", "上海");
                                            break;
                                        case "3":
                                            SpotDownadModel gdspot = new SpotDownadModel();
                                            gdspot.setSpotId(spot_id + "3");
                                            gdspot.setExt1("3");
                                            gdspot.setSpot_name(spotData.getPlaceName());
                                            gdspot.setIs_download(String.valueOf(0));
                                            gdspot.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(gdspot);
                                            LogUtil.e("updata", "广东");
                                            break;
                                        case "4":
                                            SpotDownadModel scspot = new SpotDownadModel();
                                            scspot.setSpotId(spot_id + "4");
                                            scspot.setExt1("4");
                                            scspot.setSpot_name(spotData.getPlaceName());
                                            scspot.setIs_download(String.valueOf(0));
                                            scspot.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(scspot);
                                            LogUtil.e("updata", "四川");
                                            break;
                                        case "5":
                                            SpotDownadModel beispot = new SpotDownadModel();
                                            beispot.setSpotId(spot_id + "5");
                                            beispot.setExt1("5");
                                            beispot.setSpot_name(spotData.getPlaceName());
                                            beispot.setIs_download(String.valueOf(0));
                                            beispot.setExt2(obj.get(0).getVersion());
                                            mSpotModel.insertOrReplace(beispot);
                                            LogUtil.e("updata", "东北");
                                            break;
                                    }
                                }
                                saveDownloadData();
                            } else {
                                // A non-200 answer also counts as finished and shows the server's
                                // message.
                                saveDownloadData();
                                ToastUtil.showToast(response.getResponseStat().getMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true when path resolves inside base after canonicalisation, which removes "." and
     * ".." parts and symlinks; an IOException during resolution counts as outside.
     */
    private static boolean isInsideFolder(File base, String path) {
        try {
            // The trailing separator stops a sibling such as ".../download2/a" from matching the
            // prefix ".../download".
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Counts one finished request; when the count reaches the number sent, it starts DownLoad with
     * myHandler and closes the download panel. Example: two languages ticked start the download on
     * the second response.
     */
    private void saveDownloadData() {

        temp_download++;
        if (choose_download == temp_download) {
            DownLoad.getInstance().init(myHandler);
            ToastUtil.showToast("请在\"我的下载\"中查看");
            rl_spot_download.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null; getInfoWindow supplies the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * A map tap collapses the spot card and list panel and hides the open info window.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (isContentVisible) {
            CustomAnim.hide(rl_spot_card).triggerView(riv_map_icon).go();
            isContentVisible = !isContentVisible;
        }
        if (View.GONE != dsv_spot.getVisibility()) {
            dsv_spot.setVisibility(View.GONE);
            tv_spot_og.setVisibility(View.VISIBLE);
        }
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
    }

    /**
     * Any map touch collapses the card and list panel, but unlike a tap it leaves the info window
     * open.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (isContentVisible) {
            CustomAnim.hide(rl_spot_card).triggerView(riv_map_icon).go();
            isContentVisible = !isContentVisible;
        }
        if (View.GONE != dsv_spot.getVisibility()) {
            dsv_spot.setVisibility(View.GONE);
            tv_spot_og.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning false lets the map apply its default marker-click handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Reloads the spot when a PAY_SUCCESS event arrives. Because the subscription is sticky, a
     * sticky event posted before this activity registered is delivered on registration too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PaySuccess(EventResult eventResult) {
        if (eventResult.getData().equals("PAY_SUCCESS")) {
            queryDataByID();
        }
    }


    /**
     * Forwards destruction to the map view and unregisters from EventBus, which onCreate
     * registered even on its early finish path.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mv_spot != null) {
            mv_spot.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mv_spot.onResume();
        // The ticker restarts only after onPause has cleared jumpflag; the first start happens in
        // the 2000 message branch.
        if(!jumpflag && autoTextView!=null && titleList!= null){
            autoTextView.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mv_spot.onPause();
        // Stops the ad ticker while the activity is hidden.
        if(autoTextView!=null && titleList!= null){
            autoTextView.stopAutoScroll();
            jumpflag =false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state to the map view so it can restore itself in onCreate.
        mv_spot.onSaveInstanceState(outState);
    }

    /**
     * Starts the given item, or takes the steps that must come first. With playIsPay false it
     * plays at once and sets the flag back to true. Otherwise: before first-use acceptance
     * (ISFIRSTBUY not "0") it shows the first-buy panel without playing; spot voices, paid items
     * and VIP users play at once; other items go through the pay API. isSpot marks the AudioInfo
     * as a spot voice.
     */
    private void play(QuerySpotBean.DataBean.PlaceListBean data, final boolean isSpot) {
        if (playIsPay) {
            // ISFIRSTBUY defaults to "1", so the first-buy panel further down appears until it has
            // been saved as "0".
            if (TextUtils.equals("0", SpUtil.get(Repository.ISFIRSTBUY, "1"))) {
                // Items with isSpot "1", such as the spot voice put first in allList, play without
                // payment checks.
                if (("1").equals(data.getIsSpot())) {
                    // Relative voice URLs are joined to API.imgBaseUrl to make the stream URI.
                    String path = API.imgBaseUrl + data.getVoiceUrl();
                    AudioInfo audioInfo = new AudioInfo();
                    if (isSpot) {
                        audioInfo.setIsSpot(true);
                        audioInfo.setPointId(data.getId());
                    }
                    // The point id is set in both cases; the isSpot branch only adds the spot
                    // flag.
                    audioInfo.setPointId(data.getId());
                    audioInfo.setAudioPath(path);
                    // Code 9999 matches the MyHandler branch that reads progress from the
                    // AudioInfo in msg.obj.
                    audioInfo.setCode(9999);
                    audioInfo.setContext(SpotMapActvity.this);
                    audioInfo.setUri(Uri.parse(path));
                    audioInfo.setHandler(myHandler);
                    // Image URLs that already contain the base URL are used as they are, so
                    // joining twice cannot happen.
                    if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
                        audioInfo.setImagePath(data.getImgSmallUrl());
                    } else {
                        audioInfo.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
                    }
                    // Saved in Repository statics so cmp_play can replay this item and onStart can
                    // restore its cover.
                    Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo.getImagePath();
                    Repository.AUDIO_ID = data.getId();
                    Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();
                    // When audio is already playing this call only releases it, so the new item
                    // does not start.
                    if (AudioWife.IsPlayIng) {
                        AudioWife.getInstance().release();
                    } else {
                        AudioWife.getInstance().init(audioInfo).play();
                    }
                    cmp_play.setValue(0);
                    cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(SpotMapActvity.this));
                    Glide.with(SpotMapActvity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .into(new BitmapImageViewTarget(cmp_play) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        cmp_play.setImageBitmap(resource);
                                    }
                                }
                            });
                    // Marks the matching list item paid so the adapter stops showing it as locked.
                    if (mOgList != null) {
                        for (int j = 0; j < mOgList.size(); j++) {
                            if (TextUtils.equals(mOgList.get(j).getId(), data.getId())) {
                                mOgList.get(j).setIspay("1");
                                resrefAdapter();
                            }
                        }
                    }
                    iv_play.setBackgroundResource(R.mipmap.cmp_stop);
                    // Redraws the markers with this item's place highlighted.
                    restMarkers(data);
                } else {
                    if (data.getIspay().equals("1")) {
                        String path = API.imgBaseUrl + data.getVoiceUrl();
                        AudioInfo audioInfo = new AudioInfo();
                        if (isSpot) {
                            audioInfo.setIsSpot(true);
                            audioInfo.setPointId(data.getId());
                        }
                        audioInfo.setPointId(data.getId());
                        audioInfo.setAudioPath(path);
                        audioInfo.setCode(9999);
                        audioInfo.setContext(SpotMapActvity.this);
                        audioInfo.setUri(Uri.parse(path));
                        audioInfo.setHandler(myHandler);
                        if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
                            audioInfo.setImagePath(data.getImgSmallUrl());
                        } else {
                            audioInfo.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
                        }
                        Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo.getImagePath();
                        Repository.AUDIO_ID = data.getId();
                        Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();
                        if (AudioWife.IsPlayIng) {
                            AudioWife.getInstance().release();
                        } else {
                            AudioWife.getInstance().init(audioInfo).play();
                        }
                        cmp_play.setValue(0);
                        cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(SpotMapActvity.this));
                        Glide.with(SpotMapActvity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                                .asBitmap().centerCrop()
                                .override(200, 200)
                                .into(new BitmapImageViewTarget(cmp_play) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        if (resource != null) {
                                            cmp_play.setImageBitmap(resource);
                                        }
                                    }
                                });
                        if (mOgList != null) {
                            for (int j = 0; j < mOgList.size(); j++) {
                                if (TextUtils.equals(mOgList.get(j).getId(), data.getId())) {
                                    mOgList.get(j).setIspay("1");
                                    resrefAdapter();
                                }
                            }
                        }
                        iv_play.setBackgroundResource(R.mipmap.cmp_stop);
                        restMarkers(data);
                    } else {
                        // VIP users (ISVIP key) play unpaid items after the item is marked paid.
                        if (SpUtil.get(Repository.ISVIP, "0").equals("1")) {
                            restMarkers(data);
                            String path = API.imgBaseUrl + data.getVoiceUrl();
                            AudioInfo audioInfo = new AudioInfo();
                            if (isSpot) {
                                audioInfo.setIsSpot(true);
                                audioInfo.setPointId(data.getId());
                            }
                            audioInfo.setPointId(data.getId());
                            audioInfo.setAudioPath(path);
                            audioInfo.setCode(9999);
                            audioInfo.setContext(SpotMapActvity.this);
                            audioInfo.setUri(Uri.parse(path));
                            audioInfo.setHandler(myHandler);
                            data.setIspay("1");
                            if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
                                audioInfo.setImagePath(data.getImgSmallUrl());
                            } else {
                                audioInfo.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
                            }
                            Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo.getImagePath();
                            Repository.AUDIO_ID = data.getId();
                            Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();
                            if (AudioWife.IsPlayIng) {
                                AudioWife.getInstance().release();
                            } else {
                                AudioWife.getInstance().init(audioInfo).play();
                            }
                            cmp_play.setValue(0);
                            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(SpotMapActvity.this));
                            Glide.with(SpotMapActvity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                                    .asBitmap().centerCrop()
                                    .override(200, 200)
                                    .into(new BitmapImageViewTarget(cmp_play) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            if (resource != null) {
                                                cmp_play.setImageBitmap(resource);
                                            }
                                        }
                                    });
                            if (mOgList != null) {
                                for (int j = 0; j < mOgList.size(); j++) {
                                    if (TextUtils.equals(mOgList.get(j).getId(), data.getId())) {
                                        mOgList.get(j).setIspay("1");
                                        resrefAdapter();
                                    }
                                }
                            }
                            iv_play.setBackgroundResource(R.mipmap.cmp_stop);
                        } else {
                            // Buying needs both a voice URL and an id; without them nothing
                            // happens.
                            if (!(TextUtils.isEmpty(data.getVoiceUrl())) && !(TextUtils.isEmpty(data.getId()))) {
                                final QuerySpotBean.DataBean.PlaceListBean finalData = data;
                                BuyVoiceData buyVoiceData = new BuyVoiceData(SpUtil.get(Repository.LOGIN_USER_ID, ""),
                                        data.getId());
                                OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.Pay)
                                        .content(new Gson().toJson(buyVoiceData)).build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                // A failed pay request resets the card icons; the
                                                // loading dialog is dismissed only if showing.
                                                if (loading.isLoading()) {
                                                    loading.dismiss();
                                                }
                                                setCardViewDefault();
                                                ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                                            }

                                            @Override
                                            public void onResponse(String s) {
                                                if (s != null) {
                                                    BuyVoiceBean buyVoiceBean = JsonUtil.parseJsonToBean(s, BuyVoiceBean.class);
                                                    if ((buyVoiceBean != null && 200 == Integer.parseInt(buyVoiceBean.getResponseStat().getCode()))) {
                                                        String payStatus = buyVoiceBean.getData().getCode();
                                                        // Pay status from the response data: "1" opens the
                                                        // buy flow without playing; "0" redraws the markers,
                                                        // marks the item paid and falls through to "2"; "2"
                                                        // plays the item and reloads the spot.
                                                        switch (payStatus) {
                                                            case "1":
                                                                cmp_play.setValue(0);
                                                                cmp_play.clearAnimation();
                                                                cmp_play.setImageResource(R.mipmap.cmp_bg);
                                                                iv_play.setBackgroundResource(R.mipmap.cmp_play);
                                                                tv_spot_buy_voice_name.setText(spotData.getPlaceName());

                                                                String lang;
                                                                if (!TextUtils.isEmpty(spotData.getInitVoiceLang())
                                                                        && spotData.getInitVoiceLang().equals(SpUtil.get(Repository.DIALECT, "1"))) {
                                                                    lang = spotData.getInitVoiceLang();
                                                                } else {
                                                                    lang = spotData.getInitVoiceLang();
                                                                }

                                                                // Labels the buy panel with the name for the spot's
                                                                // initial voice language, codes "1" to "5".
                                                                switch (lang) {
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
                                                                // Message 7777 runs purchasePlaceVoice, whose answer
                                                                // opens the rebuy panel.
                                                                Message message = new Message();
                                                                message.what = 7777;
                                                                myHandler.sendMessage(message);

                                                                if (uiSettings == null) {
                                                                    uiSettings = aMap.getUiSettings();
                                                                }
                                                                // Map gestures stay off while the buy flow is open;
                                                                // the panel close buttons turn them back on.
                                                                uiSettings.setAllGesturesEnabled(false);
                                                                setCardViewDefault();
                                                                if (currentMarker != null) {
                                                                    currentMarker.hideInfoWindow();
                                                                }
                                                                ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                                                                break;
                                                            case "0":
                                                                sFLAG = true;
                                                                restMarkers(finalData);
                                                                finalData.setIspay("1");
                                                                setCardViewDefault();
                                                                ib_spot_card_play.setBackgroundResource(R.mipmap.play);
                                                                // falls through: status "0" also plays like "2"
                                                            case "2":
                                                                sFLAG = true;
                                                                restMarkers(finalData);
                                                                String path = API.imgBaseUrl + finalData.getVoiceUrl();
                                                                AudioInfo audioInfo = new AudioInfo();
                                                                if (isSpot) {
                                                                    audioInfo.setIsSpot(true);
                                                                    audioInfo.setPointId(data.getId());
                                                                }
                                                                audioInfo.setPointId(finalData.getId());
                                                                audioInfo.setAudioPath(path);
                                                                audioInfo.setCode(9999);
                                                                audioInfo.setContext(SpotMapActvity.this);
                                                                audioInfo.setUri(Uri.parse(path));
                                                                audioInfo.setHandler(myHandler);
                                                                finalData.setIspay("1");
                                                                if (finalData.getImgSmallUrl().contains(API.imgBaseUrl)) {
                                                                    audioInfo.setImagePath(finalData.getImgSmallUrl());
                                                                } else {
                                                                    audioInfo.setImagePath(API.imgBaseUrl + finalData.getImgSmallUrl());
                                                                }
                                                                Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo.getImagePath();
                                                                Repository.AUDIO_ID = finalData.getId();
                                                                Repository.AUDIO_PLAY_PATH = finalData.getVoiceUrl();
                                                                if (AudioWife.IsPlayIng) {
                                                                    AudioWife.getInstance().release();
                                                                } else {
                                                                    AudioWife.getInstance().init(audioInfo).play();
                                                                }
                                                                cmp_play.setValue(0);
                                                                cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(SpotMapActvity.this));
                                                                Glide.with(SpotMapActvity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                                                                        .asBitmap().centerCrop()
                                                                        .override(200, 200)
                                                                        .into(new BitmapImageViewTarget(cmp_play) {
                                                                            @Override
                                                                            protected void setResource(Bitmap resource) {
                                                                                if (resource != null) {
                                                                                    cmp_play.setImageBitmap(resource);
                                                                                }
                                                                            }
                                                                        });
                                                                if (mOgList != null) {
                                                                    for (int j = 0; j < mOgList.size(); j++) {
                                                                        if (TextUtils.equals(mOgList.get(j).getId(), finalData.getId())) {
                                                                            mOgList.get(j).setIspay("1");
                                                                            resrefAdapter();
                                                                        }
                                                                    }
                                                                    // Reloads the spot so the pay and lock state and the
                                                                    // markers come from the server again.
                                                                    queryDataByID();
                                                                }
                                                                iv_play.setBackgroundResource(R.mipmap.cmp_stop);
                                                                break;
                                                        }
                                                    }

                                                    // Shows the success toast once for status "0" or "2"
                                                    // and clears the flag.
                                                    if (sFLAG) {
                                                        ToastUtil.showToast("您已购买成功!");
                                                        sFLAG = false;
                                                    }
                                                }
                                                LogUtil.e("buy", s);
                                            }
                                        });
                            }
                        }
                    }
                }
            } else {
                // First-use branch: fills and shows the first-buy panel, labels it with the saved
                // dialect, saves ISFIRSTBUY as "0" so this branch does not repeat, and turns map
                // gestures off.
                tv_voice_name.setText(data.getVoiceTitle());
                tv_point_name.setText(data.getVoiceTitle());
                if (spotData != null) {
                    tv_spot_name.setText(spotData.getPlaceName());
                }
                switch (SpUtil.get(Repository.DIALECT, "1")) {
                    case "1":
                        tv_voice_type.setText("普通话");
                        break;
                    case "2":
                        tv_voice_type.setText("上海话");
                        break;
                    case "3":
                        tv_voice_type.setText("广州话");
                        break;
                    case "4":
                        tv_voice_type.setText("四川话");
                        break;
                    case "5":
                        tv_voice_type.setText("东北话");
                        break;
                }
                rl_spot_first_buy.setVisibility(View.VISIBLE);
                SpUtil.save(Repository.ISFIRSTBUY, "0");
                if (uiSettings == null) {
                    uiSettings = aMap.getUiSettings();
                }
                uiSettings.setAllGesturesEnabled(false);
            }
        } else {
            // Direct playback for the card buttons, which cleared playIsPay; setting it back to
            // true means later calls run the checks again.
            playIsPay = true;
            restMarkers(data);
            String path = API.imgBaseUrl + data.getVoiceUrl();
            AudioInfo audioInfo = new AudioInfo();
            if (isSpot) {
                audioInfo.setIsSpot(true);
                audioInfo.setPointId(data.getId());
            }
            audioInfo.setPointId(data.getId());
            audioInfo.setAudioPath(path);
            audioInfo.setCode(9999);
            audioInfo.setContext(SpotMapActvity.this);
            audioInfo.setUri(Uri.parse(path));
            audioInfo.setHandler(myHandler);
            if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
                audioInfo.setImagePath(data.getImgSmallUrl());
            } else {
                audioInfo.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
            }
            Repository.AUDIO_PLAY_IMAGE_PATH = audioInfo.getImagePath();
            Repository.AUDIO_ID = data.getId();
            Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();
            if (AudioWife.IsPlayIng) {
                AudioWife.getInstance().release();
            } else {
                AudioWife.getInstance().init(audioInfo).play();
            }

            cmp_play.setValue(0);
            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(SpotMapActvity.this));
            Glide.with(SpotMapActvity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                    .asBitmap().centerCrop()
                    .override(200, 200)
                    .into(new BitmapImageViewTarget(cmp_play) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (resource != null) {
                                cmp_play.setImageBitmap(resource);
                            }
                        }
                    });
            if (mOgList != null) {
                for (int j = 0; j < mOgList.size(); j++) {
                    if (TextUtils.equals(mOgList.get(j).getId(), data.getId())) {
                        mOgList.get(j).setIspay("1");
                        resrefAdapter();
                    }
                }
            }
            iv_play.setBackgroundResource(R.mipmap.cmp_stop);
        }
    }


    /**
     * Gives the three voice buttons the normal top icon; used whenever playback stops.
     */
    private void setCardViewDefault() {
        Drawable play = getResources().getDrawable(R.drawable.new_jiangjie);
        play.setBounds(0, 0, play.getMinimumWidth(), play.getMinimumHeight());
        tv_card_play.setCompoundDrawables(null, play, null, null);
        tv_card_stop.setCompoundDrawables(null, play, null, null);
        tv_three.setCompoundDrawables(null, play, null, null);
    }

    /**
     * Gives one voice button the playing icon; setCardViewDefault clears it.
     */
    private void setCardView(TextView text) {
        Drawable stop = getResources().getDrawable(R.drawable.new_jiangjiezhanting);
        stop.setBounds(0, 0, stop.getMinimumWidth(), stop.getMinimumHeight());
        text.setCompoundDrawables(null, stop, null, null);
    }

    /**
     * AnimatorUtil callback: when the top animation starts, the list shows allList, which includes
     * the spot's own voice.
     */
    @Override
    public void topAnimaStart() {
        pointAdapter.setVoiceData(allList);
    }

    /**
     * When the bottom animation starts, the list shows mOgList without the spot voice.
     */
    @Override
    public void bottomAnimaStart() {
        pointAdapter.setVoiceData(mOgList);
    }

    @Override
    public void topAnimaEnd() {

    }

    @Override
    public void bottomAnimaEnd() {

    }

    /**
     * 立即支付
     */
    @OnClick(R.id.btn_buy_spot)
    public void onViewClicked() {
        // Bound through ButterKnife's @OnClick. Closes the rebuy panel and opens PayActivity with
        // the price details from message 7778, this spot as payId and payType "3", using request
        // code 1.
        rlBuySpotAgain.setVisibility(View.GONE);
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("spotFlag", false);
        intent.putExtra("voiceResponse", voiceResponse);
        intent.putExtra("payId", spot_id);
        intent.putExtra("payType", "3");
        startActivityForResult(intent, 1);
    }


    /**
     * Reattaches myHandler to the playing AudioWife so progress reaches this screen again, and
     * restores the player's cover, animation and icon, or resets them when idle.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().setHandler(myHandler);
            // The cover is reloaded only when a previous play() saved its path.
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                Glide.with(SpotMapActvity.this).load(Repository.AUDIO_PLAY_IMAGE_PATH)
                        .asBitmap().centerCrop()
                        .override(200, 200)
                        .into(new BitmapImageViewTarget(cmp_play) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                if (resource != null) {
                                    cmp_play.setImageBitmap(resource);
                                }
                            }
                        });
            }
            cmp_play.clearAnimation();
            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(SpotMapActvity.this));
            iv_play.setBackgroundResource(R.mipmap.cmp_stop);
        } else {
            cmp_play.setValue(0);
            cmp_play.clearAnimation();
            cmp_play.setImageResource(R.mipmap.cmp_bg);
            iv_play.setBackgroundResource(R.mipmap.cmp_play);
        }
    }

    /**
     * Refreshes the list only after voiceData has created the adapter.
     */
    private void resrefAdapter() {
        if (pointAdapter != null) {
            pointAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws every marker icon with the given place highlighted: a match by id gets the
     * map_stop_bg background with no lock, and the others get spot_map_bg with a lock shown when
     * unpaid and the user is not VIP.
     */
    private void restMarkers(QuerySpotBean.DataBean.PlaceListBean placeBean) {
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            QuerySpotBean.DataBean.PlaceListBean placeListBean = (QuerySpotBean.DataBean.PlaceListBean) marker.getObject();
            if (placeBean.getId().equals(placeListBean.getId())) {
                if (placeBean.getIspay().equals("1")) {
                    View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
                    final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
                    final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
                    final RelativeLayout marker_bg = (RelativeLayout) markerView.findViewById(R.id.rl_spot_maker);
                    TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
                    title.setText(placeBean.getName());
                    marker_bg.setBackgroundResource(R.drawable.map_stop_bg);
                    lock.setVisibility(View.GONE);
                    Glide.with(SpotMapActvity.this).load(API.imgBaseUrl + placeBean.getImgSmallUrl())
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(markView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        if (circularBitmapDrawable != null) {
                                            markView.setImageBitmap(resource);
                                            // The highlighted icon is put on the marker held in
                                            // currentMarker, which getInfoWindow records, rather
                                            // than on the loop's marker.
                                            currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));

                                        }
                                    }
                                }
                            });
                } else {
                    View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
                    final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
                    final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
                    final RelativeLayout marker_bg = (RelativeLayout) markerView.findViewById(R.id.rl_spot_maker);
                    TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
                    title.setText(placeBean.getName());
                    marker_bg.setBackgroundResource(R.drawable.map_stop_bg);
                    lock.setVisibility(View.GONE);
                    Glide.with(SpotMapActvity.this).load(API.imgBaseUrl + placeBean.getImgSmallUrl())
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(markView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        if (circularBitmapDrawable != null) {
                                            markView.setImageBitmap(resource);
                                            currentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
                                        }
                                    }
                                }
                            });
                }
            } else {
                if (placeListBean.getIspay().equals("1")) {
                    View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
                    final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
                    final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
                    final RelativeLayout marker_bg = (RelativeLayout) markerView.findViewById(R.id.rl_spot_maker);
                    TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
                    title.setText(placeListBean.getName());
                    marker_bg.setBackgroundResource(R.mipmap.spot_map_bg);
                    lock.setVisibility(View.GONE);

                    Glide.with(SpotMapActvity.this).load(API.imgBaseUrl + placeListBean.getImgSmallUrl())
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(markView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        if (circularBitmapDrawable != null) {
                                            markView.setImageBitmap(resource);
                                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));

                                        }
                                    }
                                }
                            });
                } else {
                    View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
                    final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
                    final ImageView lock = (ImageView) markerView.findViewById(R.id.lock_voice);
                    final RelativeLayout marker_bg = (RelativeLayout) markerView.findViewById(R.id.rl_spot_maker);
                    TextView title = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
                    title.setText(placeListBean.getName());
                    marker_bg.setBackgroundResource(R.mipmap.spot_map_bg);
                    // Unlike restMarker, non-matching unpaid places hide the lock for VIP users
                    // (ISVIP key).
                    if (SpUtil.get(Repository.ISVIP, "0").equals("1")) {
                        lock.setVisibility(View.GONE);
                    } else {
                        lock.setVisibility(View.VISIBLE);
                    }
                    Glide.with(SpotMapActvity.this).load(API.imgBaseUrl + placeListBean.getImgSmallUrl())
                            .asBitmap().centerCrop()
                            .override(200, 200)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(markView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    if (resource != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        if (circularBitmapDrawable != null) {
                                            markView.setImageBitmap(resource);
                                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Makes ad titles tappable: a title with a non-empty notice URL opens WebActivity with that
     * URL and title.
     */
    private void init() {
        autoTextView.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("=========", String.valueOf(adTextList.get(position).getNoticeUrl()));
                // Titles without a URL do nothing when tapped.
                if (adTextList.get(position).getNoticeUrl() != null && !adTextList.get(position).getNoticeUrl().equals("")) {
                    Intent intent = new Intent(SpotMapActvity.this, WebActivity.class);
                    intent.putExtra("webType", 0);
                    intent.putExtra("webUrl", adTextList.get(position).getNoticeUrl());
                    intent.putExtra("webTitle", adTextList.get(position).getNoticeTitle());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Parsed ads from message 2000; titleList holds their titles in the same order so ticker
     * positions index adTextList.
     */
    private List<AdTextResponse> adTextList;
    private ArrayList<String> titleList = new ArrayList<>();


    /**
     * Receives HTTP results, playback progress and adapter actions by message code on the main
     * thread; every message first closes the loading dialog if it is showing.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loading.isLoading()) {
                loading.dismiss();
            }
            // Progress from AudioWife: the circle shows the percentage, and if the playing item is
            // one of the spot's voices, the card bar and elapsed time follow too.
            if (msg.what == 9999) {
                AudioInfo audioInfo = (AudioInfo) msg.obj;
                LogUtil.e("info", audioInfo.toString());
                // Percentage of elapsed time, e.g. 30 of 120 seconds gives 25.
                float progress = (audioInfo.getCurrentTime() * 100) / audioInfo.getCountTime();
                cmp_play.setValue(progress);
                if (!(spotData == null || spotData.getVoiceList() == null || spotData.getVoiceList().size() <= 0)) {
                    for (int i = 0; i < spotData.getVoiceList().size(); i++) {
                        if (audioInfo.getPointId().equals(spotData.getVoiceList().get(i).getId())) {
                            sps_progress.setProgress(progress);
                            // Elapsed time is taken from the voice's stated length, e.g. 240
                            // seconds at 25 gives secToTime(60).
                            tv_card_current_time.setText(DateUtil.secToTime((int) (Integer.parseInt(spotData.getVoiceList().get(i).getVoiceLength()) * (progress / 100))));
                        }
                    }
                }
            } else if (msg.what == 888) {
                // Message 888 stops audio if something is playing; otherwise it plays the
                // DownloadBean in msg.obj, copying its ispay and isSpot flags so play() can skip
                // payment for paid or spot items.
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                    resrefAdapter();
                } else {
                    DownloadBean obj = (DownloadBean) msg.obj;
                    QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                    data.setVoiceTitle(obj.getVoiceTitle());
                    data.setImgSmallUrl(obj.getSmallImage());
                    data.setVoiceUrl(obj.getVoiceUrl());
                    data.setId(obj.getId());
                    data.setIspay(obj.getIspay());
                    data.setIsSpot(obj.getIsSpot());
                    play(data, false);
                    resrefAdapter();
                }
            } else if (msg.what == 999) {
                // Message 999 stops playback and resets the player button.
                AudioWife.getInstance().release();
                cmp_play.setValue(0);
                cmp_play.clearAnimation();
                cmp_play.setImageResource(R.mipmap.cmp_bg);
                iv_play.setBackgroundResource(R.mipmap.cmp_play);
                resrefAdapter();
            } else if (msg.what == 7777) {
                // Message 7777, from the buy button or the pay response, asks for the purchase
                // details.
                purchasePlaceVoice();
            } else if (msg.what == 7778) {
                // Message 7778 carries the purchase details as JSON; they fill the rebuy panel,
                // which is then shown.
                String placeVoiceResponse = (String) msg.obj;
                voiceResponse = JsonUtil.parseJsonToBean(placeVoiceResponse, PurchasePlaceVoiceResponse.class);
                tvBuySpotName.setText(voiceResponse.getPlaceName());
                tvBuySpotMoney.setText(voiceResponse.getPrice());
                // Remaining voices is total minus already paid, e.g. "10" and "4" show 6.
                voiceNum = Integer.valueOf(voiceResponse.getVoiceNum()) - Integer.valueOf(voiceResponse.getPayVoiceNum());
                tvBuySpotNum.setText(voiceNum + "");
                rlBuySpotAgain.setVisibility(View.VISIBLE);
            } else if (msg.what == -7778) {
                // Message -7778 shows a price error toast.
                ToastUtil.showToast("景区价格计算失败!");
            } else if (msg.what == DOWNLOAD_CODE) {
                LogUtil.e("obj", msg.obj.toString());
            } else if (msg.what == LANGUAGE_CODE) {
                // The language list opens the download panel only when it parses into a list.
                String language = (String) msg.obj;
                if (language != null) {
                    languageList = (List<LanguageBean>) JsonUtil.parseJsonToList(language, new TypeToken<List<LanguageBean>>() {
                    }.getType());
                    if (languageList != null) {
                        setDownLoadCard();
                    }
                }
            } else if (msg.what == 10086) {
                // Message 10086, sent 5000 ms after a download starts, turns the download button
                // back on.
                btn_download.setEnabled(true);
            } else if (msg.what == 1000) {
                ToastUtil.showToast("您已购买成功!");
            } else if (msg.what == 2000) {

                // Message 2000 carries the ad list as JSON; a non-empty list fills and starts the
                // ticker, and an empty one hides it.
                String adText = (String) msg.obj;
                Log.e("=====2000===", adText);
                adTextList = (List<AdTextResponse>) JsonUtil.parseJsonToList(adText,
                        new TypeToken<List<AdTextResponse>>() {
                        }.getType());
                if (adTextList != null && adTextList.size() > 0) {
                    autoTextView.setVisibility(View.VISIBLE);
                    titleList.clear();
                    for (AdTextResponse adTextResponse : adTextList) {
                        titleList.add(adTextResponse.getNoticeTitle());
                    }
                    autoTextView.setTextList(titleList);
                    autoTextView.startAutoScroll();
                } else {
                    autoTextView.setVisibility(View.GONE);
                }
            } else if (msg.what == -2000) {
                // Message -2000 is only logged.
                String adText = (String) msg.obj;
                Log.e("=====2000===", adText);
            }
        }
    }
}
