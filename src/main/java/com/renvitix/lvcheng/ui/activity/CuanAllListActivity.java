/*
 * Shows a set of footprint entries, passed in as a serialized list under "allCuanList", in a
 * scrolling list whose header holds a 2D map and three counters. cycleData draws one marker per
 * entry, recounts distinct days, distinct cities and total entries, and rebuilds the id list. It
 * runs once after the header is built, and again each time the adapter sends message 200 to delete
 * an entry. The next button forwards the ids to TreadPublishFinishActivity and closes this screen,
 * or shows a toast when no entry is left.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.adapter.CuanAllList_Adapter;
import com.renvitix.lvcheng.bean.FootPrintReturnBean;
import com.renvitix.lvcheng.ui.view.LoadMoreView;
import com.renvitix.lvcheng.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CuanAllListActivity extends BaseActivity {



    /**
     * Lives inside the list header, so its lifecycle calls are forwarded by hand from initView,
     * onResume, onPause and onDestroy.
     */
    private MapView mapView;
    private AMap mAMap;//高德地图
    private Context mContext;
    private FamiliarRecyclerView recyclerView;
    private FamiliarRefreshRecyclerView mRefreshRecyclerView;
    private TextView tv_day,tv_city,tv_footprint,tv_title;

    CuanAllList_Adapter cAdapter;
    /**
     * Handed to the adapter and edited in place by the handler; cycleData always recomputes the
     * header from it.
     */
    List<FootPrintReturnBean.DataBean> allCuanList;
    private MyHandler handler=new MyHandler();
    /**
     * Distinct cities and day strings of the current entries, cleared and rebuilt on each
     * cycleData run; their sizes feed the header counters.
     */
    private List<String> cityList=new ArrayList<>();
    private List<String> dayList=new ArrayList<>();
    String[] strArr = new String[2];
    String city;
    /**
     * Ids of the current entries in list order, rebuilt by cycleData so deleted entries drop out
     * before the next button sends the list on.
     */
    private ArrayList<String> allIDlist=new ArrayList<>();//全部id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuanallfile_ac);

        mContext=this;
        allCuanList=(List<FootPrintReturnBean.DataBean>)getIntent().getSerializableExtra("allCuanList");
        allIDlist=new ArrayList<>();
        initTitleOnClick();
        // Runs after the extra is read, because initView ends in cycleData, which iterates
        // allCuanList.
        initView(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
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

    private void initView(Bundle savedInstanceState) {

        mRefreshRecyclerView = (FamiliarRefreshRecyclerView)findViewById(R.id.cuan_recyclerView);
        mRefreshRecyclerView.setLoadMoreView(new LoadMoreView(mContext));
        mRefreshRecyclerView.setColorSchemeColors(0xFFFF5000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00);
        mRefreshRecyclerView.setLoadMoreEnabled(true);
        recyclerView = mRefreshRecyclerView.getFamiliarRecyclerView();
        View mLvHeaderView = LinearLayout.inflate(mContext, R.layout.cuan_alllist_head,null);
        tv_day=(TextView)mLvHeaderView.findViewById(R.id.id_day);
        tv_city=(TextView)mLvHeaderView.findViewById(R.id.id_city);
        tv_footprint=(TextView)mLvHeaderView.findViewById(R.id.id_footprint);

        mapView=(MapView)mLvHeaderView.findViewById(R.id.cuanall_amap);
        mapView.onCreate(savedInstanceState);

        mAMap=mapView.getMap();


        UiSettings mUiSettings=mAMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        //自定义地图监听
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // While a finger is on the map the list is told not to intercept, so drags pan the
                // map instead of scrolling the list; lifting the finger gives touch events back to
                // the list.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {//当手指松开时，让父布局重新拿到触摸事件
                    recyclerView.requestDisallowInterceptTouchEvent(false);

                } else {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });

        recyclerView.addHeaderView(mLvHeaderView);//添加头布局
        // Loading more and pull to refresh both end up switched off, so the list shows only the
        // passed entries.
        mRefreshRecyclerView.setLoadMoreEnabled(false);
        mRefreshRecyclerView.setPullRefreshEnabled(false);

       // Needs mAMap and the header TextViews assigned above, and fills allIDlist, which the next
       // button reads.
       cycleData();

        cAdapter=new CuanAllList_Adapter(this,mContext,allCuanList,handler);
        recyclerView.setAdapter(cAdapter);
    }



    private void initTitleOnClick() {

        findViewById(R.id.ib_mefootprint_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title=(TextView)findViewById(R.id.id_title_text);
        tv_title.setText("攒游记");
       findViewById(R.id.id_next).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(allIDlist.size()>0) {
                   Intent intent = new Intent(mContext, TreadPublishFinishActivity.class);
                   intent.putStringArrayListExtra("idList", allIDlist);
                   startActivity(intent);
                   finish();
               }else{
                   ToastUtil.showToast("请添加攒的游记");
               }
           }
       });
    }



    /**
     * Receives messages from the adapter, which is given this handler. Message 200 deletes the
     * entry at index arg1 from the shared list, hands the list to the adapter again, and redraws
     * the markers and counters.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: {
                    //如果是删除
                    int position= msg.arg1;
                    allCuanList.remove(position);
                    cAdapter.setAllData(allCuanList);
                    cycleData();

                    break;
                }
            }
        }
    }
    /**
     * Clears the map and the three lists. It then adds a marker at each entry's lat/lng and
     * collects the entry's id, its day (the part of pubTime before the first space) and its city,
     * skipping days and cities already collected. The camera centres on the first entry at zoom 3.
     * Example: three entries whose day parts are X, X, Y, in two cities, give day 2, city 2,
     * footprint 3. An empty list leaves the map cleared, the camera where it was and all counters
     * at 0.
     */
    void cycleData(){
        dayList.clear();
        cityList.clear();
        allIDlist.clear();//重新赋值，为了删除用
        mAMap.clear();
        for(int i=0;i<allCuanList.size();i++){
            MarkerOptions markerOption = new MarkerOptions();
            allIDlist.add(allCuanList.get(i).getId());
            LatLng latLng=new LatLng(Double.valueOf(allCuanList.get(i).getLat()),Double.valueOf(allCuanList.get(i).getLng()));
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.user_foot_point));
            //统计天数和城市数
            strArr=allCuanList.get(i).getPubTime().split("\\ ");
            city=allCuanList.get(i).getCity();
            // The lists are empty at index 0, so the first day and city are added without the
            // contains check.
            if(i==0) {
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(3));
                dayList.add(strArr[0]);
                cityList.add(allCuanList.get(i).getCity());
            }else{
                if(!dayList.contains(strArr[0])){
                    dayList.add(strArr[0]);
                }
                if(!cityList.contains(city)){
                    cityList.add(city);
                }
            }
            mAMap.addMarker(markerOption);
        }
        tv_day.setText(dayList.size()+"");
        tv_city.setText(cityList.size()+"");
        tv_footprint.setText(allCuanList.size()+"");
    };



}
