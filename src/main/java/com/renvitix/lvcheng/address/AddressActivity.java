/*
 * Lets the user pick a place on a 2D AMap view and returns it to the calling activity. A one-shot
 * location fix and every finished camera move set latitude and longitude. Each camera stop then
 * posts these to the place lookup endpoint, and the decrypted reply fills lv_system. Typing a
 * keyword and pressing Enter sends the same request with the keyword and slides in lv_search. Both
 * lists share one adapter field and mAddressData, so a row tap reads whichever reply arrived last,
 * and the confirm button sends the chosen address and id back with RESULT_OK.
 */
package com.renvitix.lvcheng.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.address.adapter.AddressAdapter;
import com.renvitix.lvcheng.address.argument.SearchAddressBean;
import com.renvitix.lvcheng.address.bean.SearchAddressData;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseResponse;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddressActivity extends BaseActivity implements View.OnClickListener,AMap.OnCameraChangeListener,AMapLocationListener,LocationSource,AdapterView.OnItemClickListener {
    @BindView(R.id.iv_back_title_web) ImageView ib_bak;
    @BindView(R.id.tv_name_title_web) TextView tv_title;
    @BindView(R.id.tv_right_title) TextView tv_ok;
    private ContainsEmojiEditText et_address;
    private MapView mv_address;
    private ListView lv_system,lv_search;
    private ImageButton ib_close;
    private LatLng latlng;
    private AMap aMap;
    /**
     * Coordinates of the current point: the location fix and each finished camera move write them,
     * and both searchData and keywordData send them.
     */
    double latitude,longitude;
    private LoadingDialog loadingDialog;
    private AddressAdapter systemAdapter;
    private SearchAddressData mAddressData;
    /**
     * The selection to return. Both stay null until a row is tapped, and searchData's error path
     * resets them to null; poiID is also null when the reply had no place list.
     */
    private String address,poiID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: initView must set the layout and bind the views before initData
        // uses tv_title, and MapView.onCreate must run before getMap below.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        mv_address.onCreate(savedInstanceState);
        if (aMap == null) {
            if ( aMap == null) {
                // initDataMap uses aMap, so the map has to be fetched and the camera listener set
                // before it is called.
                aMap = mv_address.getMap();
                aMap.setOnCameraChangeListener(this);
                setTitleBtn("地址选择");
                initDataMap();
            }
        }
    }

    private void initView() {
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        et_address= (ContainsEmojiEditText) findViewById(R.id.et_address);
        mv_address= (MapView) findViewById(R.id.mv_address);
        lv_system= (ListView) findViewById(R.id.lv_address_system);
        lv_search= (ListView) findViewById(R.id.lv_address_search);
        ib_close= (ImageButton) findViewById(R.id.ib_address_colse);
        tv_ok.setOnClickListener(this);
        ib_close.setOnClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initData() {
        tv_title.setText("位置");
        // Slides the view from one full own height below its place up into position over 500 ms;
        // mHiddenAction below runs the reverse, from in place down by one own height.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);

        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        mHiddenAction.setDuration(500);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Only Enter's ACTION_DOWN is consumed. It hides the keyboard through CommonUtils and runs
        // a keyword search unless the box is empty; every other event, Enter's ACTION_UP included,
        // goes to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            CommonUtils.colseInputFromWindow(this);
            if("".equals(et_address.getText().toString())){
                ToastUtil.showToast("请输入搜索条件!");
            }else{
                keywordData();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * 根据经纬度获取地址数据
     */
    private void searchData() {
        // This is the reverse lookup request: a blank keyword and a last field of "0", where
        // keywordData sends the typed keyword and "1". The coordinates go as decimal strings, so
        // 31.2 is sent as "31.2".
        String content = new Gson().toJson(new SearchAddressBean(Repository.getTokenId(MyApplication.getAppContent()), SpUtil.get(Repository.LOGIN_USER_ID,""), "1","2.0.3",
                String.valueOf(latitude), String.valueOf(longitude),"",String.valueOf(0)));
        // searchData neither creates nor shows loadingDialog, yet both callbacks dismiss it, so a
        // caller must create it first, as onCameraChangeFinish does.
        OkHttpUtils
                .postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.queryPlaceInfoByGps)
                .content(content)
                .build()
                .connTimeOut(30 * 1000L)
                .readTimeOut(30 * 1000L )
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed call drops the previous selection and empties lv_system, so no
                        // old row can be confirmed.
                        address=null;
                        poiID=null;
                        lv_system.setAdapter(null);
                        loadingDialog.dismiss();
                        ToastUtil.showToast("获取地址失败，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            BaseResponse baseResponse = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                            // The status code arrives as a string and is parsed to an int. Only
                            // 200 counts as success; any other code just closes the dialog and
                            // leaves the list as it was.
                            if (Integer.parseInt(baseResponse.getResponseStat().getCode()) == 200) {
                                // The data field is passed through SpecUtils.decryptThreeDESECB
                                // before it is parsed as JSON into SearchAddressData.
                                String data=SpecUtils.decryptThreeDESECB(baseResponse.getData());
                                LogUtil.e("data",data.toString());
                                SearchAddressData searchAddressData=JsonUtil.parseJsonToBean(data,SearchAddressData.class);
                                // Replaces systemAdapter and mAddressData, which onItemClick
                                // reads, so the tapped index and the shown rows come from the same
                                // reply.
                                systemAdapter=new AddressAdapter(AddressActivity.this,searchAddressData);
                                lv_system.setAdapter(systemAdapter);
                                lv_system.setOnItemClickListener(AddressActivity.this);
                                mAddressData=searchAddressData;
                                loadingDialog.dismiss();
                            } else {
                                loadingDialog.dismiss();
                            }
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }

    private void keywordData() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // Shows the clear button, whose handler in onClick hides lv_search and runs searchData
        // again.
        ib_close.setVisibility(View.VISIBLE);
        String content = new Gson().toJson(new SearchAddressBean(Repository.getTokenId(MyApplication.getAppContent()), SpUtil.get(Repository.LOGIN_USER_ID,""), "1","2.0.3",
                String.valueOf(latitude), String.valueOf(longitude),et_address.getText().toString(),String.valueOf(1)));
        OkHttpUtils
                .postString()
                .mediaType(API.type)
                .url(API.baseUrl + API.queryPlaceInfoByGps)
                .content(content)
                .build()
                .connTimeOut(30 * 1000L)
                .readTimeOut(30 * 1000L )
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Errors only close the dialog; unlike searchData, this keeps the current
                        // selection.
                        e.printStackTrace();
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            BaseResponse baseResponse = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                            if (Integer.parseInt(baseResponse.getResponseStat().getCode()) == 200) {
                                String data=SpecUtils.decryptThreeDESECB(baseResponse.getData());
                                LogUtil.e("data",data.toString());
                                // lv_search is made visible and slides up with mShowAction before
                                // it is filled.
                                lv_search.setVisibility(View.VISIBLE);
                                lv_search.startAnimation(mShowAction);
                                SearchAddressData searchAddressData=JsonUtil.parseJsonToBean(data,SearchAddressData.class);
                                // Shares systemAdapter and mAddressData with searchData, so the
                                // last reply of either request decides what onItemClick reads.
                                systemAdapter=new AddressAdapter(AddressActivity.this,searchAddressData);
                                lv_search.setAdapter(systemAdapter);
                                lv_search.setOnItemClickListener(AddressActivity.this);
                                mAddressData=searchAddressData;
                                loadingDialog.dismiss();
                            } else {
                                loadingDialog.dismiss();
                            }
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * The map's callback for drawing the location dot; activate sets it and deactivate clears it.
     */
    private OnLocationChangedListener mListener;
    /**
     * initDataMap creates this; deactivate destroys it and sets it to null.
     */
    private AMapLocationClient mLocationClient;

    private TranslateAnimation mShowAction;

    private TranslateAnimation mHiddenAction;
    private void initDataMap() {
        // The client is built only once. It asks for a single fix in high accuracy mode, and
        // onLocationChanged also stops it after a good result.
        if(mLocationClient == null)
        {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            AMapLocationClientOption mLocationOption=new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位

            mLocationClient.startLocation();
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 边框宽度
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as location source makes the map call activate, which needs
        // the mLocationClient created above.
        aMap.setLocationSource(this);// 设置定位资源
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示 是否显示定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // This later call overrides the earlier true, so the default location button stays hidden,
        // and the zoom controls are off as well.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示 是否显示定位按钮
        aMap.setMyLocationEnabled(true);// 启动显示定位蓝点

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_globle_back:
                finish();
                break;
            // Confirm refuses until a row tap has set address. It then returns address and poiid
            // as extras with RESULT_OK; poiid may be null.
            case R.id.tv_right_title:
                if(address==null){
                    ToastUtil.showToast("您还没有选择地址");
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("address",address);
                    intent.putExtra("poiid",poiID);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // Leaves search mode. It clears the keyword, slides lv_search down, and hides it along
            // with the clear button. It then runs the reverse lookup again for the current
            // coordinates, so lv_system and the shared adapter state match once more.
            case R.id.ib_address_colse:
                et_address.setText("");
                lv_search.startAnimation(mHiddenAction);
                lv_search.setVisibility(View.GONE);
                ib_close.setVisibility(View.GONE);
                lv_system.setOnItemClickListener(this);
                searchData();
                break;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each camera stop takes the map centre as the new point. clear removes the previous
        // marker, so a single marker stays at the centre; the dialog is then created if needed and
        // shown before searchData runs.
        latlng=cameraPosition.target;
        latitude=cameraPosition.target.latitude;
        longitude=cameraPosition.target.longitude;
        aMap.clear();
        aMap.addMarker(
                new MarkerOptions().position(latlng));
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        searchData();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if(mListener!=null && aMapLocation!=null){
            if (null != aMapLocation && aMapLocation !=null) {
                // Error code 0 means a good fix. The fix is passed to the map to draw the dot and
                // copied into latitude and longitude, and the client is stopped so no further
                // fixes arrive.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    LogUtil.e("DWlatlog",""+aMapLocation.getLatitude());
                    latitude=aMapLocation.getLatitude();
                    longitude=aMapLocation.getLongitude();
                    mLocationClient.stopLocation();
                }
            }
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this after setLocationSource. It expects mLocationClient to exist, which
        // initDataMap ensures before registering.
        mListener=onLocationChangedListener;
        mLocationClient.startLocation();// 启动定位

    }

    @Override
    public void deactivate() {
        // Stops and releases the client and sets it to null, so the next call to initDataMap would
        // build a new one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Marks the tapped row in whichever adapter was set last.
        systemAdapter.setChoose(position);
        // If no reply has been parsed yet, address keeps its earlier value.
        if(mAddressData!=null){
            // With a non-empty place list, the address joins country, city and place name with no
            // separator, so "X", "Y" and "Z" give "XYZ", and poiID is that row's id. An empty list
            // falls back to the reply's overall address with no id.
            if(mAddressData.getPlaceList().size()>0) {
                address = mAddressData.getPlaceList().get(position).getCountry() + mAddressData.getPlaceList().get(position).getCity() + mAddressData.getPlaceList().get(position).getPlaceName();
                poiID=mAddressData.getPlaceList().get(position).getId();
            }else{
                address=mAddressData.getAddress();
                poiID=null;
            }
        }
        LogUtil.e("address",address.toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs the activity's lifecycle passed on to it; these overrides forward save,
        // pause, resume and destroy.
        mv_address.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mv_address.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mv_address.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mv_address.onDestroy();
    }
}
