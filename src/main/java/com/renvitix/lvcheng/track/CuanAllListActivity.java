/*
 * Shows the footprints the user has gathered into a travel note: a header with a map marker per
 * located item and counts of distinct days, distinct cities and total items, above a list of the
 * items themselves. The header and the list both read the shared DataRepository.allCuanList, but
 * the adapter keeps its own copy, so after a deletion the activity must push the new list through
 * setAllData and rerun cycleData. A deletion starts as a message with what 200 from the adapter to
 * MyHandler, which also marks the matching entry in DataRepository.footPrintList as available
 * again. The ids gathered by cycleData are what the Next button hands to
 * TreadPublishFinishActivity.
 */
package com.renvitix.lvcheng.track;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.track.util.LoadMoreView;
import com.renvitix.lvcheng.track.view.FamiliarRecyclerView;
import com.renvitix.lvcheng.track.view.FamiliarRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 旅途中 增加 攒
 */
public class CuanAllListActivity extends BaseActivity {
    private Context mContext;
    List<FootPrintReturnBean.DataBean> allCuanList;
    private TextView tv_title;
    private TextView tv_day;
    private TextView tv_city;
    private TextView tv_footprint;
    private MapView mapView;
    private AMap mAMap;
    CuanAllListTwo_Adapter cAdapter;
    private FamiliarRefreshRecyclerView mRefreshRecyclerView;
    private FamiliarRecyclerView recyclerView;
    /**
     * Created while the activity is being constructed on the main thread, so its messages are
     * handled on the main looper, where views and the shared lists are touched.
     */
    private MyHandler handler = new MyHandler();
    private List<String> cityList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    /**
     * Scratch values that cycleData overwrites for each item: the item's pubTime split on spaces,
     * and the item's city.
     */
    String[] strArr = new String[2];
    String city;
    /**
     * Ids of every item in allCuanList, in list order; cycleData rebuilds it on each run, and it
     * is sent as the "idList" extra.
     */
    private ArrayList<String> allIDlist = new ArrayList<>();
    private LinearLayout ll_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuanallfile_ac);
        ActivityUtil.getInstance().pushActivity(CuanAllListActivity.this);
        mContext = this;
        allCuanList = DataRepository.allCuanList;
        //适配沉浸式状态栏
        ll_file= (LinearLayout) findViewById(R.id.ll_file);
        setTransparentState(ll_file);
        allIDlist=new ArrayList<>();
        initTitleOnClick();
        // initView runs cycleData, which clears and fills allIDlist, so the list is created just
        // above.
        initView(savedInstanceState);
        // Debug dumps of both shared lists; they change no state.
        for (int j = 0; j < DataRepository.footPrintList.size(); j++) {
            LogUtil.e("==足迹列表==1", DataRepository.footPrintList.get(j).toString());
        }
        for (int i = 0; i < DataRepository.allCuanList.size(); i++) {
            LogUtil.e("==攒的列表==1", DataRepository.allCuanList.get(i).toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets the activity lifecycle forwarded to it; these calls pair with
        // mapView.onCreate in initView.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Puts the header (counts plus map) into the list and attaches the adapter. cycleData has to
     * run after tv_day, tv_city, tv_footprint and mAMap are assigned, because it writes to all of
     * them.
     */
    private void initView(Bundle savedInstanceState) {
        mRefreshRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.cuan_recyclerView);
        mRefreshRecyclerView.setLoadMoreView(new LoadMoreView(mContext));
        mRefreshRecyclerView.setColorSchemeColors(0xFFFF5000, Color.RED, Color.YELLOW, Color.GREEN);
        mRefreshRecyclerView.setLoadMoreEnabled(true);
        recyclerView = mRefreshRecyclerView.getFamiliarRecyclerView();
        View v = LinearLayout.inflate(mContext, R.layout.cuan_alllist_head, null);
        tv_day = (TextView) v.findViewById(R.id.id_day);
        tv_city = (TextView) v.findViewById(R.id.id_city);
        tv_footprint = (TextView) v.findViewById(R.id.id_footprint);
        mapView = (MapView) v.findViewById(R.id.cuanall_amap);
        mapView.onCreate(savedInstanceState);//此方法必须调用
        mAMap = mapView.getMap();
        // The map takes pan and pinch gestures but shows no zoom buttons.
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);

        //解决地图滑动冲突
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // While a finger is down or moving on the map, the list is told not to intercept,
                // so a drag pans the map instead of scrolling the list. Lifting the finger gives
                // touch handling back to the list.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                } else {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        recyclerView.addHeaderView(v);
        // Load-more was switched on above and is turned off here, together with pull-to-refresh,
        // so the list only shows the fixed items.
        mRefreshRecyclerView.setLoadMoreEnabled(false);
        mRefreshRecyclerView.setPullRefreshEnabled(false);
        //计算数据
        cycleData();
        // The adapter copies the repository list and keeps the handler that will receive its
        // delete requests.
        cAdapter = new CuanAllListTwo_Adapter(this, mContext, DataRepository.allCuanList, handler);
        recyclerView.setAdapter(cAdapter);
    }

    /**
     * 初始化事件
     */
    private void initTitleOnClick() {
        // The back button closes the screen. Next publishes only when at least one id was
        // collected; otherwise it shows a prompt.
        findViewById(R.id.ib_mefootprint_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CuanAllListActivity.this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.id_title_text);
        tv_title.setText("攒游记");
        findViewById(R.id.id_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allIDlist reflects the last cycleData run, so deletions made through MyHandler
                // are already left out.
                if (allIDlist.size() > 0) {
                    Intent intent = new Intent(mContext, TreadPublishFinishActivity.class);
                    intent.putStringArrayListExtra("idList", allIDlist);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请添加攒的游记");
                }
            }
        });
    }

    /**
     * 加载头部数据
     */
    void cycleData() {
        // Recomputes the header from DataRepository.allCuanList. It clears the derived lists and
        // the markers, then for each item records its id, adds a marker when lat and lng are both
        // non-empty, and keeps each distinct day (the pubTime text before the first space) and
        // each distinct city. Example: three items on two different days in one city show day 2,
        // city 1, footprint 3.
        dayList.clear();
        cityList.clear();
        allIDlist.clear();
        mAMap.clear();
        // An empty list resets all three counters to 0 and leaves the map without markers.
        if (DataRepository.allCuanList.size() == 0) {
            tv_day.setText("0");
            tv_city.setText("0");
            tv_footprint.setText("0");
            mAMap.clear();
        } else {
            for (int i = 0; i < DataRepository.allCuanList.size(); i++) {
                LogUtil.e("==allCuanList==", i+DataRepository.allCuanList.get(i).toString());
                allIDlist.add(DataRepository.allCuanList.get(i).getId());
                strArr = DataRepository.allCuanList.get(i).getPubTime().split(" ");
                city = DataRepository.allCuanList.get(i).getCity();
                // The first item seeds dayList and cityList unconditionally. Later items are added
                // only if no equal entry exists, so the size checks below always see a non-empty
                // list.
                if (i == 0) {
                    if (DataRepository.allCuanList.get(i).getLat() != null && !"".equals(DataRepository.allCuanList.get(i).getLat()) && DataRepository.allCuanList.get(i).getLng() != null && !"".equals(DataRepository.allCuanList.get(i).getLng())) {
                        // The coordinates are strings parsed with Double.valueOf; a value that is
                        // not a number throws NumberFormatException.
                        LatLng latlng = new LatLng(Double.valueOf(DataRepository.allCuanList.get(i).getLat().toString().trim()), Double.valueOf(DataRepository.allCuanList.get(i).getLng().toString().trim()));
                        MarkerOptions mOption = new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.user_foot_point));
                        // Each located item recentres the camera at zoom level 3, so the view ends
                        // on the last item that has coordinates.
                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                        mAMap.moveCamera(CameraUpdateFactory.zoomTo(3));
                        mAMap.addMarker(mOption);
                    }
                    dayList.add(strArr[0]);
                    cityList.add(DataRepository.allCuanList.get(i).getCity());
                } else {
                    if (DataRepository.allCuanList.get(i).getLat() != null && !"".equals(DataRepository.allCuanList.get(i).getLat()) && DataRepository.allCuanList.get(i).getLng() != null && !"".equals(DataRepository.allCuanList.get(i).getLng())) {
                        LatLng latlng = new LatLng(Double.valueOf(DataRepository.allCuanList.get(i).getLat().toString().trim()), Double.valueOf(DataRepository.allCuanList.get(i).getLng().toString().trim()));
                        MarkerOptions mOption = new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.user_foot_point));
                        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                        mAMap.moveCamera(CameraUpdateFactory.zoomTo(3));
                        mAMap.addMarker(mOption);
                    }

                    if (dayList != null && dayList.size() != 0) {
                        boolean jFlag = false;
                        // Linear scan; once any entry matches, the flag stays true.
                        for (int j = 0; j < dayList.size(); j++) {
                            if (strArr[0].equals(dayList.get(j))) {
                                jFlag = true;
                            }
                        }
                        if (!jFlag) {
                            dayList.add(strArr[0]);
                        }
                    }
                    if (cityList != null && cityList.size() != 0) {
                        boolean nFlag = false;
                        for (int n = 0; n < cityList.size(); n++) {
                            // city.equals is called on the current item's city, so that value must
                            // be non-null.
                            if (city.equals(cityList.get(n))) {
                                nFlag = true;
                            }
                        }
                        if (!nFlag) {
                            cityList.add(city);
                        }
                    }
                }
            }
            tv_day.setText(dayList.size() + "");
            tv_city.setText(cityList.size() + "");
            // The footprint count is the raw item count, with repeated days and cities included.
            tv_footprint.setText(DataRepository.allCuanList.size() + "");
        }
    }

    /**
     * Handles the delete requests sent by the adapter's delete button.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 删除一条攒的数据
                case 200:
                    // arg1 is the item's index in allCuanList. The item's getPosition indexes
                    // footPrintList, and that entry gets setCuanFlag(true) before the item is
                    // removed. This order matters because the position is read from the item being
                    // removed. After that, the adapter's copy and the header are refreshed.
                    int position = msg.arg1;
                    //解放出足迹
                    DataRepository.footPrintList.get(DataRepository.allCuanList.get(position).getPosition()).setCuanFlag(true);
                    //2，删除已经攒的
                    DataRepository.allCuanList.remove(position);
                    //更新
                    cAdapter.setAllData(DataRepository.allCuanList);
                    // Rebuilds the counts, the markers and allIDlist, so Next no longer sends the
                    // removed id.
                    cycleData();
                    for (int j = 0; j < DataRepository.footPrintList.size(); j++) {
                        LogUtil.e("==足迹列表==2", DataRepository.footPrintList.get(j).toString());
                    }
                    for (int i = 0; i < DataRepository.allCuanList.size(); i++) {
                        LogUtil.e("==攒的列表==2", DataRepository.allCuanList.get(i).toString());
                    }
                    break;
            }
        }
    }
}
