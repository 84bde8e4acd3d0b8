/*
 * Lets the user pick a city: the screen shows an ad banner, up to seven continent tabs, a list of
 * the chosen continent's countries and cities, and the current place found by location. onCreate
 * sends requests for app config, ads and continents, and starts location. Every reply arrives on
 * the shared PlaceSelectHandler, keyed by a request code (200, 300, 333, 360, 400, 410, 456), with
 * the negative code marking failure. The continent reply fills the tabs and loads the first
 * continent's cities, and tapping a tab reloads the list. Choosing a city in the list saves it as
 * the default city and opens HomeActivity.
 */
package com.renvitix.lvcheng.place;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.acp.Acp;
import com.renvitix.lvcheng.common.acp.AcpListener;
import com.renvitix.lvcheng.common.acp.AcpOptions;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.location.Location;
import com.renvitix.lvcheng.common.location.LocationInfo;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.StatusBarCompat;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.place.search.PlaceSearchActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点选择界面
 */
public class PlaceSelectActivity extends BaseActivity implements XBanner.XBannerAdapter, View.OnClickListener {


    /**
     * Ad banner whose images come from the 360 reply; a click opens the matching ad's URL in
     * WebActivity.
     */
    @BindView(R.id.id_place_select)
    XBanner mXBanner;

    @BindView(R.id.rl_place_select)
    RelativeLayout rlPlaceSelect;

    @BindView(R.id.ll_place_select)
    LinearLayout llPlaceSelect;

    @BindView(R.id.tv_serach)
    TextView tvSerach;

