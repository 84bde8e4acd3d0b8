/*
 * Shows one place and the device's current location as markers on an AMap 2D map, with the camera
 * fitted to both. onCreate stores the place under key 1 of the shared map and starts a location
 * request. MapDetailsHandler receives the result, adds key 0 and calls addMarker, which draws
 * every entry and moves the camera. The relocate button clears the map and repeats the request,
 * and the navigation button hands the place's coordinates to an external map app.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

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
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.location.Location;
import com.renvitix.lvcheng.common.location.LocationInfo;
import com.renvitix.lvcheng.common.utils.BitmapUtil;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.StatusBarCompat;
import com.renvitix.lvcheng.common.utils.StringUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.RoundImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapDetailsActivity extends BaseActivity {
    @BindView(R.id.location_map_details)
    ImageView locationMapDetails;
    @BindView(R.id.mv_map_details)
    MapView mvMapDetails;
    @BindView(R.id.close_map_details)
    ImageView closeMapDetails;
    @BindView(R.id.navigation_map_details)
    ImageView navigationMapDetails;

    /**
     * Chooses the place icon in getPicture, and is 2 when the Intent has no spot_type.
     */
    private int mType;
    private UiSettings uiSettings;
    private AMap aMap;
    private String lat = "0";
    private String lng = "0";
    /**
     * Recreated on every initLocation, so points from an earlier fix are not kept when the camera
     * is fitted again.
     */
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;
    MapDetailsHandler mapDetailsHandler = new MapDetailsHandler();
    /**
     * Key 1 holds the place and key 0 the latest current position. addMarker draws only these two
     * keys, and put on an existing key replaces the old point.
     */
    Map<Integer, Object> map = new HashMap<Integer, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_details);
        ButterKnife.bind(this);

        StatusBarCompat.setTransparentForImageView(this, null);

        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        // Double.valueOf throws NumberFormatException if the text is not a number, so lat and lng
        // must arrive as numeric strings.
        map.put(1, new LatLng(Double.valueOf(StringUtil.IsNull(lat)), Double.valueOf(StringUtil.IsNull(lng)))); //景点位置
        mType = getIntent().getIntExtra("spot_type", 2);

        // AMap's MapView expects the activity to forward onCreate here, and onResume, onPause and
        // onDestroy below.
        mvMapDetails.onCreate(savedInstanceState);
        MapsInitializer.loadWorldGridMap(true);

        if (aMap == null) {
            aMap = mvMapDetails.getMap();
        }

        if (uiSettings == null) {
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
        }

        // Returning true consumes the marker click, so AMap does not apply its default response to
        // it.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvMapDetails.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMapDetails.onPause();
    }

    @Override
    protected void onDestroy() {
        mvMapDetails.onDestroy();
        super.onDestroy();
    }

    /**
     * 开始定位
     */
    private void initLocation() {
        builder = new LatLngBounds.Builder();

        // The 200 matches the success case in MapDetailsHandler, which also handles -200 as a
        // failed fix.
        Location location = new Location(this, mapDetailsHandler, 200);
        location.startLocation();
    }


    @OnClick({R.id.location_map_details, R.id.close_map_details, R.id.navigation_map_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_map_details:
                // Clearing removes both drawn markers, but key 1 stays in the map, so the next
                // handler message redraws the place along with the new position.
                aMap.removecache();
                aMap.clear();
                initLocation();
                break;
            case R.id.close_map_details:
                finish();
                break;
            case R.id.navigation_map_details:
                //优先使用百度地图，其次高德地图
                if (CommonUtils.isAvilible(this, "com.baidu.BaiduMap")) {
                    // Builds the same kind of geo: URI as above but with an empty query. No
                    // package is set, so the system chooses the handling app.
                    Uri mUri = Uri.parse("geo:" + lat + "," + lng + "?q=");
                    Intent mIntent = new Intent(Intent.ACTION_VIEW,
                            mUri);
                    startActivity(mIntent);
                } else if (CommonUtils.isAvilible(this, "com.autonavi.minimap")) {
                    Uri mUri = Uri.parse("geo:" + lat + "," + lng + "?q=");
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请安装第三方导航");
                }
                break;
        }
    }

    /**
     * 添加marker
     *
     * @param maps
     */
    private void addMarker(Map maps) {
        // HashMap order is not fixed, but both points go into the same bounds, so drawing order
        // does not change the camera.
        Iterator iter = maps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer key = (Integer) entry.getKey();
            LatLng value = (LatLng) entry.getValue();
            if (key == 1) {
                // The marker_rim layout is inflated, given the type icon and converted by
                // BitmapUtil into the marker's bitmap.
                View barView = LayoutInflater.from(this).inflate(R.layout.marker_rim, null);
                RoundImageView icon = (RoundImageView) barView.findViewById(R.id.riv_rim_icon);
                icon.setBackgroundResource(getPicture());
                MarkerOptions markerOption = new MarkerOptions().position(value).anchor(0.5f, 0.5f)
                        .draggable(true).snippet("1").icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(barView)));
                aMap.addMarker(markerOption);
                builder.include(value);
            } else if (key == 0) {
                MarkerOptions markerOption = new MarkerOptions().position(value).anchor(0.5f, 0.5f)
                        .draggable(true).snippet("1").icon(BitmapDescriptorFactory.defaultMarker());
                aMap.addMarker(markerOption);
                builder.include(value);
            }
        }
        // Key 1 is put in onCreate and never removed, so the bounds always contain the place, and
        // after a first failed fix they are that single point. The 30 is the padding around the
        // bounds.
        bounds = builder.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30));
    }

    /**
     * 获取当前景点或者餐厅图标
     *
     * @return
     */
    private int getPicture() {
        // Types 1 to 5 each pick an icon. Any other value leaves 0, and setBackgroundResource(0)
        // clears the icon's background.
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


    /**
     * Created as a field while the activity is built on the main thread, so the no-argument
     * Handler runs its messages on the main looper, where addMarker can touch the map.
     */
    class MapDetailsHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 200:
                    LocationInfo locationinfo = (LocationInfo) msg.obj;
                    map.put(0, new LatLng(locationinfo.getLat(), locationinfo.getLng())); //当前位置
                    addMarker(map);
                    break;
                case -200:
                    // On failure, key 0 still holds any position from an earlier success, so that
                    // older current-location marker is redrawn alongside the place.
                    addMarker(map);
                    ToastUtil.showToast("定位失败");
                    break;
            }
        }
    }
}
