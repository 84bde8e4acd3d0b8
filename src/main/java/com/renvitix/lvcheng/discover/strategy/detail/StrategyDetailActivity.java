/*
 * Shows one travel strategy on a map. onCreate reads the "shareId" extra, prepares the map view
 * and posts a detail request. The reply reaches StrategyMapHandler, which parses the day list,
 * draws the first day with addMarker() and builds one clickable row per day with setMayBottom.
 * Choosing a day row clears the map and markerList and redraws that day. Tapping a marker restyles
 * every marker and refills the popup. latitude and longitude always hold the stop last selected,
 * and the navigation button uses them.
 */
package com.renvitix.lvcheng.discover.strategy.detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.BitmapUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略详情的地图形式展示
 */
public class StrategyDetailActivity extends BaseActivity {


    @BindView(R.id.mv_strategy_map)
    MapView mvStrategyMap;
    @BindView(R.id.iv_strategy_map_back)
    ImageView ivStrategyMapBack;
    @BindView(R.id.ll_strategy_map_bottom)
    LinearLayout llStrategyMapBottom;
    @BindView(R.id.iv_map_marker_img)
    ImageView ivMapMarkerImg;
    @BindView(R.id.tv_map_marker_title)
    TextView tvMapMarkerTitle;
    @BindView(R.id.tv_map_marker_desc)
    TextView tvMapMarkerDesc;
    @BindView(R.id.iv_map_marker_gps)
    ImageView ivMapMarkerGps;
    @BindView(R.id.ll_popup_map)
    LinearLayout llPopupMap;
    @BindView(R.id.rl_strategy_map_popup)
    RelativeLayout rlStrategyMapPopup;
    @BindView(R.id.current_spot)
    TextView currentSpot;

    /**
     * Map controller taken from mvStrategyMap in onCreate; every marker, route and camera call
     * goes through it.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Receives the reply posted by HttpUtils.PostHttp; its switch handles the codes 200 and -200.
     */
    private StrategyMapHandler strategyMapHandler = new StrategyMapHandler();
    private Context mContext;
    private StrategyDetailResponse response;
    private List<StrategyDetailResponse.DayBean> dayBeanList = new ArrayList<>();
    /**
     * Day currently drawn on the map; addMarker() reads it, so it must be set before that call.
     */
    StrategyDetailResponse.DayBean dayBean;
    /**
     * Index within the current day of the stop that addMarker(data, i) draws as selected; reset to
     * 0 each time a day is drawn, and not changed by marker taps.
     */
    private int selectMarker = 0; //用来记录选中的mark

