/*
 * Shows a map of one scenic spot and the places around it, fetched once from the server, with
 * category tabs that filter the markers. onCreate reads the spot id and coordinates from the
 * launching Intent, wires the AMap callbacks and posts them in initData. The response is kept in
 * rimData, which addSpotMarker and getInfoWindow both read, so both need it to be set first.
 * addSpotMarker draws the spot's own marker plus either every category (while isFirst is true) or
 * only rimType. Each nearby marker carries a MarkerType whose index points back into its rimData
 * list for the info window, and a floating player mirrors and stops the shared AudioWife playback,
 * with SpotRimHandler receiving its progress messages.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.anim.PlayAnim;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.argument.RimData;
import com.renvitix.lvcheng.bourn.bean.RimBean;
import com.renvitix.lvcheng.bourn.bournobject.MarkerType;
import com.renvitix.lvcheng.bourn.search.SearchSpotActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.BitmapUtil;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.longpress.LongPressActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.shortpress.ShortPressActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import info.abdolahi.CircularMusicProgressBar;

import java.util.List;

import okhttp3.Call;

/**
 * 景点周边
 */
public class SpotRimActivity extends Activity implements AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener {
    /**
     * Intent extra key under which the details button passes the numeric category code (1 to 5,
     * set in getInfoWindow) to RimDetailsActivity.
     */
    public static final String RIM_SPOT_TYPE = "spot_type";
    /**
     * Log tag; initData logs every non-null raw response under it.
     */
    public static final String TAG = "SpotRimActivity";
    /**
     * Map view bound by ButterKnife; its lifecycle is forwarded by hand from onCreate, onResume,
     * onPause, onSaveInstanceState and onDestroy, which the AMap MapView needs in order to draw
     * and release its resources.
     */
    @BindView(R.id.mv_spotrim)
    MapView mv_spotrim;

    @BindView(R.id.ib_globle_back)
    ImageButton ib_back;

    @BindView(R.id.ib_globle_search)
    ImageButton ib_search;

    @BindView(R.id.tv_globle_title)
    TextView tv_globle_title;

    @BindView(R.id.tv_rim_all)
    TextView tv_all;

    @BindView(R.id.tv_rim_spot)
    TextView tv_spot;

    @BindView(R.id.tv_rim_food)
    TextView tv_food;

    @BindView(R.id.tv_rim_shopping)
    TextView tv_shopping;

    @BindView(R.id.tv_rim_business)
    TextView tv_business;

    @BindView(R.id.tv_rim_hotel)
    TextView tv_hotel;

    /**
     * Opens ShortPressActivity on a tap and LongPressActivity on a long press; see initClick.
     */
    @BindView(R.id.ib_globle_jia)
    ImageButton ib_jia;

    /**
     * Round progress bar of the floating player: it shows the cover image, its value is the
     * percentage computed in SpotRimHandler, and tapping it stops playback.
     */
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar fm_play;

    /**
     * Player container, made visible in onStart only while audio is playing.
     */
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;

    /**
     * Carries the play or stop icon whose background flips between cmp_play and cmp_stop with the
     * playback state.
     */
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    /**
     * Shown when the request starts and dismissed in both the error and the response callback.
     */
    private LoadingDialog loading;
    /**
     * Taken from mv_spotrim once in onCreate; every marker, camera move and listener goes through
     * it.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Marker categories. Each has its own list in the nearby data, its own tab, its own map icon
     * and its own info window code, from SPOT as 1 to HOTEL as 5.
     */
    public enum SPOT_TYPE {
        SPOT, FOOD, SHOPPING, BUSINESS, HOTEL
    }

