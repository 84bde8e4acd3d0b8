/*
 * Shows the signed-in user's footprints as photo markers on an AMap 2D map, grouped into clusters
 * by what is on screen. onCreate sets up the map and requests the first page of footprints.
 * MyHandler parses the reply into footGpsList, and meFootAddMarker loads one round image per
 * footprint through Glide. Each loaded image adds a MarkerOptions whose snippet is the footprint's
 * index, which ties it to footGpsList and imgList. resetMarks re-clusters on every image load,
 * camera stop and touch, while onMarkerClick and getInfoWindow show a paged popup over the
 * footprints whose indices a marker's snippet lists.
 */
package com.renvitix.lvcheng.track.footmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.track.UserFootGpsReturnBean;
import com.renvitix.lvcheng.track.util.ImageUtils;
import com.renvitix.lvcheng.track.util.MyMarkerCluster;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to marker clicks, camera changes, map touches and info-window events, and also acts as
 * the map's info-window adapter, so the map calls back into this one object for all of them.
 */
public class FootMapActivity extends BaseActivity implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMapTouchListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    MapView mapView;
    AMap mAMap;
    private LinearLayout ll_footmap;
    private ImageButton ibtn_back;
    private TextView tv_right_title;
    private Context mContext;
    /**
     * Holds one entry per footprint whose image has finished loading, in load-completion order
     * rather than list order, so each entry's snippet (its index) is the only reliable link back
     * to footGpsList.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    /**
     * Rebuilt by each resetMarks call to hold the subset of markerOptionsList that currently
     * projects inside the screen rectangle.
     */
    private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<>();
    /**
     * Holds image URLs indexed the same way as footGpsList, so a cluster's seed snippet can pick
     * its icon URL.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Holds the parsed footprints of the latest reply, and getInfoWindow resolves snippet indices
     * against it.
     */
    List<UserFootGpsReturnBean.DataBean.FootGpsListBean> footGpsList;
    /**
     * Set from the display metrics in meFootAddMarker before any marker is created, and used by
     * resetMarks as the inclusive screen bounds.
     */
    private int width;
    private int height;
    //自定义infoWinfow底部view
    private ImageButton right_arrow;
    private ImageButton left_arrow;
    private ImageView poi_img;
    private ImageView poi_img_mc;
    private TextView poi_content;
    /**
     * Holds the footprints of the marker whose popup is open, in snippet order, and the arrow
     * buttons page through it.
     */
    List<UserFootGpsReturnBean.DataBean.FootGpsListBean> currentList;
    /**
     * Indexes currentList for the entry shown in the popup, and getInfoWindow resets it to 0 for
     * each new popup.
     */
    private int currentPosition = 0;
    /**
     * Records the last clicked marker so a map touch can hide its info window.
     */
    private Marker currentMarker;
    public static boolean FLAG = true;
    private MyHandler handler = new MyHandler();
    /**
     * Page size sent with each request, so page 1 asks for up to 10 footprints.
     */
    private static String FOOT_LOAD_NUMBER = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foot_map);
        mContext = this;
        mapView = (MapView) findViewById(R.id.foot_map);
        // MapView must receive the activity's lifecycle calls, so this call and those in onResume,
        // onPause and onDestroy are forwarded.
        mapView.onCreate(savedInstanceState);
        ll_footmap = (LinearLayout) findViewById(R.id.ll_footmap);
        setTransparentState(ll_footmap);
        tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        tv_right_title.setVisibility(View.GONE);
        setTitleBtn("我的旅行");
        mAMap = mapView.getMap();
        //默认放大倍数
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(3f));
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnCameraChangeListener(this);// 绑定视图变化监听
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnMapTouchListener(this);
        mAMap.setOnInfoWindowClickListener(this);
        UiSettings mUiSettings = mAMap.getUiSettings();
        //隐藏放大缩小按钮
        mUiSettings.setZoomControlsEnabled(false);
        //设置拖动手势是否可以使用
        mUiSettings.setScrollGesturesEnabled(true);
        //设置缩放手势是否可以使用
        mUiSettings.setZoomGesturesEnabled(true);
        // Only the first page is requested here, and no code in this class asks for later pages.
        footMarkerNetWork(1);
    }

    /*
*请求足迹数据
* */
    private void footMarkerNetWork(int mnPage) {
        // Without a network the request is skipped and only a toast is shown, so the map stays
        // empty.
        if (NetWorkUtil.isNetOpen(mContext)) {
            Gson gson = new Gson();
            BaseBean baseRequestBeans = new BaseBean(Repository.getTokenId(this), (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION);
            String json = gson.toJson(baseRequestBeans);
            FootHeadBean baseBean = new FootHeadBean(Repository.getTokenId(this), (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION, "" + mnPage, "" + FOOT_LOAD_NUMBER);
            // Posts the request with reply code 1000, which MyHandler matches to parse the
            // footprint list.
            HttpUtils.PostHttp(baseBean, "/userFoot/head", handler, 1000);
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * Created on the main thread as a field initializer, so replies are handled there and can
     * touch the map and views directly.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // The reply body arrives as a JSON string in msg.obj.
                    String markerJson = (String) msg.obj;
                    // Resetting first means a reply that fails to parse leaves an empty list
                    // rather than the previous one.
                    footGpsList = new ArrayList<>();
                    UserFootGpsReturnBean.DataBean gpsDataBean = JsonUtil.parseJsonToBean(markerJson, UserFootGpsReturnBean.DataBean.class);
                    // A reply that fails to parse, or has no foot list, adds no markers.
                    if (gpsDataBean == null || gpsDataBean.getFootList() == null) {
                        break;
                    }
                    footGpsList = gpsDataBean.getFootList();
                    meFootAddMarker(footGpsList);
                    break;
            }
        }
    }

    /**
     * Captures the screen size, then for each footprint picks an image URL and starts an
     * asynchronous marker build, so markers show up later as their images load.
     */
    private void meFootAddMarker(List<UserFootGpsReturnBean.DataBean.FootGpsListBean> footGpsList) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Clearing imgList keeps its indices aligned with the new footGpsList.
        imgList.clear();
        for (int i = 0; i < footGpsList.size(); i++) {
            // Latitude and longitude come as strings, and one that isn't a decimal number makes
            // Double.valueOf throw NumberFormatException.
            LatLng latLng = new LatLng(Double.valueOf(footGpsList.get(i).getLat()), Double.valueOf(footGpsList.get(i).getLng()));
            MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.user_foot_point));
            // Only the first footprint recenters the camera.
            if (i == 0) {
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
            String imgUrl;
            // A footprint with a null or empty first image falls back to the user's local head
            // picture, as a file URL.
            if (footGpsList.get(i).getFirstImg() != null && !"".equals(footGpsList.get(i).getFirstImg())) {
                imgUrl = API.imgBaseUrl + footGpsList.get(i).getFirstImg();
            } else {
                imgUrl = "file://" + DataRepository.userHead;
            }
            imgList.add(imgUrl);
            addMarker(imgUrl, latLng, i);
        }
        LogUtil.e("==mol===", markerOptionsList.size() + "");
    }

    /**
     * 定制View to Bitamp
     */

    private synchronized void addMarker(String url, final LatLng latLng, final int i) {
        View markerView = LayoutInflater.from(mContext).inflate(R.layout.lvxing_marker_custom, null);
        final ImageView markView = (ImageView) markerView.findViewById(R.id.image_marker_icon);
        Glide.with(this)
                .load(url)
                .asBitmap()
                .centerCrop()
                .override(100, 100)
                .into(new BitmapImageViewTarget(markView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            Bitmap makerMap = null;
                            if (circularBitmapDrawable != null) {
                                makerMap = ImageUtils.toRoundBitmap(circularBitmapDrawable.getBitmap());
                                if (makerMap != null) {
                                    // The anchor sets the marker's tip at 20% of the icon width on
                                    // its bottom edge, and the snippet stores index i as text, for
                                    // example "4", for later lookups.
                                    MarkerOptions markerOption1 = new MarkerOptions().anchor(0.2f, 1.0f).position(latLng).snippet(i + "").icon(BitmapDescriptorFactory.fromBitmap(makerMap));
                                    markerOptionsList.add(markerOption1);
                                    // Re-clustering on each load makes markers appear one by one
                                    // as images arrive instead of after all loads finish.
                                    resetMarks();
                                    LogUtil.e("markerOptionsList", "===" + markerOptionsList.size());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 按屏幕范围聚合并重新添加Marker
     */
    private void resetMarks() {
        // Filters markers to the screen, groups them greedily into clusters, then replaces every
        // marker on the map with one marker per cluster.
        System.out.println("markerOptionsList.size():" + markerOptionsList.size());
        Projection projection = mAMap.getProjection();
        markerOptionsListInView.clear();
        LatLng latLng;
        Point p;
        for (MarkerOptions mp : markerOptionsList) {
            latLng = mp.getPosition();
            p = projection.toScreenLocation(latLng);
            // Bounds are inclusive, so on a 1080-pixel-wide screen a point at x = 1080 is kept and
            // one at x = 1081 is dropped.
            if (p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height)
                markerOptionsListInView.add(mp);
        }
        //初始化聚合Marker
        ArrayList<MyMarkerCluster> clustersMarker = new ArrayList<>();
        // Kept parallel to clustersMarker, so index k holds the marker that started cluster k.
        ArrayList<MarkerOptions> clusterFirstMarkers = new ArrayList<>();
        boolean IsInView = true;
        // First fit: each marker joins the first existing cluster whose bounds contain it,
        // otherwise it starts a new cluster. With A, B and C, where B lies inside A's cluster but
        // C does not, the result is two clusters seeded by A and C. The outcome depends on marker
        // order, which follows image load order.
        for (MarkerOptions mp : markerOptionsListInView) {
            if (clustersMarker.size() == 0) {
                clustersMarker.add(new MyMarkerCluster(FootMapActivity.this, mp, projection, 60, true));
                clusterFirstMarkers.add(mp);
            } else {
                IsInView = false;
                for (MyMarkerCluster cluster : clustersMarker) {
                    if (cluster.getBounds().contains(mp.getPosition())) {
                        cluster.addMarker(mp);
                        IsInView = true;
                        break;
                    }
                }

                if (!IsInView) {
                    clustersMarker.add(new MyMarkerCluster(FootMapActivity.this, mp, projection, 60, true));
                    clusterFirstMarkers.add(mp);
                }
            }
        }

        for (int i = 0; i < clustersMarker.size(); i++) {
            // Each cluster's icon comes from its seed marker's image, and the seed's snippet is
            // parsed back to an index into imgList.
            clustersMarker.get(i).setpositionAndIcon2(imgList.get(Integer.valueOf(clusterFirstMarkers.get(i).getSnippet())), 0);
        }


        // clear removes everything from the map, so only cluster markers remain afterwards, and
        // Marker objects from before the reset no longer belong to the map.
        mAMap.clear();
        for (MyMarkerCluster cluster : clustersMarker) {
            mAMap.addMarker(cluster.getOptions());
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // At exactly zoom 19 the markers are left as they are, so a zoomed-in cluster is not
        // regrouped.
        if (mAMap.getCameraPosition().zoom != 19f) {
            // Posting to the main-thread handler runs resetMarks after this callback returns, not
            // inside it.
            timeHandler.sendEmptyMessage(0);
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Stored before any branch so a later map touch can hide this marker's info window.
        currentMarker = marker;
        List<String> totalPostionList = new ArrayList<>();
        List<String> positionList = new ArrayList<>();
        // Markers titled "聚合点" are treated as clusters, and the others as single footprints.
        if (TextUtils.equals("聚合点", marker.getTitle())) {
            LatLng position = marker.getPosition();
            CameraPosition cameraPosition = mAMap.getCameraPosition();
            // Centers on the cluster and then zooms in by 4 levels from the zoom read before the
            // move, so zoom 12 becomes 16.
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(cameraPosition.zoom + 4f));
            // Only when the zoom was already 19 before the click does the cluster's
            // comma-separated snippet get split and its popup shown. For example, "2,5" yields two
            // entries and showInfoWindow is called once per entry.
            if (cameraPosition.zoom == 19f) {
                String[] strArr = marker.getSnippet().split(",");
                for (int i = 0; i < strArr.length; i++) {
                    positionList.add(strArr[i]);
                    LogUtil.e("==指针=:", positionList.get(i));
                    marker.showInfoWindow();
                }
            }
        } else {
            // A plain marker opens its popup only when its snippet lists exactly one index.
            if (getListSize(marker.getSnippet()) == 1) {
                marker.showInfoWindow();
            }
        }
        // Returning true consumes the click, so the map skips its own default handling for
        // markers.
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LogUtil.e("getInfoWindow===", marker.getSnippet());
        currentPosition = 0;
        String fristImgUrl = "";
        currentList = new ArrayList<>();
        String[] strArr = marker.getSnippet().split(",");
        if (strArr != null && strArr.length > 0) {
            for (int i = 0; i < strArr.length; i++) {
                currentList.add(footGpsList.get(Integer.valueOf(strArr[i])));
            }
        }
        View view = View.inflate(this, R.layout.foot_map_poipopup, null);
        left_arrow = (ImageButton) view.findViewById(R.id.arrow_poi_left_foot_map);
        right_arrow = (ImageButton) view.findViewById(R.id.arrow_poi_right_foot_map);
        poi_img = (ImageView) view.findViewById(R.id.iv_foot_map_poi_img);
        poi_img_mc = (ImageView) view.findViewById(R.id.iv_foot_map_poi_img_mc);
        poi_content = (TextView) view.findViewById(R.id.tv_foot_map_poi_content);
        //设置图片
        poi_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With one entry there is nothing to page through, so both arrows are hidden.
        if (currentList.size() == 1) {
            left_arrow.setVisibility(View.GONE);
            right_arrow.setVisibility(View.GONE);
        }

        // The first entry's tip type picks the view: "wb" shows text and hides the image while
        // keeping its space, "yp" shows the voice badge over the user's head picture, "sp" shows
        // the video badge over the tip image, and any other type shows the tip image alone. A null
        // or empty type leaves the layout as inflated.
        if (currentList.get(0).getTipType() != null && !currentList.get(0).getTipType().equals("")) {
            if (currentList.get(0).getTipType().equals("wb")) {
                poi_img.setVisibility(View.INVISIBLE);
                poi_img_mc.setVisibility(View.GONE);
                poi_content.setVisibility(View.VISIBLE);
                poi_content.setText(currentList.get(0).getTipText());
            } else if (currentList.get(0).getTipType().equals("yp")) {
                poi_content.setVisibility(View.GONE);
                poi_img.setVisibility(View.VISIBLE);
                poi_img_mc.setVisibility(View.VISIBLE);
                poi_img_mc.setImageResource(R.drawable.foot_new_voice);
                fristImgUrl = "file://" + DataRepository.userHead;
            } else if (currentList.get(0).getTipType().equals("sp")) {
                poi_content.setVisibility(View.GONE);
                poi_img.setVisibility(View.VISIBLE);
                poi_img_mc.setVisibility(View.VISIBLE);
                poi_img_mc.setImageResource(R.drawable.foot_new_video);
                fristImgUrl = API.imgBaseUrl + currentList.get(0).getTipImg();
            } else {
                fristImgUrl = API.imgBaseUrl + currentList.get(0).getTipImg();
            }
            ImageLoader.getInstance().displayImage(fristImgUrl, poi_img, ImageLoaderConfig.options_poi);
        }
        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentUrl = "";
                currentPosition--;
                left_arrow.setVisibility(View.VISIBLE);
                right_arrow.setVisibility(View.VISIBLE);
                if (currentPosition == 0) {
                    currentPosition = 0;
                    left_arrow.setVisibility(View.GONE);
                }
                if (currentList.get(currentPosition).getTipType() != null && !currentList.get(currentPosition).getTipType().equals("")) {
                    if (currentList.get(currentPosition).getTipType().equals("wb")) {
                        poi_img.setVisibility(View.INVISIBLE);
                        poi_content.setVisibility(View.VISIBLE);
                        poi_img_mc.setVisibility(View.GONE);
                        poi_content.setText(currentList.get(currentPosition).getTipText());
                    } else if (currentList.get(currentPosition).getTipType().equals("yp")) {
                        poi_content.setVisibility(View.GONE);
                        poi_img.setVisibility(View.VISIBLE);
                        poi_img_mc.setVisibility(View.VISIBLE);
                        poi_img_mc.setImageResource(R.drawable.foot_new_voice);
                        currentUrl = "file://" + DataRepository.userHead;
                    } else if (currentList.get(currentPosition).getTipType().equals("sp")) {
                        poi_content.setVisibility(View.GONE);
                        poi_img.setVisibility(View.VISIBLE);
                        poi_img_mc.setVisibility(View.VISIBLE);
                        poi_img_mc.setImageResource(R.drawable.foot_new_video);
                        currentUrl = API.imgBaseUrl + currentList.get(currentPosition).getTipImg();
                    } else {
                        poi_content.setVisibility(View.GONE);
                        poi_img.setVisibility(View.VISIBLE);
                        poi_img_mc.setVisibility(View.GONE);
                        currentUrl = API.imgBaseUrl + currentList.get(currentPosition).getTipImg();
                    }
                    ImageLoader.getInstance().displayImage(currentUrl, poi_img, ImageLoaderConfig.options_poi);
                }
            }
        });
        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentUrl = "";
                currentPosition++;
                left_arrow.setVisibility(View.VISIBLE);
                right_arrow.setVisibility(View.VISIBLE);
                if (currentPosition == currentList.size() - 1) {
                    currentPosition = currentList.size() - 1;
                    right_arrow.setVisibility(View.GONE);
                }
                if (currentList.get(currentPosition).getTipType() != null && !currentList.get(currentPosition).getTipType().equals("")) {
                    if (currentList.get(currentPosition).getTipType().equals("wb")) {
                        poi_img.setVisibility(View.INVISIBLE);
                        poi_content.setVisibility(View.VISIBLE);
                        poi_img_mc.setVisibility(View.GONE);
                        poi_content.setText(currentList.get(currentPosition).getTipText());
                    } else if (currentList.get(currentPosition).getTipType().equals("yp")) {
                        poi_content.setVisibility(View.GONE);
                        poi_img.setVisibility(View.VISIBLE);
                        poi_img_mc.setVisibility(View.VISIBLE);
                        poi_img_mc.setImageResource(R.drawable.foot_new_voice);
                        currentUrl = "file://" + DataRepository.userHead;
                    } else if (currentList.get(currentPosition).getTipType().equals("sp")) {
                        poi_content.setVisibility(View.GONE);
                        poi_img.setVisibility(View.VISIBLE);
                        poi_img_mc.setVisibility(View.VISIBLE);
                        poi_img_mc.setImageResource(R.drawable.foot_new_video);
                        currentUrl = API.imgBaseUrl + currentList.get(currentPosition).getTipImg();
                    } else {
                        poi_content.setVisibility(View.GONE);
                        poi_img.setVisibility(View.VISIBLE);
                        poi_img_mc.setVisibility(View.GONE);
                        currentUrl = API.imgBaseUrl + currentList.get(currentPosition).getTipImg();
                    }
                    ImageLoader.getInstance().displayImage(currentUrl, poi_img, ImageLoaderConfig.options_poi);
                }
            }
        });
        poi_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FootMapActivity.FLAG = true;
                Intent intent = new Intent(FootMapActivity.this, FootMapNewListActivity.class);
                intent.putExtra("footId", currentList.get(currentPosition).getId());
                startActivity(intent);
            }
        });
        poi_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FootMapActivity.FLAG = true;
                Intent intent = new Intent(FootMapActivity.this, FootMapNewListActivity.class);
                intent.putExtra("footId", currentList.get(currentPosition).getId());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is unused in practice because getInfoWindow always returns a full
        // view, which the map uses instead of contents.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Counts comma-separated items with String.split, so "3,7" gives 2 and "3" gives 1. Trailing
     * empty items are dropped, so "," gives 0, and a null argument throws NullPointerException.
     */
    int getListSize(String str) {
        int len = 0;
        String[] strArr = str.split(",");
        if (strArr != null && strArr.length > 0) {
            len = strArr.length;
        }
        return len;
    }

    /**
     * Created on the main thread, so re-clustering requested from camera and touch callbacks
     * always runs there, one message at a time.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    resetMarks();
                    break;
            }
        }
    };

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Every touch event, including each move, queues a re-cluster and hides the last clicked
        // marker's popup.
        timeHandler.sendEmptyMessage(0);
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
        }
    }
}