    private LatLngBounds bounds;
    /**
     * Collects the coordinates of the day being drawn; addMarker() creates a new builder each
     * time, so the camera bounds cover only that day.
     */
    private LatLngBounds.Builder builder;
    /**
     * Markers of the current day in stop order, so index i matches the snippet i set in
     * addMarker(data, i); cleared together with aMap.clear() when another day is chosen.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Coordinates of the selected stop for the geo URI; both stay 0 until a stop is drawn or
     * tapped.
     */
    private double latitude = 0;//纬度
    private double longitude = 0;//经度

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);
        ButterKnife.bind(this);
        mContext = this;
        setTransparentState(ivStrategyMapBack);
        setBottomStatusHeight(ivStrategyMapBack);

        //返回关闭当前页面
        ivStrategyMapBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The strategy id is taken from the "shareId" extra as is and sent in the request.
        String strategyId = getIntent().getStringExtra("shareId");
        // The map view gets the saved state before getMap() is called on it.
        mvStrategyMap.onCreate(savedInstanceState);
        //设置显示高清地图
        MapsInitializer.loadWorldGridMap(true);

        // 初始化地图控制器对象
        if (aMap == null) {
            aMap = mvStrategyMap.getMap();
        }
        if (uiSettings == null) {
            uiSettings = aMap.getUiSettings();
        }
        // The reply is handled later by strategyMapHandler, which draws the first day and fills
        // the bottom rows.
        getStrategyDetail(strategyId);

        //前往导航
        ivMapMarkerGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a URI such as geo:30.25,120.16 for the selected stop and opens it with
                // ACTION_VIEW; before any stop is set it would be geo:0.0,0.0.
                Uri uri = Uri.parse("geo:" + latitude + "," + longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("StrategyDetailActivity", "no activity for geo uri");
                }
            }
        });

        //Marker 点击事件,
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // addMarker(data, i) stored the stop's DetailBean as the marker object and its
                // index in the day as the snippet text.
                final StrategyDetailResponse.DayBean.DetailBean data = (StrategyDetailResponse.DayBean.DetailBean) marker.getObject();

                String day = marker.getSnippet();
                // The snippet index gives the stop's place in markerList, e.g. "2" gives position
                // 2, shown on the marker as 3.
                int position = Integer.valueOf(day);

                View markerView;
                TextView strategy_detail_num;
                //重置所有的mark
                for (int i = 0; i < markerList.size(); i++) {
                    markerView = LayoutInflater.from(StrategyDetailActivity.this).inflate(R.layout.strategy_detail_marker_item, null);
                    strategy_detail_num = (TextView) markerView.findViewById(R.id.tv_strategy_detail_num);
                    if (i == position) {
                        //如果当前定位点
                        markerView.setBackgroundResource(R.drawable.map_anchor_two);
                        strategy_detail_num.setText((position + 1) + "");
                        currentSpot.setText(data.getPlaceName());
                        strategy_detail_num.setTextSize(21);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
                    } else {
                        markerView.setBackgroundResource(R.drawable.map_anchor_one);
                        strategy_detail_num.setText((i + 1) + "");
                        strategy_detail_num.setTextSize(16);
                        (markerList.get(i)).setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
                    }
                }

                // The popup shows the tapped stop's small image, place name and touring time.
                llPopupMap.setVisibility(View.VISIBLE);

                ImageLoadUtil.getInstance().displayUrl(API.imgBaseUrl + data.getImageSmallUrl(), ivMapMarkerImg);
                tvMapMarkerTitle.setText(data.getPlaceName());
                tvMapMarkerDesc.setText(data.getTouringTime());

                // Saves the tapped marker's position for the navigation button.
                latitude = marker.getPosition().latitude; //获取纬度
                longitude = marker.getPosition().longitude; //获取经度

                ///地点详情界面
                setPopupTarget(data);
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });

        //设置地图监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            //地图改变
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }

    /**
     * 获取攻略详情
     *
     * @param strategyId 攻略 ID
     */
    public void getStrategyDetail(String strategyId) {
        // The request carries the token id, the stored login user id (empty string when none), the
        // platform and version constants, and the strategy id.
        StrategyDetailRequest request = new StrategyDetailRequest(
                Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM,
                AppConfig.VERSION_WX,
                strategyId
        );

        // The last argument, 200, is the code the handler's success case matches.
        HttpUtils.PostHttp(request, API.GET_StrategyDetail, strategyMapHandler, 200);
    }

    /**
     * 装载底部图标展示内容
     */
    private void setMayBottom(final List<StrategyDetailResponse.DayBean> dayBeanList) {

        // Builds one row per day, numbered i + 1, holding one numbered item per stop with its
        // place name.
        for (int i = 0; i < dayBeanList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_strategy_map_item, llStrategyMapBottom, false);
            view.setPadding(10, 10, 10, 10);
            ///TextView 数字
            TextView day = (TextView) view.findViewById(R.id.tv_day_num);
            LinearLayout day_detail = (LinearLayout) view.findViewById(R.id.ll_day_strategy_map);
            //外部父布局
            LinearLayout strategy_item_day = (LinearLayout) view.findViewById(R.id.ll_strategy_item_day);

            ///地点详情
            for (int j = 0; j < dayBeanList.get(i).getDetailList().size(); j++) {
                View view_item = LayoutInflater.from(mContext).inflate(R.layout.item_strategy_map_day, day_detail, false);
                TextView dayNum = (TextView) view_item.findViewById(R.id.tv_item_num);
                TextView dayTitle = (TextView) view_item.findViewById(R.id.tv_item_title_strategy);
                dayNum.setText((j + 1) + "");
                dayTitle.setText(dayBeanList.get(i).getDetailList().get(j).getPlaceName());
                view_item.setPadding(10, 0, 10, 0);
                day_detail.addView(view_item);
            }
            day.setText((i + 1) + "");
            // Final copy of i, so each row's listener keeps its own day index.
            final int finalI = i;
            strategy_item_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes the tapped day current, hides the popup, removes all markers and the
                    // route, and redraws the day with its first stop selected; clearing markerList
                    // here keeps the snippet indexes matching the new markers.
                    dayBean = dayBeanList.get(finalI);
                    //关闭弹窗
                    llPopupMap.setVisibility(View.GONE);
                    //清除地图上所有标记
                    aMap.clear();
                    markerList.clear(); //删除上次标记
                    selectMarker = 0;
                    //添加当前标记
                    addMarker();
                }
            });
            llStrategyMapBottom.addView(view);
        }
    }

    /**
     * 添加当天的 Marker 点并移动视角
     */


    private void addMarker() {
        // Needs dayBean with at least one stop, because the first stop and markerList.get(0) are
        // used below.
        List<StrategyDetailResponse.DayBean.DetailBean> detailBeenList = dayBean.getDetailList();
        builder = new LatLngBounds.Builder();
        for (int j = 0; j < detailBeenList.size(); j++) {
            StrategyDetailResponse.DayBean.DetailBean data = detailBeenList.get(j);
            // Markers must be added in stop order, so markerList index j matches snippet j.
            addMarker(data, j);
            LogUtil.e("data == : ==", data.toString());
        }

        // Moves the camera so all stops of the day fit, with 30 px of padding.
        bounds = builder.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
        addPolyline(detailBeenList);

        //默认指定第一个选中为点击标记
        View markerView = LayoutInflater.from(StrategyDetailActivity.this).inflate(R.layout.strategy_detail_marker_item, null);
        TextView strategy_detail_num = (TextView) markerView.findViewById(R.id.tv_strategy_detail_num);
        //如果当前定位点
        markerView.setBackgroundResource(R.drawable.map_anchor_two);
        strategy_detail_num.setText((1) + "");
        currentSpot.setText(detailBeenList.get(0).getPlaceName());

        strategy_detail_num.setTextSize(21);
        markerList.get(0).setIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));


        //开启popupWindow
        llPopupMap.setVisibility(View.VISIBLE);
        ImageLoadUtil.getInstance().displayUrl(API.imgBaseUrl + detailBeenList.get(0).getImageSmallUrl(), ivMapMarkerImg);
        tvMapMarkerTitle.setText(detailBeenList.get(0).getPlaceName());
        tvMapMarkerDesc.setText(detailBeenList.get(0).getTouringTime());
        setPopupTarget(detailBeenList.get(0));

    }

    /**
     * The popup opens the given stop's page.
     */
    private void setPopupTarget(final StrategyDetailResponse.DayBean.DetailBean data) {
        rlStrategyMapPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A museum flag of "1" opens MuseumActivity with SPOT_ID; any other value
                // opens SpotDetailsActivity with SPOT_DETAILS_DATA; both pass the stop id.
                if (data.getMuseumFlag().equals("1")) {
                    // 跳转博物详情界面
                    Intent intent = new Intent(StrategyDetailActivity.this, MuseumActivity.class);
                    intent.putExtra("SPOT_ID", data.getId());
                    startActivity(intent);
                } else {
                    //跳转景点详情
                    Intent intent = new Intent(StrategyDetailActivity.this, SpotDetailsActivity.class);
                    intent.putExtra("SPOT_DETAILS_DATA", data.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 添加行程路线
     *
     * @param list
     */
    private void addPolyline(List<StrategyDetailResponse.DayBean.DetailBean> list) {
        PolylineOptions options = new PolylineOptions();
        for (StrategyDetailResponse.DayBean.DetailBean info : list) {
            // The route joins the stops in list order; each lat and lng string is parsed as a
            // double, and a string that is not a number throws NumberFormatException.
            options.add(new LatLng(Double.valueOf(info.getLat()), Double.valueOf(info.getLng())));
        }
        // Opaque yellow-orange line (247, 190, 46), 10 wide.
        options.color(Color.argb(255, 247, 190, 46));
        options.width(10);

        aMap.addPolyline(options);

    }

    /**
     * Adds one marker numbered i + 1 and, when i equals selectMarker, also sets currentSpot and
     * the navigation coordinates. The point goes into builder, so addMarker() must have created
     * the builder first.
     */
    synchronized void addMarker(StrategyDetailResponse.DayBean.DetailBean data, int i) {
        View markerView = LayoutInflater.from(StrategyDetailActivity.this).inflate(R.layout.strategy_detail_marker_item, null);
        TextView strategy_detail_num = (TextView) markerView.findViewById(R.id.tv_strategy_detail_num);
        if (selectMarker == i) {
            //如果当前定位点
            markerView.setBackgroundResource(R.drawable.map_anchor_two);
            currentSpot.setText(data.getPlaceName());
            latitude = Double.valueOf(data.getLat()); //获取纬度
            longitude = Double.valueOf(data.getLng()); //获取经度
        } else {
            markerView.setBackgroundResource(R.drawable.map_anchor_one);
        }
        strategy_detail_num.setText((i + 1) + "");

        // Anchor 0.5, 0.8 puts the point at the icon's horizontal center and 80% of its height.
        MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.8f)
                .position(new LatLng(Double.parseDouble(data.getLat()), Double.parseDouble(data.getLng())))
                .title(data.getPlaceName())
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)))
                .draggable(true);
        Marker marker = aMap.addMarker(options);
        marker.setObject(data);
        // The snippet carries the index that the marker tap handler reads back.
        marker.setSnippet(i + ""); //自定义传递一个角标数字
        //添加marker
        markerList.add(marker);

        builder.include(new LatLng(Double.valueOf(data.getLat()), Double.valueOf(data.getLng())));
    }

    /**保存**/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the saved state on to the map view as well.
        mvStrategyMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvStrategyMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvStrategyMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvStrategyMap.onDestroy();
    }


    /**
     * Runs the reply of getStrategyDetail: -200 shows the error text, 200 parses the JSON and
     * draws the map and the day rows.
     */
    class StrategyMapHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -200:
                    // For -200, msg.obj holds the error text, which is shown as a toast.
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;

                case 200:
                    String jsonStr = (String) msg.obj;
                    response = JsonUtil.parseJsonToBean(jsonStr, StrategyDetailResponse.class);
                    dayBeanList = response.getDayList();

                    // Draws the first day only when the list has at least one day, since
                    // addMarker() reads dayBean.
                    if (dayBeanList != null && dayBeanList.size() > 0) {
                        dayBean = dayBeanList.get(0);
                        selectMarker = 0;
                        addMarker();
                    }

                    if (dayBeanList != null) {
                        // Day rows are built whenever the list is not null; an empty list adds no
                        // rows.
                        setMayBottom(dayBeanList);
                    }
                    LogUtil.e("StrategyDetailResponse===", response.toString());
                    break;
            }
        }
    }
}