    /**
     * Category drawn by addSpotMarker when isFirst is false; the five category tabs set it, while
     * the All tab leaves it as it was.
     */
    private SPOT_TYPE rimType = SPOT_TYPE.SPOT;
    //景点周边数据
    private RimBean rimData;
    /**
     * While true, the next addSpotMarker call draws all five categories and then sets it back to
     * false. It starts true so the first draw after loading shows everything, and the All tab sets
     * it again.
     */
    private boolean isFirst = true;
    /**
     * The three intent values are only sent in the request body; the map itself is centered from
     * the coordinates in the response.
     */
    private String spot_id;
    private String lat;
    private String lng;
    /**
     * Category code of the info window built most recently: -1 when none, otherwise 1 to 5. The
     * details button reads this field when it is clicked, not when the window is built.
     */
    private int rim_type;
    /**
     * Created on the main thread with the no-argument Handler constructor, so it runs messages on
     * that thread's Looper; onStart hands it to AudioWife.
     */
    private SpotRimHandler spotRimHandler = new SpotRimHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only reads Intent extras, so it can run before the layout is set.
        getData();
        setContentView(R.layout.actvity_spotrim);
        // Must precede any use of the bound views below.
        ButterKnife.bind(this);
        // The map view's onCreate has to run before getMap is called on it.
        mv_spotrim.onCreate(savedInstanceState);
        ib_search.setVisibility(View.GONE);
        loading = new LoadingDialog(this);
        if (aMap == null) {
            aMap = mv_spotrim.getMap();
        }
        if (uiSettings == null) {
            uiSettings = aMap.getUiSettings();
            // Hides the built-in zoom buttons; the zoom level is set in code by addSpotMarker.
            uiSettings.setZoomControlsEnabled(false);
        }
        // The request is started only after aMap and the UI settings exist, because the response
        // callback draws markers and moves the camera.
        initData();
        initClick();
        // The activity serves as the info window adapter and the click and touch listener for the
        // whole map.
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Reads the three string extras; if one is missing, null is passed as it is into the request
     * body.
     */
    public void getData(){
        spot_id = getIntent().getStringExtra("SPOT_ID_DATA");
        lat = getIntent().getStringExtra("SPOT_LAT_DATA");
        lng = getIntent().getStringExtra("SPOT_LNG_DATA");
    }

    /**
     * Posts RimData(spot_id, lat, lng) as a JSON body with API.type as its media type to the
     * nearby place query. The result is the only source of rimData, which stays null until a
     * usable response arrives.
     */
    private void initData() {
        loading.show();
        OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + "/scenic/queryNearbyPlaceList").content(new Gson().toJson(new RimData(spot_id, lat, lng))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure the stack trace is printed and the dialog closed; rimData stays null
                // and no marker is drawn.
                e.printStackTrace();
                loading.dismiss();
            }