    /**
     * The seven continent tabs: each tv_* label has an iv_* indicator and an ll_* container,
     * matched by index to continentsList entries 0 to 6.
     */
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.iv_five)
    ImageView ivFive;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.iv_six)
    ImageView ivSix;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.iv_seven)
    ImageView ivSeven;

    /**
     * Tab containers; setAllVisibility makes the first N of them visible, where N is the number of
     * continents in the reply.
     */
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.ll_four)
    LinearLayout llFour;
    @BindView(R.id.ll_five)
    LinearLayout llFive;
    @BindView(R.id.ll_six)
    LinearLayout llSix;
    @BindView(R.id.ll_seven)
    LinearLayout llSeven;
    /**
     * Shows the place name from the 300 reply, or a failure message from -200.
     */
    @BindView(R.id.tv_current_place)
    TextView tvCurrentPlace;

    /**
     * ListView of countries and cities, filled by placeSelectAdapter.
     */
    @BindView(R.id.rv_place_select)
    ListView mRecyclerView;


    /**
     * Tapping this hides it and gives the whole stateList to the adapter; every 400 reply also
     * hides it.
     */
    @BindView(R.id.iv_bottom_next)
    ImageView ivBottomNext;

    /**
     * Empty-list hint: the handler hides it before every message, and only the 400 case with no
     * states shows it again.
     */
    @BindView(R.id.tv_null)
    TextView tvnull;

    private Context mContext;
    /**
     * Shown by getStateCity and dismissed once the 400 reply has been handed to the adapter, or
     * when the request or its parsing fails.
     */
    private LoadingDialog loadingDialog;
    /**
     * Built in onCreate with the shared handler and the list view.
     */
    private PlaceSelectBaseAdapter placeSelectAdapter = null;

    /**
     * Full image URLs for the banner, rebuilt on every 360 reply and indexed by loadBanner; built
     * in the same loop as AdvertisingList, so a banner position points to the same ad in both.
     */
    private ArrayList<String> imagesUrl;
    private ArrayList<String> imagesTitle;
    /**
     * Replaced by each 400 reply; the -400 case and the bottom button show whatever it currently
     * holds.
     */
    private List<StateResponse> stateList = new ArrayList<>();

    /**
     * Continents from the 333 reply; tab k reads entry k-1, which is why setAllVisibility shows
     * only as many tabs as there are entries.
     */
    private List<ContinentsReporse> continentsList = new ArrayList<>();
    /**
     * Single handler for every reply; it is created while the activity is constructed, so it is
     * tied to that thread's looper.
     */
    private PlaceSelectHandler handler = new PlaceSelectHandler();
    /**
     * Parsed ads from the 360 reply; banner clicks index into it by page position.
     */
    private List<AdvertisingResponse> AdvertisingList = new ArrayList<>();

    /**
     * Updated by onScroll only while scrollFlag is set; holds the first visible row seen during
     * the last scroll.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * True while the list is touch-scrolled or flung, and false once it is idle.
     */
    private boolean scrollFlag = false;// 标记是否滑动

    /**
     * 控制广告页只弹出一次
     */
    public static boolean FLAG = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_select);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and every step below uses them.
        ButterKnife.bind(this);
        mContext = this;

        loadingDialog = new LoadingDialog(this);

        StatusBarCompat.setTransparentForImageView(this, tvSerach);
        initNetBanner();
        // Sends the app-config request; its 410 reply fills the AppConfig statics and saved
        // preferences.
        getAppConfig();
        // When MyApplication.AD_Flag is false, nextActivity opens the ad dialog, at most once per
        // process because of FLAG.
        if (!MyApplication.AD_Flag) {
            nextActivity();
        }
        // The adapter receives the shared handler; case 456 below expects a StateResponse in obj
        // and a city index in arg1.
        placeSelectAdapter = new PlaceSelectBaseAdapter(this, handler, mRecyclerView);
        mRecyclerView.setAdapter(placeSelectAdapter);

        initOnClick();
        // Sends a second config request; case 410 handles each reply in turn, and the later one
        // overwrites the same AppConfig fields.
        getAppConfig();
        // The position "2" is passed unchanged into AdvertisingRequest; the reply arrives as 360
        // or -360.
        getAdvertising("2");
        // The continents reply (333) builds the tabs and then requests the first continent's
        // cities.
        getContinents();


        // Asks for fine location: a grant starts locating, and a denial shows a toast and closes
        // the screen.
        Acp.getInstance(mContext).request(
                new AcpOptions.Builder().setPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION).build(),
                new AcpListener() {

                    @Override
                    public void onGranted() {
                        initLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast("请您在设置中打开权限");
                        PlaceSelectActivity.this.finish();
                    }
                });
    }

    /**
     * Builds a Location bound to the shared handler with code 200; handler cases 200 and -200 take
     * the result.
     */
    private void initLocation() {
        Location location = new Location(this, handler, 200);
        location.startLocation();
    }




    /**
     * Wires the tabs, the bottom button and the search field to onClick. tvCurrentPlace gets a
     * listener with an empty body, so tapping it does nothing.
     */
    private void initOnClick() {
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        tvFive.setOnClickListener(this);
        tvSix.setOnClickListener(this);
        tvSeven.setOnClickListener(this);
        ivBottomNext.setOnClickListener(this);
        tvSerach.setOnClickListener(this);
        tvCurrentPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // scrollFlag follows the scroll state, and onScroll copies firstVisibleItem into
        // lastVisibleItemPosition whenever it changes during a scroll; for example, dragging from
        // row 3 to row 5 leaves it at 5.
        mRecyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Going idle clears the flag; the bottom and top checks below have empty
                        // bodies, so reaching either end triggers nothing.
                        scrollFlag = false;
                        // 判断滚动到底部
                        if (mRecyclerView.getLastVisiblePosition() == (mRecyclerView.getCount() - 1)) {
                        }
                        // 判断滚动到顶部
                        if (mRecyclerView.getFirstVisiblePosition() == 0) {
                        }

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 正在滚动
                        scrollFlag = true;

                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 手指抛动时
                        scrollFlag = true;

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                if (scrollFlag) {
                    // Both branches store the new first row, and an unchanged first row leaves the
                    // field as it was.
                    if (firstVisibleItem < lastVisibleItemPosition) {
                        lastVisibleItemPosition = firstVisibleItem;

                    } else if (firstVisibleItem > lastVisibleItemPosition) {
                        lastVisibleItemPosition = firstVisibleItem;

                    }
                }

            }
        });

    }

    /**
     * Configures the banner; the click listener reads AdvertisingList at the same position the
     * banner shows, so it depends on that list staying in step with imagesUrl.
     */
    private void initNetBanner() {
        mXBanner.setPageTransformer(Transformer.Default);
        mXBanner.setPoinstPosition(2);
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // Only ads with a non-null, non-empty URL open WebActivity; a tap on any other ad
                // is ignored.
                if (AdvertisingList.get(position).getUrl() != null && !"".equals(AdvertisingList.get(position).getUrl())) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("webTitle", AdvertisingList.get(position).getTitle());
                    intent.putExtra("webUrl", AdvertisingList.get(position).getUrl());
                    startActivity(intent);
                }

            }
        });
        // Registers this activity as the banner adapter, so loadBanner draws each page.
        mXBanner.setmAdapter(this);
    }


    @Override
    public void loadBanner(XBanner banner, View view, int position) {
        // Loads the URL at the page position into the page view; case 360 fills imagesUrl before
        // it calls mXBanner.setData.
        ImageLoadUtil.getInstance().displayUrl(imagesUrl.get(position), (ImageView) view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the screen is shown: it starts here and stops in onStop.
        mXBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mXBanner.stopAutoPlay();
    }

    /**
     * 下一个Activity
     */
    void nextActivity() {
        // FLAG is static and is cleared right after, so the ad dialog opens at most once while the
        // class stays loaded, even across new instances of this screen.
        if (FLAG) {
            Intent intent = new Intent();
            intent.setClass(this, AdvertisingDialog.class);
            startActivity(intent);
        }
        FLAG=false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The search field opens PlaceSearchActivity.
            case R.id.tv_serach:
                Intent intent = new Intent();
                intent.setClass(this, PlaceSearchActivity.class);
                startActivity(intent);

                break;
            // Each tab highlights itself and requests cities for the continentsList entry at its
            // own index, using that entry's subtitle and an empty keyword; for example, tv_three
            // uses entry 2.
            case R.id.tv_one:
                setPlaceSelect(tvOne, ivOne);
                getStateCity(continentsList.get(0).getSubTitle(), "");
                break;
            case R.id.tv_two:
                setPlaceSelect(tvTwo, ivTwo);
                getStateCity(continentsList.get(1).getSubTitle(), "");
                break;
            case R.id.tv_three:
                setPlaceSelect(tvThree, ivThree);
                getStateCity(continentsList.get(2).getSubTitle(), "");
                break;
            case R.id.tv_four:
                setPlaceSelect(tvFour, ivFour);
                getStateCity(continentsList.get(3).getSubTitle(), "");
                break;
            case R.id.tv_five:
                setPlaceSelect(tvFive, ivFive);
                getStateCity(continentsList.get(4).getSubTitle(), "");
                break;
            case R.id.tv_six:
                setPlaceSelect(tvSix, ivSix);
                getStateCity(continentsList.get(5).getSubTitle(), "");
                break;
            case R.id.tv_seven:
                setPlaceSelect(tvSeven, ivSeven);
                getStateCity(continentsList.get(6).getSubTitle(), "");
                break;

            // Hides the button and shows the current stateList in full.
            case R.id.iv_bottom_next:
                ToastUtil.showToast("展示全部");
                ivBottomNext.setVisibility(View.GONE);
                placeSelectAdapter.setmDataList(stateList);
                break;
        }
    }

    /**
     * 定位获取城市
     */
    public void getLocation(double lat, double lng) {
        // Latitude and longitude are sent as strings made by appending "" to each number; the
        // reply comes back as 300 and shows the place name.
        QueryGpsNameBean request = new QueryGpsNameBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, lat + "", lng + "");
        HttpUtils.PostHttp(request, API.WX_QueryGpsName, handler, 300);
    }

    /**
     * 7个大区
     */
    public void getContinents() {
        // The reply arrives as 333, or -333 on failure.
        ContinentsRequest request = new ContinentsRequest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(request, API.GET_Continents, handler, 333);
    }

    /**
     * 获取广告栏
     */
    public void getAdvertising(String position) {
        // position picks the ad slot in the request; replies come back as 360 or -360.
        AdvertisingRequest request = new AdvertisingRequest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, position);
        HttpUtils.PostHttp(request, API.GET_ADList, handler, 360);
    }

    /**
     * 七大洲内各国city
     */
    public void getStateCity(String stateEN, String keyword) {
        // The dialog stays up until case 400 or -400 dismisses it.
        loadingDialog.show();
        StateRequest request = new StateRequest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, stateEN, keyword);
        // The reply arrives as 400, or -400 on failure.
        HttpUtils.PostHttp(request, API.GET_StateCity, handler, 400);
    }

    /**
     * 获取APP参数加载本地
     */
    public void getAppConfig() {
        // Sends AppConfig.Config_VERSION as the version instead of VERSION_WX; replies come back
        // as 410 or -410.
        BaseRequest baseRequest = new BaseRequest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.Config_VERSION);
        HttpUtils.PostHttp(baseRequest, API.loadParam, handler, 410);
    }

    /**
     * Resets all seven tabs to black with hidden indicators, then colors only the chosen label
     * with color_main and shows its indicator, so exactly one tab looks selected.
     */
    void setPlaceSelect(TextView select_tv, ImageView select_iv) {
        tvOne.setTextColor(getResources().getColor(R.color.black));
        tvTwo.setTextColor(getResources().getColor(R.color.black));
        tvThree.setTextColor(getResources().getColor(R.color.black));
        tvFour.setTextColor(getResources().getColor(R.color.black));
        tvFive.setTextColor(getResources().getColor(R.color.black));
        tvSix.setTextColor(getResources().getColor(R.color.black));
        tvSeven.setTextColor(getResources().getColor(R.color.black));

        ivOne.setVisibility(View.INVISIBLE);
        ivTwo.setVisibility(View.INVISIBLE);
        ivThree.setVisibility(View.INVISIBLE);
        ivFour.setVisibility(View.INVISIBLE);
        ivFive.setVisibility(View.INVISIBLE);
        ivSix.setVisibility(View.INVISIBLE);
        ivSeven.setVisibility(View.INVISIBLE);

        select_tv.setTextColor(getResources().getColor(R.color.color_main));
        select_iv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the first i tabs and sets their labels from the continentsList titles in order; for
     * example, i = 3 fills and shows tabs one to three and leaves four to seven as they were.
     * Values outside 1 to 7 match no case and change nothing. Tabs are never hidden here, so a
     * later, shorter reply leaves earlier tabs visible.
     */
    void setAllVisibility(int i, List<ContinentsReporse> continentsList) {
        switch (i) {
            case 1:
                tvOne.setTextColor(getResources().getColor(R.color.black));
                tvOne.setText(continentsList.get(0).getTitle());
                llOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvOne.setTextColor(getResources().getColor(R.color.black));
                tvTwo.setTextColor(getResources().getColor(R.color.black));
                tvOne.setText(continentsList.get(0).getTitle());
                tvTwo.setText(continentsList.get(1).getTitle());
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvOne.setTextColor(getResources().getColor(R.color.black));
                tvTwo.setTextColor(getResources().getColor(R.color.black));
                tvThree.setTextColor(getResources().getColor(R.color.black));
                tvOne.setText(continentsList.get(0).getTitle());
                tvTwo.setText(continentsList.get(1).getTitle());
                tvThree.setText(continentsList.get(2).getTitle());
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvOne.setTextColor(getResources().getColor(R.color.black));
                tvTwo.setTextColor(getResources().getColor(R.color.black));
                tvThree.setTextColor(getResources().getColor(R.color.black));
                tvFour.setTextColor(getResources().getColor(R.color.black));
                tvOne.setText(continentsList.get(0).getTitle());
                tvTwo.setText(continentsList.get(1).getTitle());
                tvThree.setText(continentsList.get(2).getTitle());
                tvFour.setText(continentsList.get(3).getTitle());
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.VISIBLE);
                llFour.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvOne.setTextColor(getResources().getColor(R.color.black));
                tvTwo.setTextColor(getResources().getColor(R.color.black));
                tvThree.setTextColor(getResources().getColor(R.color.black));
                tvFour.setTextColor(getResources().getColor(R.color.black));
                tvFive.setTextColor(getResources().getColor(R.color.black));
                tvOne.setText(continentsList.get(0).getTitle());
                tvTwo.setText(continentsList.get(1).getTitle());
                tvThree.setText(continentsList.get(2).getTitle());
                tvFour.setText(continentsList.get(3).getTitle());
                tvFive.setText(continentsList.get(4).getTitle());
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.VISIBLE);
                llFour.setVisibility(View.VISIBLE);
                llFive.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvOne.setTextColor(getResources().getColor(R.color.black));
                tvTwo.setTextColor(getResources().getColor(R.color.black));
                tvThree.setTextColor(getResources().getColor(R.color.black));
                tvFour.setTextColor(getResources().getColor(R.color.black));
                tvFive.setTextColor(getResources().getColor(R.color.black));
                tvSix.setTextColor(getResources().getColor(R.color.black));
                tvOne.setText(continentsList.get(0).getTitle());
                tvTwo.setText(continentsList.get(1).getTitle());
                tvThree.setText(continentsList.get(2).getTitle());
                tvFour.setText(continentsList.get(3).getTitle());
                tvFive.setText(continentsList.get(4).getTitle());
                tvSix.setText(continentsList.get(5).getTitle());
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.VISIBLE);
                llFour.setVisibility(View.VISIBLE);
                llFive.setVisibility(View.VISIBLE);
                llSix.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvOne.setTextColor(getResources().getColor(R.color.black));
                tvTwo.setTextColor(getResources().getColor(R.color.black));
                tvThree.setTextColor(getResources().getColor(R.color.black));
                tvFour.setTextColor(getResources().getColor(R.color.black));
                tvFive.setTextColor(getResources().getColor(R.color.black));
                tvSix.setTextColor(getResources().getColor(R.color.black));
                tvSeven.setTextColor(getResources().getColor(R.color.black));
                tvOne.setText(continentsList.get(0).getTitle());
                tvTwo.setText(continentsList.get(1).getTitle());
                tvThree.setText(continentsList.get(2).getTitle());
                tvFour.setText(continentsList.get(3).getTitle());
                tvFive.setText(continentsList.get(4).getTitle());
                tvSix.setText(continentsList.get(5).getTitle());
                tvSeven.setText(continentsList.get(6).getTitle());
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
                llThree.setVisibility(View.VISIBLE);
                llFour.setVisibility(View.VISIBLE);
                llFive.setVisibility(View.VISIBLE);
                llSix.setVisibility(View.VISIBLE);
                llSeven.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Routes every reply by msg.what: a positive code is a success, and its negative is the
     * failure for the same request.
     */
    class PlaceSelectHandler extends Handler {


        /**
         * The work runs in dispatchMessage after the superclass call, so it runs for every message
         * on this handler, and tvnull is hidden first each time.
         */
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            tvnull.setVisibility(View.GONE);
            switch (msg.what) {

                case 200: //定位成功

                    // The coordinates are stored in the Repository statics and also passed to
                    // getLocation to look up the place name.
                    LocationInfo locationinfo = (LocationInfo) msg.obj;
                    getLocation(locationinfo.getLat(), locationinfo.getLng());
                    Repository.LAT = locationinfo.getLat();
                    Repository.LNG = locationinfo.getLng();
                    break;
                case -200://定位失败
                    tvCurrentPlace.setText("定位失败,请选择城市");
                    // After a failure without permission, permission is asked for again: a grant
                    // restarts location, and a denial closes the screen.
                    if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Acp.getInstance(mContext).request(
                            new AcpOptions.Builder().setPermissions(
                                    Manifest.permission.ACCESS_FINE_LOCATION).build(),
                            new AcpListener() {

                                @Override
                                public void onGranted() {
                                    initLocation();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastUtil.showToast("请您在设置中打开权限");
                                    PlaceSelectActivity.this.finish();
                                }
                            });
                    }
                    break;
                case 300://定位获取位置
                    String jsonObj = (String) msg.obj;
                    try {
                        // A parse failure is only printed, and the previous text stays on screen.
                        WX_PlaceBean wxPlaceBean = JsonUtil.parseJsonToBean(jsonObj, WX_PlaceBean.class);
                        tvCurrentPlace.setText("当前位置 : " + wxPlaceBean.getPlaceName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case -400://七大洲内各国数据错误
                    String continentsError = (String) msg.obj;
                    ToastUtil.showToast("400:ERROR:" + continentsError);
                    // The list goes back to the stateList from before the failed request.
                    placeSelectAdapter.setmDataList(stateList);
                    if (loadingDialog.isLoading()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 400://七大洲内各国数据解析

                    String jsonStateStr = (String) msg.obj;
                    StateResponse stateResponse = new StateResponse();
                    ArrayList<String> cityList = new ArrayList<String>();
                    ArrayList<StateResponse.CityInfo> cityInfoArrayList = new ArrayList<StateResponse.CityInfo>();
                    // stateList is replaced before parsing, so if parsing throws, the bottom
                    // button and the -400 case see an empty list.
                    stateList = new ArrayList<StateResponse>();
                    try {
                        stateList = JsonUtil.parseJsonToList(jsonStateStr, new TypeToken<List<StateResponse>>() {
                        }.getType());
                        // In both branches the bottom button is hidden and the adapter gets the
                        // new list; an empty list also shows tvnull.
                        if (stateList != null && stateList.size() > 0) {
                            ivBottomNext.setVisibility(View.GONE);
                            placeSelectAdapter.setmDataList(stateList);
                        } else {
                            ivBottomNext.setVisibility(View.GONE);
                            tvnull.setVisibility(View.VISIBLE);
                            placeSelectAdapter.setmDataList(stateList);
                        }

                        // The dialog is dismissed only after the adapter has the new data.
                        if (loadingDialog.isLoading()) {
                            loadingDialog.dismiss();
                        }
                        LogUtil.e("stateList", stateList.get(0).toString());


                    } catch (Exception e) {
                        e.printStackTrace();
                        if (loadingDialog.isLoading()) {
                            loadingDialog.dismiss();
                        }
                    }
                    break;
                case -333://大洲数据错误
                    String continentsErrorStr = (String) msg.obj;
                    ToastUtil.showToast("333:ERROR:" + continentsErrorStr);
                    break;
                case 333://大洲数据解析
                    String jsonStr = (String) msg.obj;
                    try {
                        continentsList = JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<ContinentsReporse>>() {
                        }.getType());
                        // A null or empty reply leaves the tabs and the list as they were.
                        if (continentsList != null && continentsList.size() > 0) {
                            setAllVisibility(continentsList.size(), continentsList);
                            // Selecting the first tab and loading its cities gives a default view
                            // without a tap.
                            setPlaceSelect(tvOne, ivOne);
                            getStateCity(continentsList.get(0).getSubTitle(), "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case -360:  //广告栏返回失败
                    String adErrorStr = (String) msg.obj;
                    ToastUtil.showToast("360:ERROR:" + adErrorStr);
                    break;
                case 360:  //广告栏返回成功
                    String jsonAdStr = (String) msg.obj;
                    try {
                        // Both lists are rebuilt from scratch, so the banner shows only the latest
                        // reply's ads.
                        AdvertisingList = JsonUtil.parseJsonToList(jsonAdStr, new TypeToken<List<AdvertisingResponse>>() {
                        }.getType());
                        imagesUrl = new ArrayList<>();
                        imagesTitle = new ArrayList<>();
                        for (int i = 0; i < AdvertisingList.size(); i++) {
                            // Each image path gets API.imgBaseUrl in front of it to form a full
                            // URL.
                            imagesUrl.add(API.imgBaseUrl + AdvertisingList.get(i).getImgUrl());
                            imagesTitle.add(AdvertisingList.get(i).getTitle());
                        }

                        // 加载图片数据
                        mXBanner.setData(imagesUrl, imagesTitle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case -410://获取APP参数失败
                    String error = (String) msg.obj;
                    ToastUtil.showToast("410:ERROR:" + error);
                    break;
                case 410://获取APP参数成功->加载本地

                    String leftJson = (String) msg.obj;
                    // The parsed config updates both the saved preferences and the static
                    // AppConfig fields.
                    AppConfigResponse dataBean = JsonUtil.parseJsonToBean(leftJson, AppConfigResponse.class);


                    SpUtil.save(Repository.DOWNLOAD_URL, dataBean.getHtml().getDownloadUrl());
                    List<AppConfigResponse.LeftMenuInfoListBean> subMenuList = dataBean.getLeftMenuInfoList();
                    // The three lists replace the AppConfig values only when the reply has them;
                    // the URL and value fields below are always overwritten.
                    if (subMenuList != null) {
                        AppConfig.LeftMenuInfoListBeen = subMenuList;
                    }
                    if (dataBean.getLangList() != null) {
                        AppConfig.LangListInfos = dataBean.getLangList();

                    }

                    if (dataBean.getTrackTemplateList() != null) {
                        AppConfig.trackTemplateList = dataBean.getTrackTemplateList();
                    }

                    AppConfig.AboutUsUrl = dataBean.getHtml().getAboutUsUrl();
                    AppConfig.BirthdayDefault = dataBean.getDefaultX().getBirthdayDefault();
                    AppConfig.CopyrightVoice = dataBean.getCopyrightVoice();
                    AppConfig.DownloadUrl = dataBean.getHtml().getDownloadUrl();
                    AppConfig.TeamNoticeUrl = dataBean.getHtml().getTeamNoticeUrl();
                    AppConfig.SuggestUrl = dataBean.getHtml().getSuggestUrl();
                    AppConfig.RegisterAgreementUrl = dataBean.getHtml().getRegisterAgreementUrl();
                    AppConfig.GoldAgreementHtml = dataBean.getHtml().getGoldAgreementHtml();
                    AppConfig.MilesRulesHtml = dataBean.getHtml().getMilesRulesHtml();
                    AppConfig.ExchangeRate = dataBean.getExchangeRate();
                    break;
                case 456:
                    //选中城市 跳转主页
                    int position = msg.arg1;
                    // obj carries the chosen state and arg1 carries the index of the chosen city
                    // in its city list.
                    StateResponse stateInfo = (StateResponse) msg.obj;

                    // Closes DiscoverActivity by name before switching cities.
                    ActivityUtil.getInstance().closeActivityName("DiscoverActivity");
                    // The city at arg1 becomes the current city in Repository and is saved as the
                    // default city name and id.
                    Repository.CityID = stateInfo.getCityList().get(position).getId();
                    Repository.CityName = stateInfo.getCityList().get(position).getName();
                    SpUtil.save(Repository.DefaultCity,  Repository.CityName);
                    SpUtil.save(Repository.DefaultCityId,  Repository.CityID);
                    Intent intent = new Intent(PlaceSelectActivity.this, HomeActivity.class);
                    // With SINGLE_TOP, a HomeActivity already at the top of the stack is reused
                    // instead of a new one being stacked; the city is also passed as extras.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("cityId", stateInfo.getCityList().get(position).getId());
                    intent.putExtra("cityName", stateInfo.getCityList().get(position).getName());

                    startActivity(intent);
                    break;


            }
        }
    }




}