            @Override
            public void onResponse(String response) {
                // A non-null response is parsed and the markers are drawn. Both the title and
                // addSpotMarker dereference rimData.getData(), so only a body that parses into a
                // RimBean with data is used. The loading dialog is dismissed on both the success
                // path and the error path.
                if (response != null) {
                    RimBean bean = JsonUtil.parseJsonToBean(response, RimBean.class);
                    if (bean != null && bean.getData() != null) {
                        rimData = bean;
                        tv_globle_title.setText(rimData.getData().getPlaceName());
                        addSpotMarker();
                    }
                    LogUtil.e(TAG, response);
                }
                loading.dismiss();
            }
        });
    }

    private void initClick() {
        ib_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpotRimActivity.this, ShortPressActivity.class));
            }
        });
        ib_jia.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(SpotRimActivity.this, LongPressActivity.class));
                return true;
            }
        });
        // Back closes the screen through onNoDoubleClick.
        ib_back.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        ib_search.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(SpotRimActivity.this, SearchSpotActivity.class);
                startActivity(intent);
            }
        });

        // Every category tab follows the same steps: record the category, clear all markers
        // (including the spot's own, which addSpotMarker adds again), dim all six tabs, highlight
        // this one and redraw. setBounds is needed because setCompoundDrawables uses the
        // drawable's own bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
        tv_spot.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rimType = SPOT_TYPE.SPOT;
                aMap.clear();
                setDefaultView();
                Drawable spot = getResources().getDrawable(R.mipmap.rim_spot);
                spot.setBounds(0, 0, spot.getMinimumWidth(), spot.getMinimumHeight());
                tv_spot.setCompoundDrawables(null, spot, null, null);
                tv_spot.setTextColor(CommonUtils.getColor(R.color.black));
                addSpotMarker();
            }
        });

        // Same steps as the scenic tab, for FOOD and its rim_food icon.
        tv_food.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rimType = SPOT_TYPE.FOOD;
                aMap.clear();
                setDefaultView();
                Drawable food = getResources().getDrawable(R.mipmap.rim_food);
                food.setBounds(0, 0, food.getMinimumWidth(), food.getMinimumHeight());
                tv_food.setCompoundDrawables(null, food, null, null);
                tv_food.setTextColor(CommonUtils.getColor(R.color.black));
                addSpotMarker();
            }
        });

        // Same steps as the scenic tab, for SHOPPING.
        tv_shopping.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rimType = SPOT_TYPE.SHOPPING;
                aMap.clear();
                setDefaultView();
                Drawable shopping = getResources().getDrawable(R.mipmap.rim_shopping);
                shopping.setBounds(0, 0, shopping.getMinimumWidth(), shopping.getMinimumHeight());
                tv_shopping.setCompoundDrawables(null, shopping, null, null);
                tv_shopping.setTextColor(CommonUtils.getColor(R.color.black));
                addSpotMarker();
            }
        });
        // Same steps as the scenic tab, for BUSINESS; the nearby list it draws is the recreation
        // list.
        tv_business.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rimType = SPOT_TYPE.BUSINESS;
                aMap.clear();
                setDefaultView();
                Drawable yule = getResources().getDrawable(R.mipmap.rim_business);
                yule.setBounds(0, 0, yule.getMinimumWidth(), yule.getMinimumHeight());
                tv_business.setCompoundDrawables(null, yule, null, null);
                tv_business.setTextColor(CommonUtils.getColor(R.color.black));
                addSpotMarker();
            }
        });

        // Same steps as the scenic tab, for HOTEL.
        tv_hotel.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rimType = SPOT_TYPE.HOTEL;
                aMap.clear();
                setDefaultView();
                Drawable hotel = getResources().getDrawable(R.mipmap.rim_hotel);
                hotel.setBounds(0, 0, hotel.getMinimumWidth(), hotel.getMinimumHeight());
                tv_hotel.setCompoundDrawables(null, hotel, null, null);
                tv_hotel.setTextColor(CommonUtils.getColor(R.color.black));
                addSpotMarker();
            }
        });

        // Sets isFirst instead of rimType, so addSpotMarker draws all five lists on this redraw
        // and then clears the flag again.
        tv_all.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                isFirst = true;
                aMap.clear();
                setDefaultView();
                Drawable all = getResources().getDrawable(R.mipmap.rim_all);
                all.setBounds(0, 0, all.getMinimumWidth(), all.getMinimumHeight());
                tv_all.setCompoundDrawables(null, all, null, null);
                tv_all.setTextColor(CommonUtils.getColor(R.color.black));
                addSpotMarker();
            }
        });

        // A tap while AudioWife reports playback releases the player, resets the progress bar to
        // zero, stops its animation and shows the play icon. Otherwise the tap only shows a toast
        // prompt.
        fm_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioWife.IsPlayIng) {
                    AudioWife.getInstance().release();
                    fm_play.setValue(0);
                    fm_play.clearAnimation();
                    ivPlay.setBackgroundResource(R.mipmap.cmp_play);
                } else {
                    ToastUtil.showToast("请选择播放的语音");
                }
            }
        });
    }

    /**
     * Puts the dark icon and text_dark color on all six tabs, so each tab handler then only has to
     * highlight itself.
     */
    private void setDefaultView() {
        Drawable all = getResources().getDrawable(R.mipmap.rim_all_dark);
        all.setBounds(0, 0, all.getMinimumWidth(), all.getMinimumHeight());
        tv_all.setCompoundDrawables(null, all, null, null);
        tv_all.setTextColor(CommonUtils.getColor(R.color.text_dark));
        Drawable spot = getResources().getDrawable(R.mipmap.rim_spot_dark);
        spot.setBounds(0, 0, spot.getMinimumWidth(), spot.getMinimumHeight());
        tv_spot.setCompoundDrawables(null, spot, null, null);
        tv_spot.setTextColor(CommonUtils.getColor(R.color.text_dark));
        Drawable food = getResources().getDrawable(R.mipmap.rim_food_dark);
        food.setBounds(0, 0, food.getMinimumWidth(), food.getMinimumHeight());
        tv_food.setCompoundDrawables(null, food, null, null);
        tv_food.setTextColor(CommonUtils.getColor(R.color.text_dark));
        Drawable shopping = getResources().getDrawable(R.mipmap.rim_shoppiing_dark);
        shopping.setBounds(0, 0, shopping.getMinimumWidth(), shopping.getMinimumHeight());
        tv_shopping.setCompoundDrawables(null, shopping, null, null);
        tv_shopping.setTextColor(CommonUtils.getColor(R.color.text_dark));
        Drawable yule = getResources().getDrawable(R.mipmap.rim_yule_dark);
        yule.setBounds(0, 0, yule.getMinimumWidth(), yule.getMinimumHeight());
        tv_business.setCompoundDrawables(null, yule, null, null);
        tv_business.setTextColor(CommonUtils.getColor(R.color.text_dark));
        Drawable hotel = getResources().getDrawable(R.mipmap.rim_hotel_dark);
        hotel.setBounds(0, 0, hotel.getMinimumWidth(), hotel.getMinimumHeight());
        tv_hotel.setCompoundDrawables(null, hotel, null, null);
        tv_hotel.setTextColor(CommonUtils.getColor(R.color.text_dark));
    }

    /**
     * Draws the spot's own marker and the nearby markers from rimData, then moves the camera, so
     * rimData and its data must be set before it runs. The spot's own marker is added
     * asynchronously once Glide delivers its image, so it can appear after the nearby markers.
     */
    private void addSpotMarker() {
        // Inflated without a parent because it is never shown as a view; it is only rendered into
        // the marker bitmap.
        final View markerView = LayoutInflater.from(this).inflate(R.layout.marker_spot, null);
        final RoundImageView markView = (RoundImageView) markerView.findViewById(R.id.iv_spot_maker_icon);
        TextView tv_type = (TextView) markerView.findViewById(R.id.tv_spot_marker_type);
        tv_type.setText(rimData.getData().getPlaceName());
        // Loads the spot's small image cropped to 200 by 200 pixels; the marker is built in the
        // target callback because the bitmap has to be in the view before the view is captured.
        Glide.with(this).load(API.imgBaseUrl + rimData.getData().getImgSmallUrl()).asBitmap().centerCrop()
                .override(200, 200).into(new BitmapImageViewTarget(markView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The marker is added only when a bitmap arrives in this callback.
                if (resource != null) {
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    roundedDrawable.setCircular(true);
                    if (roundedDrawable != null) {
                        markView.setImageBitmap(resource);
                        // Anchor 0.5, 0.5 centers the icon on the point. The latitude and
                        // longitude strings go through Double.parseDouble, which throws for null
                        // or non-numeric text.
                        MarkerOptions options = new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .position(new LatLng(Double.parseDouble(rimData.getData().getLat()), Double.parseDouble(rimData.getData().getLng())))
                                .title(rimData.getData().getPlaceName())
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)))
                                .draggable(true);
                        Marker marker = aMap.addMarker(options);
                        // Snippet "0" marks the spot's own marker, so onMarkerClick can tell it
                        // apart from the nearby ones, which carry "1".
                        marker.setSnippet("0");
                    }
                }
            }
        });

        // First draw, or a redraw after the All tab: every non-null category list is drawn, and
        // the flag is cleared so later tab taps draw only one category.
        if (isFirst) {
            isFirst = false;
            if (rimData.getData().getNearbyList().getViewspotList() != null) {
                addSpotPoi(rimData.getData().getNearbyList().getViewspotList(), SPOT_TYPE.SPOT);
            }
            if (rimData.getData().getNearbyList().getFootList() != null) {
                addFooDPoi(rimData.getData().getNearbyList().getFootList(), SPOT_TYPE.FOOD);
            }
            if (rimData.getData().getNearbyList().getShoppingList() != null) {
                addShoppingPoi(rimData.getData().getNearbyList().getShoppingList(), SPOT_TYPE.SHOPPING);
            }
            if (rimData.getData().getNearbyList().getRecreationList() != null) {
                addBusinessPoi(rimData.getData().getNearbyList().getRecreationList(), SPOT_TYPE.BUSINESS);
            }
            if (rimData.getData().getNearbyList().getHotelList() != null) {
                addHotelPoi(rimData.getData().getNearbyList().getHotelList(), SPOT_TYPE.HOTEL);
            }
        } else {
            // Otherwise only the list that matches rimType is drawn; a null list leaves only the
            // spot's own marker.
            if (rimType == SPOT_TYPE.SPOT) {
                if (rimData.getData().getNearbyList().getViewspotList() != null) {
                    addSpotPoi(rimData.getData().getNearbyList().getViewspotList(), SPOT_TYPE.SPOT);
                }
            } else if (rimType == SPOT_TYPE.FOOD) {
                if (rimData.getData().getNearbyList().getFootList() != null) {
                    addFooDPoi(rimData.getData().getNearbyList().getFootList(), SPOT_TYPE.FOOD);
                }
            } else if (rimType == SPOT_TYPE.SHOPPING) {
                if (rimData.getData().getNearbyList().getShoppingList() != null) {
                    addShoppingPoi(rimData.getData().getNearbyList().getShoppingList(), SPOT_TYPE.SHOPPING);
                }
            } else if (rimType == SPOT_TYPE.BUSINESS) {
                if (rimData.getData().getNearbyList().getRecreationList() != null) {
                    addBusinessPoi(rimData.getData().getNearbyList().getRecreationList(), SPOT_TYPE.BUSINESS);
                }
            } else if (rimType == SPOT_TYPE.HOTEL) {
                if (rimData.getData().getNearbyList().getHotelList() != null) {
                    addHotelPoi(rimData.getData().getNearbyList().getHotelList(), SPOT_TYPE.HOTEL);
                }
            }
        }
        // Runs on every redraw, so each tab tap also resets the zoom to 14 and recenters on the
        // spot, using the same parsing as the spot's own marker.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(rimData.getData().getLat()), Double.parseDouble(rimData.getData().getLng()))));
    }


    /**
     * One marker_rim view is inflated per call, given the category icon once and captured again
     * for each marker. Each marker stores a MarkerType with the category, its list index i and the
     * server id. For example, the third viewspot gets index 2, and getInfoWindow then reads
     * getViewspotList().get(2).
     */
    private void addSpotPoi(List<RimBean.DataBean.NearbyListBean.ViewspotListBean> data, SPOT_TYPE spot_type) {
        View rimView = LayoutInflater.from(this).inflate(R.layout.marker_rim, null);
        RoundImageView markView = (RoundImageView) rimView.findViewById(R.id.riv_rim_icon);
        markView.setBackgroundResource(R.mipmap.map_spot);
        for (int i = 0; i < data.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            LatLng latLng = new LatLng(Double.parseDouble(data.get(i).getLat()), Double.parseDouble(data.get(i).getLng()));
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(rimView)));
            options.title(data.get(i).getPlaceName());
            // Snippet "1" makes onMarkerClick return false, so the map's own click handling, which
            // opens the info window, runs.
            options.snippet("1");
            Marker marker = aMap.addMarker(options);
            MarkerType type = new MarkerType();
            type.setType(spot_type);
            type.setId(i);
            type.setSpotID(data.get(i).getId());
            marker.setObject(type);
        }
    }

    /**
     * Same as addSpotPoi, with the food icon and the food list.
     */
    private void addFooDPoi(List<RimBean.DataBean.NearbyListBean.FootListBean> data, SPOT_TYPE spot_type) {
        View rimView = LayoutInflater.from(this).inflate(R.layout.marker_rim, null);
        RoundImageView markView = (RoundImageView) rimView.findViewById(R.id.riv_rim_icon);
        markView.setBackgroundResource(R.mipmap.map_food);
        for (int i = 0; i < data.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            LatLng latLng = new LatLng(Double.parseDouble(data.get(i).getLat()), Double.parseDouble(data.get(i).getLng()));
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(rimView)));
            options.title(data.get(i).getPlaceName());
            options.snippet("1");
            Marker marker = aMap.addMarker(options);
            MarkerType type = new MarkerType();
            type.setType(spot_type);
            type.setId(i);
            type.setSpotID(data.get(i).getId());
            marker.setObject(type);
        }
    }

    /**
     * Same as addSpotPoi, with the shopping icon and the shopping list.
     */
    private void addShoppingPoi(List<RimBean.DataBean.NearbyListBean.ShoppingListBean> data, SPOT_TYPE spot_type) {
        View rimView = LayoutInflater.from(this).inflate(R.layout.marker_rim, null);
        RoundImageView markView = (RoundImageView) rimView.findViewById(R.id.riv_rim_icon);
        markView.setBackgroundResource(R.mipmap.map_shopping);
        for (int i = 0; i < data.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            LatLng latLng = new LatLng(Double.parseDouble(data.get(i).getLat()), Double.parseDouble(data.get(i).getLng()));
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(rimView)));
            options.title(data.get(i).getPlaceName());
            options.snippet("1");
            Marker marker = aMap.addMarker(options);
            MarkerType type = new MarkerType();
            type.setType(spot_type);
            type.setId(i);
            type.setSpotID(data.get(i).getId());
            marker.setObject(type);
        }
    }

    /**
     * Same as addSpotPoi, with the business icon and the recreation list.
     */
    private void addBusinessPoi(List<RimBean.DataBean.NearbyListBean.RecreationListBean> data, SPOT_TYPE spot_type) {
        View rimView = LayoutInflater.from(this).inflate(R.layout.marker_rim, null);
        RoundImageView markView = (RoundImageView) rimView.findViewById(R.id.riv_rim_icon);
        markView.setBackgroundResource(R.mipmap.map_business);
        for (int i = 0; i < data.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            LatLng latLng = new LatLng(Double.parseDouble(data.get(i).getLat()), Double.parseDouble(data.get(i).getLng()));
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(rimView)));
            options.title(data.get(i).getPlaceName());
            options.snippet("1");
            Marker marker = aMap.addMarker(options);
            MarkerType type = new MarkerType();
            type.setType(spot_type);
            type.setId(i);
            type.setSpotID(data.get(i).getId());
            marker.setObject(type);
        }
    }

    /**
     * Same as addSpotPoi, with the hotel icon and the hotel list.
     */
    private void addHotelPoi(List<RimBean.DataBean.NearbyListBean.HotelListBean> data, SPOT_TYPE spot_type) {
        View rimView = LayoutInflater.from(this).inflate(R.layout.marker_rim, null);
        RoundImageView markView = (RoundImageView) rimView.findViewById(R.id.riv_rim_icon);
        markView.setBackgroundResource(R.mipmap.map_hotel);
        for (int i = 0; i < data.size(); i++) {
            MarkerOptions options = new MarkerOptions();
            LatLng latLng = new LatLng(Double.parseDouble(data.get(i).getLat()), Double.parseDouble(data.get(i).getLng()));
            options.position(latLng);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(rimView)));
            options.title(data.get(i).getPlaceName());
            options.snippet("1");
            Marker marker = aMap.addMarker(options);
            MarkerType type = new MarkerType();
            type.setType(spot_type);
            type.setId(i);
            type.setSpotID(data.get(i).getId());
            marker.setObject(type);
        }
    }


    /**
     * Builds the info window for a nearby marker from the MarkerType it carries. The stored index
     * is looked up again in the matching rimData list, which works as long as rimData is the same
     * object the markers were built from; in this file it is assigned only in initData.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        View infoContent = null;
        MarkerType data = (MarkerType) marker.getObject();
        // Reset first so that a marker without a MarkerType leaves -1 rather than the previous
        // window's code.
        rim_type = -1;
        //创建信息窗口对象
        if (data != null) {
            infoContent = View.inflate(this, R.layout.windown_info_rim, null);

            TextView tv_title = (TextView) infoContent.findViewById(R.id.tv_win_rim_title);
            TextView tv_abs = (TextView) infoContent.findViewById(R.id.tv_win_rim_abs);
            TextView tv_des = (TextView) infoContent.findViewById(R.id.tv_win_rim_des);
            ImageView iv_icon = (ImageView) infoContent.findViewById(R.id.iv_win_rim_icon);
            ImageButton ib_close = (ImageButton) infoContent.findViewById(R.id.ib_win_rim_close);
            Button btn_details = (Button) infoContent.findViewById(R.id.btn_win_rim_details);


            // Each branch stores the category code and fills the title, distance, description and
            // round icon from the matching list entry.
            if (data.getType() == SPOT_TYPE.SPOT) {
                rim_type = 1;
                tv_title.setText(rimData.getData().getNearbyList().getViewspotList().get(data.getId()).getPlaceName());
                // Distance is shown with a metre suffix; for example, a distance of 350 becomes
                // "350m".
                tv_abs.setText(rimData.getData().getNearbyList().getViewspotList().get(data.getId()).getDistance() + "m");
                tv_des.setText(rimData.getData().getNearbyList().getViewspotList().get(data.getId()).getPlaceDesc());
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + rimData.getData().getNearbyList().getViewspotList().get(data.getId()).getImgSmallUrl(), iv_icon, ImageLoaderConfig.options_circle);
            } else if (data.getType() == SPOT_TYPE.FOOD) {
                rim_type = 2;
                tv_title.setText(rimData.getData().getNearbyList().getFootList().get(data.getId()).getPlaceName());
                tv_abs.setText(rimData.getData().getNearbyList().getFootList().get(data.getId()).getDistance() + "m");
                tv_des.setText(rimData.getData().getNearbyList().getFootList().get(data.getId()).getPlaceDesc());
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + rimData.getData().getNearbyList().getFootList().get(data.getId()).getImgSmallUrl(), iv_icon, ImageLoaderConfig.options_circle);
            } else if (data.getType() == SPOT_TYPE.SHOPPING) {
                rim_type = 3;
                tv_title.setText(rimData.getData().getNearbyList().getShoppingList().get(data.getId()).getPlaceName());
                tv_abs.setText(rimData.getData().getNearbyList().getShoppingList().get(data.getId()).getDistance() + "m");
                tv_des.setText(rimData.getData().getNearbyList().getShoppingList().get(data.getId()).getPlaceDesc());
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + rimData.getData().getNearbyList().getShoppingList().get(data.getId()).getImgSmallUrl(), iv_icon, ImageLoaderConfig.options_circle);
            } else if (data.getType() == SPOT_TYPE.BUSINESS) {
                rim_type = 4;
                tv_title.setText(rimData.getData().getNearbyList().getRecreationList().get(data.getId()).getPlaceName());
                tv_abs.setText(rimData.getData().getNearbyList().getRecreationList().get(data.getId()).getDistance() + "m");
                tv_des.setText(rimData.getData().getNearbyList().getRecreationList().get(data.getId()).getPlaceDesc());
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + rimData.getData().getNearbyList().getRecreationList().get(data.getId()).getImgSmallUrl(), iv_icon, ImageLoaderConfig.options_circle);
            } else if (data.getType() == SPOT_TYPE.HOTEL) {
                rim_type = 5;
                tv_title.setText(rimData.getData().getNearbyList().getHotelList().get(data.getId()).getPlaceName());
                tv_abs.setText(rimData.getData().getNearbyList().getHotelList().get(data.getId()).getDistance() + "m");
                tv_des.setText(rimData.getData().getNearbyList().getHotelList().get(data.getId()).getPlaceDesc());
                ImageLoader.getInstance().displayImage(API.imgBaseUrl + rimData.getData().getNearbyList().getHotelList().get(data.getId()).getImgSmallUrl(), iv_icon, ImageLoaderConfig.options_circle);
            }
            // The close button only hides this marker's window.
            ib_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v
                ) {
                    marker.hideInfoWindow();
                }
            });
            // Copied into a final local so the click listener keeps this marker's id even if later
            // windows are built.
            final String spotID = data.getSpotID();
            btn_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts RimDetailsActivity with the spot id and the rim_type value as it
                    // stands at the moment of the click.
                    if (1 == rim_type) {
                        Intent scenic = new Intent(SpotRimActivity.this, RimDetailsActivity.class);
                        scenic.putExtra("SPOT_DETAILS_DATA", spotID);
                        scenic.putExtra(RIM_SPOT_TYPE, rim_type);
                        startActivity(scenic);
                    } else {
                        Intent rimDetails = new Intent(SpotRimActivity.this, RimDetailsActivity.class);
                        rimDetails.putExtra("SPOT_DETAILS_DATA", spotID);
                        rimDetails.putExtra(RIM_SPOT_TYPE, rim_type);
                        startActivity(rimDetails);
                    }

                }
            });
        }

        return infoContent;
    }

    /**
     * Returning null here means all the content of a custom window comes from getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    /**
     * Returning true consumes the click on the spot's own marker (snippet "0"), so the map skips
     * its default handling, such as opening an info window. Nearby markers return false and open
     * theirs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getSnippet().equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each Activity lifecycle callback is passed on to the map view, as MapView requires.
        mv_spotrim.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mv_spotrim.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv_spotrim.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mv_spotrim.onSaveInstanceState(outState);
    }


    /**
     * 处理音频播放
     */
    class SpotRimHandler extends Handler {
        /**
         * Receives playback progress from AudioWife once onStart has registered this handler; only
         * message code 9999 is handled.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9999:
                    AudioInfo audioInfo = (AudioInfo) msg.obj;
                    // Progress as a percentage of the total time; for example, a current time of
                    // 30 against a total of 120 gives 30 * 100 / 120 = 25.
                    float v = (audioInfo.getCurrentTime() * 100) / audioInfo.getCountTime();
                    LogUtil.e("time", v + "");
                    fm_play.setValue(v);
                    break;
            }
        }
    }

    /**
     * Brings the player in line with the shared playback state each time the screen becomes
     * visible, including when the user returns from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AudioWife.IsPlayIng) {
            // Routes progress messages to this screen's handler, so the bar here moves while audio
            // plays.
            AudioWife.getInstance().setHandler(spotRimHandler);
            // The cover image is loaded only when a path has been stored in Repository.
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop()
                        .override(200, 200).into(new BitmapImageViewTarget(fm_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            fm_play.setImageBitmap(resource);
                        }
                    }
                });
            }
            // The animation is cleared before it starts again so that repeated onStart calls do
            // not stack it.
            fm_play.clearAnimation();
            fm_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            rlPlay.setVisibility(View.VISIBLE);
            ivPlay.setBackgroundResource(R.mipmap.cmp_stop);
        } else {
            // When nothing is playing, the animation is stopped and the play icon shown; the
            // player container keeps whatever visibility it already had.
            fm_play.clearAnimation();
            ivPlay.setBackgroundResource(R.mipmap.cmp_play);
        }
    }
}
