/*
 * Shows the signed-in user's footprints and travel notes in two switchable pull-to-refresh lists.
 * The footprint list has a header with a touch-locked map of footprint markers and counts of
 * countries, cities and footprints. Requests go out through HttpUtils.PostHttp or OkHttpUtils, and
 * MyHandler routes each reply by its what code: 900 merges a footprint page with the unuploaded
 * rows that operationDB reads from the local database, 800 appends a travel page, and 1000 fills
 * the header and starts loading markers. Adapters post codes 200 to 600 into the same handler to
 * open share or edit/delete popups and to collect rows into DataRepository.allCuanList. Sharing
 * first fetches share text and a URL from the server, then hands off to a Umeng ShareAction, whose
 * success callback requests mileage points.
 */
package com.renvitix.lvcheng.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseResponse;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.AppUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LoadingUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.common.utils.StringUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.editfoot.EditFootActivty;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.longpress.LongPressActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.share.AddMilesRecordRequest;
import com.renvitix.lvcheng.share.AddMilesRecordResponse;
import com.renvitix.lvcheng.shortpress.ShortPressActivity;
import com.renvitix.lvcheng.track.db.GoCacheMyFootModel;
import com.renvitix.lvcheng.track.db.GoCacheUpLoadFileModel;
import com.renvitix.lvcheng.track.footmap.FootHeadBean;
import com.renvitix.lvcheng.track.footmap.FootMapActivity;
import com.renvitix.lvcheng.track.util.ImageUtils;
import com.renvitix.lvcheng.track.util.MediaManage;
import com.renvitix.lvcheng.track.util.MyMarkerCluster;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements AMap.OnCameraChangeListener only so that each finished camera move on the header map
 * posts to timeHandler, which rebuilds the marker clusters. Most state lives in instance fields
 * that MyHandler, the popups and the network callbacks all read and write on the main thread. A
 * few lists are static members of DataRepository, so other screens see them too.
 */
public class MyFootPrintTwoActivity extends BaseActivity implements AMap.OnCameraChangeListener {


    private final static String TAG = "MyFootprint_Activity";

    @BindView(R.id.iv_back_title_footprint)
    ImageView ivBackTitle;
    @BindView(R.id.iv_track_guide)
    ImageView ivTrackGuide;
    private ImageView add_footprint;
    /**
     * 用来判断引导图
     */
    private boolean guideFlag = true;
    private ImageView view_footprint;
    private ImageView view_travels;
    private TextView head_footprint;
    private TextView head_city;
    private TextView head_country;
    private TextView next;
    private Button btn_travels;
    private Context mContext;
    private IBaseDao<GoCacheMyFootModel> footDao;
    private IBaseDao<GoCacheUpLoadFileModel> fileDao;
    /**
     * Row count sent with every list and header request. A reply shorter than this is still
     * treated as a normal page; only an empty reply makes the 900 or 800 case show the end-of-data
     * toast.
     */
    private int FOOT_LOAD_NUMBER = 10;
    private AnimationDrawable animation;
    private LoadingDialog loadingDialog;
    private ProgressBar pb_myfootprint;
    private ImageView footprint_new_add;
    /**
     * footprint Data
     */
    List<FootPrintReturnBean.DataBean> checkFootList = new ArrayList<>();
    /**
     * Holds only the rows of the latest footprint reply. The 900 case replaces it, removes rows
     * that match local drafts, dedupes it by foot tag, and then appends the result to
     * myAllFootList.
     */
    List<FootPrintReturnBean.DataBean> myFootList = new ArrayList<>();
    /**
     * Scratch list that the 900 case reassigns for each cached footprint before it fills in that
     * footprint's file entries.
     */
    List<FootPrintReturnBean.DataBean.UploadDataBean> footUploadList;
    /**
     * Counts from the latest header reply (what 1000). resetMarks reads its foot number as the
     * count drawn on every cluster icon.
     */
    UserFootGpsReturnBean.DataBean.Count cont;
    private XRecyclerView recyclerView_footprint;
    /**
     * travel Data
     */
    List<TravelFootReturnBean.DataBean> traveList = new ArrayList<>();
    /**
     * 总的数据加载
     */
    List<FootPrintReturnBean.DataBean> myAllFootList = new ArrayList<>();
    /**
     * Every travel-note row loaded so far, across all pages. It backs tAdapter and is cleared on a
     * tab switch, on a refresh, on a failed request and when page 1 is requested.
     */
    List<TravelFootReturnBean.DataBean> traveAllList = new ArrayList<>();
    private XRecyclerView recyclerView_track;
    private TravelDataBean_Adapter tAdapter;
    private MyFootPrintTwoAdapter fAdapter;
    /**
     * One handler serves both network replies and adapter events. Because it is a field
     * initializer it is created on the main thread, so every message runs on the main thread in
     * between lifecycle callbacks.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Set in onDestroy so that any message still delivered to MyHandler afterwards returns before
     * it touches views.
     */
    private boolean isDestroyedFlag = false;
    /**
     * One-based page numbers for the footprint and travel lists. Load-more increments them before
     * requesting, and the -900 and -800 failure cases step them back, but never below 1.
     */
    private int mPage = 1;
    private int tPage = 1;
    private Button btn_footprint;
    private int fPosition;
    /**
     * Index into traveAllList of the travel note whose share popup was opened by message 400. A
     * successful travel share increments the share count stored at this index.
     */
    private int tPosition;
    private List<FootPrintReturnBean.DataBean> mfootAllcuan=new ArrayList<>();
    private int cposition;
    LinearLayout ll_footprint;
    /**
     * Scratch list the 900 case uses to drop rows with a repeated foot tag. It is cleared after
     * each use and again on pull-to-refresh.
     */
    private List<FootPrintReturnBean.DataBean> temporaryList = new ArrayList<>();

    private MapView mapView;
    /**
     * Screen size in pixels, recorded by meFootAddMarker. resetMarks uses it as the bounds for
     * deciding which markers are on screen.
     */
    private int width;//屏幕宽度
    private int height;//屏幕高度
    /**
     * Every marker loaded for the header map, in the order their images finished loading.
     * markerOptionsListInView is the on-screen subset that resetMarks rebuilds on each call.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<>();
    private AMap mAMap;
    private LoadingUtil loadingUtil = new LoadingUtil();
    List<UserFootGpsReturnBean.DataBean.FootGpsListBean> footGpsList;
    private Bundle savedInstanceState;
    /**
     * Static so that another screen can set it before this one resumes. When it is true,
     * onPostResume reloads fAdapter from DataRepository.footPrintList. When it is false, that
     * reload is skipped once and the flag goes back to true.
     */
    public static  boolean intentFlag = true;
    /**
     * Set by message 200 (footprint, type "4") or 400 (travel note, type "5"). umShareListener
     * passes both to AddUserLiCheng after a successful share, so they always describe the last
     * share popup that was opened.
     */
    private String ShareId = "";//分享的ID
    private String fORt = "";//判断游记分享还是足迹分享

    /**
     * 返回页面时是否刷新足迹列表
     */
    public static  boolean PressFlag = false;

    /**
     * 上传成功广播接收器
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // The extra "flag" picks one of two paths. When it is false or absent, only an
        // uploadIsSuccess of 1 reloads fAdapter from DataRepository.footPrintList and refetches
        // the header. When it is true, the local unuploaded cache is read again and the footprint
        // list restarts at page 1.
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean flag = intent.getBooleanExtra("flag", false);
            if (!flag) {
                // Any value other than 1 only logs, including the default used when the extra is
                // missing.
                int uploadResult = intent.getIntExtra("uploadIsSuccess", 11);
                Log.e(TAG, "onReceive: "+uploadResult);
                if (uploadResult==1){
                    if (fAdapter != null) {
                        fAdapter.setAllData(DataRepository.footPrintList);
                        footMarkerNetWork(1);
                    }
                }else {
                    Log.e(TAG, "onReceive: noSuccess: "+uploadResult );
                }

            } else {
                operationDB();
                mPage = 1;
                footRequest(1);
            }

        }
    };

    /**
     * The order here matters. ButterKnife.bind must run before ivTrackGuide or ivBackTitle is
     * used. mContext and loadingDialog must exist before initUI and before any request, because
     * every request shows the dialog. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfootprint_ac);
        ButterKnife.bind(this);
        ActivityUtil.getInstance().pushActivity(this);
        boolean isLoginOk = SpUtil.get(Repository.USER_ISLOGIN, false);
        operationDB();
        LogUtil.e("=====MyFootPrint","onCreate");
        // The guide image shows until the saved flag turns false. The first tap swaps in the
        // second guide image. The second tap saves the flag and hides the view, so the guide never
        // appears again.
        if (SpUtil.get(Repository.IS_FIRST_GO_TRACK, true)) {
            ivTrackGuide.setVisibility(View.VISIBLE);
        }else {
            ivTrackGuide.setVisibility(View.GONE);
        }
        ivTrackGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideFlag) {
                    ivTrackGuide.setImageResource(R.drawable.track_guide_2);
                    guideFlag = false;
                }else {
                    SpUtil.save(Repository.IS_FIRST_GO_TRACK, false);
                    ivTrackGuide.setVisibility(View.GONE);
                }
            }
        });
        // The action matches the broadcast that onReceive handles; the receiver is only active
        // between onCreate and onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.renvitix.isupload");
        registerReceiver(receiver, intentFilter);
        mContext = MyFootPrintTwoActivity.this;
        loadingDialog = new LoadingDialog(mContext);
        initUI();
        // Without a network, nothing is requested and no tab styling is applied here. With a
        // network, the header is fetched first. The boolean extra "flag" (true when absent) then
        // picks which tab is highlighted and which list is loaded.
        if (NetWorkUtil.isNetOpen(mContext)) {
            footMarkerNetWork(1);
            boolean jumpFlag = getIntent().getBooleanExtra("flag", true);
            if (!jumpFlag) {
                recyclerView_footprint.setVisibility(View.GONE);
                recyclerView_track.setVisibility(View.VISIBLE);
                btn_footprint.setTextColor(getResources().getColor(R.color.black));
                btn_travels.setTextColor(getResources().getColor(R.color.color_main));
                view_footprint.setVisibility(View.GONE);
                view_travels.setVisibility(View.VISIBLE);
                tracklRequest(tPage);
            } else {
                recyclerView_footprint.setVisibility(View.VISIBLE);
                recyclerView_track.setVisibility(View.GONE);
                view_footprint.setVisibility(View.VISIBLE);
                view_travels.setVisibility(View.GONE);
                btn_footprint.setTextColor(getResources().getColor(R.color.color_main));
                btn_travels.setTextColor(getResources().getColor(R.color.black));
                footRequest(mPage);
            }

        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * 查询更新数据库
     */
    private void operationDB() {
        // Rebuilds DataRepository.dbcaCheList from the local footprint table, using only rows with
        // is_upload "0" that belong to the logged-in user. Each row becomes a DataBean marked
        // isDBdata true, with its file rows from the file table attached by foot tag. Because each
        // one is inserted at index 0, dbcaCheList ends up in the reverse of the query's row order.
        // For example, query rows A, B, C produce C, B, A.
        DataRepository.dbcaCheList.clear();
        footDao = DaoFactory.createGenericDao(mContext, GoCacheMyFootModel.class);
        fileDao = DaoFactory.createGenericDao(mContext, GoCacheUpLoadFileModel.class);
        // A null or empty result leaves dbcaCheList empty, since it was already cleared above.
        List<GoCacheMyFootModel> caCheList = footDao.query("is_upload=? and userid=?", new String[]{"0", SpUtil.get(Repository.LOGIN_USER_ID, "")});
        if (caCheList != null && caCheList.size() > 0) {
            for (int i = 0; i < caCheList.size(); i++) {
                // A fresh upload list for each footprint, so no two footprints share a file list.
                List<FootPrintReturnBean.DataBean.UploadDataBean> footUploadList = new ArrayList<>();
                FootPrintReturnBean.DataBean dbFootPrint = new FootPrintReturnBean.DataBean();
                List<GoCacheUpLoadFileModel> UploadDataList = fileDao.query("foottag=?", new String[]{caCheList.get(i).getFootTag()});
                // If the file query returns null, the whole footprint is skipped; it is not added
                // with an empty file list. An empty but non-null result still adds the footprint.
                if (UploadDataList != null) {
                    for (int j = 0; j < UploadDataList.size(); j++) {
                        FootPrintReturnBean.DataBean.UploadDataBean footUpload = new FootPrintReturnBean.DataBean.UploadDataBean();
                        footUpload.setFileName(UploadDataList.get(j).getFileName());
                        footUpload.setFileSize(UploadDataList.get(j).getFileSize());
                        footUpload.setImgName1280(UploadDataList.get(j).getImgName1280());
                        // Numeric database columns are turned into strings here because the bean
                        // keeps its file type, id and source flag as String values.
                        footUpload.setIsSource(String.valueOf(UploadDataList.get(j).getIsSource()));
                        footUpload.setImgName480(UploadDataList.get(j).getCache_url());
                        footUpload.setVedioHeadImg(UploadDataList.get(j).getVedioHeadImg());
                        footUpload.setFileType(String.valueOf(UploadDataList.get(j).getFileType()));
                        footUpload.setFileSize(String.valueOf(UploadDataList.get(j).getDuration()));
                        footUpload.setId(String.valueOf(UploadDataList.get(j).getFileId()));
                        footUpload.setStada(UploadDataList.get(j).getStada());
                        footUpload.setSort(UploadDataList.get(j).getSort());
                        footUpload.setVedioHeadImg(StringUtil.IsNull(UploadDataList.get(j).getVedioHeadImg()));
                        footUploadList.add(footUpload);
                    }
                    dbFootPrint.setFootTag(caCheList.get(i).getFootTag());
                    dbFootPrint.setCity(caCheList.get(i).getCity());
                    dbFootPrint.setText(caCheList.get(i).getContentText());
                    dbFootPrint.setGpsName(caCheList.get(i).getGpsName());
                    LogUtil.e("gpsName===", caCheList.get(i).getGpsName());
                    dbFootPrint.setHtmlUrl(caCheList.get(i).getHtmlUrl());
                    dbFootPrint.setLat(caCheList.get(i).getLat());
                    dbFootPrint.setLng(caCheList.get(i).getLng());
                    dbFootPrint.setPubTime(caCheList.get(i).getPubTime());
                    dbFootPrint.setShareCount(caCheList.get(i).getShareCount());
                    dbFootPrint.setShareTime(caCheList.get(i).getShareTime());
                    dbFootPrint.setUserId(caCheList.get(i).getUserId());
                    dbFootPrint.setId(String.valueOf(caCheList.get(i).getFootId()));
                    dbFootPrint.setViewCount(String.valueOf(caCheList.get(i).getViewCount()));
                    dbFootPrint.setIsUpload(String.valueOf(caCheList.get(i).getIs_upload()));
                    dbFootPrint.setIsDBdata(true);
                    dbFootPrint.setUploadData(footUploadList);
                    // The is_upload value chooses the list: 0 goes to the front of dbcaCheList and
                    // 1 is appended to DataRepository.dbSuccessList.
                    switch (caCheList.get(i).getIs_upload()) {
                        case 0:
                            DataRepository.dbcaCheList.add(0, dbFootPrint);
                            break;
                        case 1:
                            DataRepository.dbSuccessList.add(dbFootPrint);
                            break;
                    }
                }
            }
        }
    }

    private void initUI() {
        // Finds the views, wires the add, back and draft-box buttons, builds both lists with their
        // adapters and loading listeners, and connects the tab buttons. next must be found before
        // setCText runs, and setFootprintHead runs after the footprint list has its layout
        // manager, because it attaches the map header to that list.
        pb_myfootprint = (ProgressBar) findViewById(R.id.pb_myfootprint);
        ll_footprint = (LinearLayout) findViewById(R.id.ll_footprint);
        add_footprint = (ImageView) findViewById(R.id.add_footprint);
        next = (TextView) findViewById(R.id.id_next_footprint);
        // The draft-box label starts at zero; onPostResume and every tab switch later rewrite it
        // from DataRepository.allCuanList.
        setCText(0);
        setTransparentState(ll_footprint);
        view_footprint = (ImageView) findViewById(R.id.view_footprint);
        view_travels = (ImageView) findViewById(R.id.view_travels);
        footprint_new_add = (ImageView) findViewById(R.id.footprint_new_add);
        // 短按
        add_footprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFootPrintTwoActivity.this,ShortPressActivity.class));
            }
        });
        // 长按
        add_footprint.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(MyFootPrintTwoActivity.this,LongPressActivity.class));
                return true;
            }
        });
        ivBackTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //存稿箱数量
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen opens only when DataRepository.allCuanList has entries. That
                // list is filled by message 600 and emptied on tab switches, refresh and
                // onDestroy.
                if (DataRepository.allCuanList != null && DataRepository.allCuanList.size() > 0) {
                    Intent intent = new Intent(MyFootPrintTwoActivity.this, CuanAllListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请添加足迹");
                }
            }
        });
        /**
         * 足迹列表
         */
        recyclerView_footprint = (XRecyclerView) findViewById(R.id.footprint_recyclerView_my);
        // The footprint list is a vertical linear list. Both XRecyclerViews enable pull-to-refresh
        // and load-more, and their listeners drive mPage and tPage.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_footprint.setLayoutManager(layoutManager);
        recyclerView_footprint.setVisibility(View.VISIBLE);
        // Inflates the map header and adds it to recyclerView_footprint, so the map scrolls as the
        // first row of the footprint list.
        setFootprintHead();
        // fAdapter gets the draft-count TextView and the shared handler. It reports taps back as
        // messages 200, 300 and 600.
        fAdapter = new MyFootPrintTwoAdapter(this, next, myAllFootList, handler);
        recyclerView_footprint.setAdapter(fAdapter);
        recyclerView_footprint.setLoadingMoreEnabled(true);
        recyclerView_footprint.setPullRefreshEnabled(true);
        /**
         * 游记列表
         */
        recyclerView_track = (XRecyclerView) findViewById(R.id.track_recyclerView_my);
        tAdapter = new TravelDataBean_Adapter(this, traveAllList, handler);
        recyclerView_track.setAdapter(tAdapter);
        // Travel notes are laid out as a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_track.setLayoutManager(gridLayoutManager);
        recyclerView_track.setLoadingMoreEnabled(true);
        recyclerView_track.setPullRefreshEnabled(true);
        tAdapter = new TravelDataBean_Adapter(this, traveAllList, handler);
        recyclerView_track.setAdapter(tAdapter);


        btn_footprint = (Button) findViewById(R.id.footprint_btn);
        btn_travels = (Button) findViewById(R.id.travels_btn);

        // The tab colours set here are overwritten in onCreate once the opening tab is known.
        btn_footprint.setTextColor(getResources().getColor(R.color.black));
        // Switching to the footprint tab empties the selections in allCuanList and both row lists,
        // resets mPage to 1 and refetches. The travel rows are not kept, so switching back reloads
        // them from page 1.
        btn_footprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView_footprint.setVisibility(View.VISIBLE);
                recyclerView_track.setVisibility(View.GONE);
                DataRepository.allCuanList.clear();
                setCText(DataRepository.allCuanList.size());
                view_footprint.setVisibility(View.VISIBLE);
                view_travels.setVisibility(View.GONE);
                btn_travels.setTextColor(getResources().getColor(R.color.black));
                btn_footprint.setTextColor(getResources().getColor(R.color.color_main));
                mPage = 1;
                traveAllList.clear();
                myAllFootList.clear();
                fAdapter.setAllData(myAllFootList);
                footRequest(mPage);
            }
        });
        // The mirror of the footprint tab: the selections and both row lists are emptied, and the
        // travel list restarts at tPage 1.
        btn_travels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView_footprint.setVisibility(View.GONE);
                recyclerView_track.setVisibility(View.VISIBLE);
                DataRepository.allCuanList.clear();
                setCText(DataRepository.allCuanList.size());
                view_footprint.setVisibility(View.GONE);
                view_travels.setVisibility(View.VISIBLE);
                btn_footprint.setTextColor(getResources().getColor(R.color.black));
                btn_travels.setTextColor(getResources().getColor(R.color.color_main));
                tPage = 1;
                myAllFootList.clear();
                traveAllList.clear();
                tAdapter.setAllData(traveAllList);
                tracklRequest(tPage);
            }
        });

        // A pull-to-refresh rereads the local unuploaded cache first, so the page-1 reply can put
        // those rows on top. It then clears selections, scratch rows and loaded rows, and
        // refetches both the header and page 1.
        recyclerView_footprint.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                operationDB();
                DataRepository.allCuanList.clear();
                temporaryList.clear();
                myAllFootList.clear();
                setCText(DataRepository.allCuanList.size());
                footMarkerNetWork(1);
                footRequest(mPage);
            }

            @Override
            public void onLoadMore() {
                mPage = mPage + 1;
                footRequest(mPage);
            }
        });

        recyclerView_track.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                traveAllList.clear();
                tPage = 1;
                tracklRequest(tPage);

            }

            @Override
            public void onLoadMore() {
                tPage = tPage + 1;
                tracklRequest(tPage);
            }
        });

    }


    /**
     * 旅游list request
     */
    private void tracklRequest(int tPage) {

        // Shows the travel grid and posts a FootListRegisterBean for page tPage with
        // FOOT_LOAD_NUMBER rows. MyHandler receives the reply as what 800. The parameter hides the
        // field of the same name, but the 800 case reads the field, so callers set the field
        // before calling.
        recyclerView_track.setVisibility(View.VISIBLE);
        recyclerView_footprint.setVisibility(View.GONE);

        if (NetWorkUtil.isNetOpen(mContext)) {
            // The dialog is dismissed by MyHandler on any message it gets, success or failure.
            loadingDialog.show();
            FootListRegisterBean footListRegisterBean = new FootListRegisterBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,AppConfig.VERSION,
                    "" + tPage,  "" + FOOT_LOAD_NUMBER,"2.0.4");
            HttpUtils.PostHttp(footListRegisterBean, API.userTrack_list, handler, 800);
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }

    }

    /**
     * 足迹头部View
     */
    void setFootprintHead() {
        // The header is inflated with the content view as parent but not attached, so its layout
        // params resolve while XRecyclerView adds it as a header.
        View vhead = LayoutInflater.from(mContext).inflate(R.layout.footprint_head, (ViewGroup) findViewById(android.R.id.content), false);
        mapView = (MapView) vhead.findViewById(R.id.footprint_amap);
        head_country = (TextView) vhead.findViewById(R.id.tv_country_num);
        head_city = (TextView) vhead.findViewById(R.id.tv_city_num);
        head_footprint = (TextView) vhead.findViewById(R.id.tv_footprint_num);
        mapView.onCreate(savedInstanceState);
        mAMap = mapView.getMap();
        // Zoom controls and scroll and zoom gestures are turned off, so touch cannot move the
        // camera. Camera moves come only from meFootAddMarker, and each one ends in
        // onCameraChangeFinish.
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });
        // Tapping any marker opens FootMapActivity with the whole footGpsList as a Serializable
        // extra, whichever marker was tapped. Returning true consumes the tap.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent(MyFootPrintTwoActivity.this, FootMapActivity.class);
                intent.putExtra("footMarkerList", (Serializable) footGpsList);
                MyFootPrintTwoActivity.this.startActivity(intent);
                return true;
            }
        });
        recyclerView_footprint.addHeaderView(vhead);
    }

    /**
     * footprint list request
     */
    private void footRequest(int mPage) {
        // Shows the footprint list and posts page mPage with FOOT_LOAD_NUMBER rows. The reply is
        // handled as what 900. As in tracklRequest, the parameter hides the field, and the 900
        // case decides replace versus append from the field.
        recyclerView_footprint.setVisibility(View.VISIBLE);
        recyclerView_track.setVisibility(View.GONE);
        if (NetWorkUtil.isNetOpen(mContext)) {
            loadingDialog.show();
            FootListRegisterBean registerBean = new FootListRegisterBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION
                    , "" + mPage
                    , "" + FOOT_LOAD_NUMBER
                    , "2.0.4");
            HttpUtils.PostHttp(registerBean, API.userFoot_list, handler, 900);
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * 获取头部数据
     */
    private void footMarkerNetWork(int mnPage) {
        // Requests the header data (counts and marker points) for the given page and page size.
        // The reply arrives as what 1000. Every caller passes 1.
        if (NetWorkUtil.isNetOpen(mContext)) {
            String baseBeanJson = new Gson().toJson(new BaseBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,AppConfig.VERSION));
            FootHeadBean baseBean = new FootHeadBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,AppConfig.VERSION
                    ,""+mnPage
                    ,""+FOOT_LOAD_NUMBER);
            HttpUtils.PostHttp(baseBean, "/userFoot/head", handler, 1000);
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * 删除我的足迹 OkHttp
     */
    private void userFootDelete(final String zujiID, final int position) {
        // Posts the delete request directly with OkHttpUtils instead of through the handler. The
        // JSON body goes through SpecUtils.encryptThreeDESECB first. The loading dialog is
        // dismissed in both callbacks before the result is checked.
        if (NetWorkUtil.isNetOpen(mContext)) {
            UsetFootDeleteRequestBean footDeleteRequestBean = new UsetFootDeleteRequestBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,AppConfig.VERSION, zujiID);
            String objStr = new Gson().toJson(footDeleteRequestBean);
            String encryptStr = SpecUtils.encryptThreeDESECB(objStr);
            loadingDialog.show();
            OkHttpUtils
                    .postString()
                    .mediaType(API.type)
                    .url(API.baseUrl + API.userFoot_delete)
                    .content(encryptStr)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("e", e.getMessage());
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.showToast("删除失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("response", response.toString());
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                            BaseResponse data = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                            // Only response code "200" changes local state; any other code shows
                            // the server's message and leaves the rows alone.
                            if ("200".equals(data.getResponseStat().getCode())) {
                                // The row is looked up by id, since a refresh can shift or clear
                                // the rows between the popup and this response.
                                int index = -1;
                                // The loop stops at the first matching id, because the condition
                                // index < 0 ends it once a row is found.
                                for (int k = 0; k < myAllFootList.size() && index < 0; k++) {
                                    if (TextUtils.equals(myAllFootList.get(k).getId(), zujiID)) {
                                        index = k;
                                    }
                                }
                                // When the deleted row is found and its isCuanFlag is false,
                                // entries with the same id are removed from
                                // DataRepository.allCuanList and the draft-box label is updated.
                                if (index >= 0 && !myAllFootList.get(index).isCuanFlag()) {
                                    for (int j=0;j<myAllFootList.size();j++){
                                        for (int i = 0; i < DataRepository.allCuanList.size(); i++) {

                                            if (TextUtils.equals(zujiID, DataRepository.allCuanList.get(i).getId())) {
                                                DataRepository.allCuanList.remove(DataRepository.allCuanList.get(i));
                                                setCText(DataRepository.allCuanList.size());
                                            }
                                        }
                                    }

                                }
                                LogUtil.e("总足迹List大小===:", myAllFootList.toString() + "==position==" + position);
                                // The row is removed only if it was found; the position argument
                                // is only logged. The header is then refetched so the counts and
                                // markers drop the deleted footprint.
                                if (index >= 0) {
                                    myAllFootList.remove(index);
                                }
                                fAdapter.notifyDataSetChanged();
                                footMarkerNetWork(1);

                            } else {
                                ToastUtil.showToast(data.getResponseStat().getMessage());
                            }
                        }
                    });
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    /**
     * 删除我的游记
     */
    private void userTreadDelete(final String cuanID, final int position) {
        // The travel delete posts plain Gson JSON, with no encryption step, and parses the reply
        // as FootResultData. On code "200" the matching row leaves traveAllList and the grid is
        // redrawn.
        if (NetWorkUtil.isNetOpen(mContext)) {
            UsetFootDeleteRequestBean footDeleteRequestBean = new UsetFootDeleteRequestBean(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM,AppConfig.VERSION, cuanID);
            loadingDialog.show();
            OkHttpUtils
                    .postString()
                    .mediaType(API.type)
                    .url(API.baseUrl + API.userTrack_delete)
                    .content(new Gson().toJson(footDeleteRequestBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("e", e.getMessage());
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.showToast("删除失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            if (loadingDialog.isLoading()) {
                                loadingDialog.dismiss();
                            }
                            LogUtil.e("response", response.toString());
                            FootResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), FootResultData.class);
                            if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                                // The row is looked up by id, since a refresh can shift or clear
                                // the rows between the popup and this response.
                                for (int k = 0; k < traveAllList.size(); k++) {
                                    if (TextUtils.equals(traveAllList.get(k).getId(), cuanID)) {
                                        traveAllList.remove(k);
                                        break;
                                    }
                                }
                                tAdapter.setAllData(traveAllList);
                                tAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(responseStatBean.getResponseStat().getMessage());
                            }
                        }
                    });
        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }
    }

    private void meFootAddMarker(List<UserFootGpsReturnBean.DataBean.FootGpsListBean> footGpsList) {
        // Records the screen size for resetMarks and then adds markers for at most two footprints.
        // If the list has fewer than 3 entries, all of them get markers; otherwise only the first
        // 2 do. For example, 1 point gives 1 marker and 5 points give 2. An empty list adds no
        // markers and leaves imageUrl and the camera unchanged.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;//屏幕宽度
        height = dm.heightPixels;//屏幕高度
        // Clearing the list does not wait for earlier image loads; addMarkers adds each marker
        // only once Glide delivers its bitmap.
        markerOptionsList.clear();
        if (footGpsList.size() < 3) {
            imgList.clear();
            for (int i = 0; i < footGpsList.size(); i++) {
                // Latitude and longitude come from strings, so a value Double.valueOf cannot parse
                // throws NumberFormatException here.
                LatLng latLng = new LatLng(Double.valueOf(footGpsList.get(i).getLat()),
                        Double.valueOf(footGpsList.get(i).getLng()));
                String imgUrl;
                // The first point centres the camera at zoom 3 and sets imageUrl, which resetMarks
                // uses as the icon for every cluster.
                if (i == 0) {
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(3f));
                    if (footGpsList.get(0).getFirstImg() != null && !"".equals(footGpsList.get(0).getFirstImg())) {
                        imageUrl = API.imgBaseUrl + footGpsList.get(0).getFirstImg();
                    } else {
                        //获取用户头像
                        imageUrl = "file://" + DataRepository.userHead;
                    }
                }
                if (footGpsList.get(i).getFirstImg() != null && !"".equals(footGpsList.get(i).getFirstImg())) {
                    imgUrl = API.imgBaseUrl + footGpsList.get(i).getFirstImg();
                } else {
                    //获取用户头像
                    imgUrl = "file://" + DataRepository.userHead;
                }
                imgList.add(imgUrl);
                addMarkers(imgUrl, latLng);
                LogUtil.e("==mol===", "" + markerOptionsList.size());
            }
        } else {
            imgList.clear();
            for (int i = 0; i < 2; i++) {
                LatLng latLng = new LatLng(Double.valueOf(footGpsList.get(i).getLat()),
                        Double.valueOf(footGpsList.get(i).getLng()));
                String imgUrl;
                if (i == 0) {
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(3f));
                    if (footGpsList.get(0).getFirstImg() != null && !"".equals(footGpsList.get(0).getFirstImg())) {
                        imageUrl = API.imgBaseUrl + footGpsList.get(0).getFirstImg();
                    } else {
                        //获取用户头像
                        imageUrl = "file://" + DataRepository.userHead;
                    }
                }
                if (footGpsList.get(i).getFirstImg() != null && !"".equals(footGpsList.get(i).getFirstImg())) {
                    imgUrl = API.imgBaseUrl + footGpsList.get(i).getFirstImg();
                } else {
                    //获取用户头像
                    imgUrl = "file://" + DataRepository.userHead;
                }
                imgList.add(imgUrl);
                addMarkers(imgUrl, latLng);
                LogUtil.e("==mol===", "" + markerOptionsList.size());
            }
        }
    }

    private void getFootShareOneDate(final FootPrintReturnBean.DataBean dataBean, String shareType, final int flag, final String title){

        // Requests share data for this footprint with the given shareType, using
        // AppConfig.PLATFORM, and sends the JSON through encryptThreeDESECB. If the reply is null
        // or its data field is null or empty, the method stops with a failure toast before the
        // code is checked.
        String id = dataBean.getId();

        if (NetWorkUtil.isNetOpen(mContext)) {
            String objJson = new Gson().toJson(new UsetFootOrTravelRequestBean(Repository.getTokenId(this),
                                            SpUtil.get(Repository.LOGIN_USER_ID, ""),AppConfig.PLATFORM,"2.0.3",dataBean.getId(),shareType,"2.0.4",""));
            final String encryptStr = SpecUtils.encryptThreeDESECB(objJson);

            OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.userFootOrTrack_share).content(encryptStr).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    LogUtil.e("e", String.valueOf(e.getMessage()));
                    ToastUtil.showToast("分享失败!");

                }

                @Override
                public void onResponse(String response) {
                    LogUtil.e("=dev==res===", response.toString());
                    ResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), ResultData.class);
                    if(responseStatBean == null || responseStatBean.getData() == null || responseStatBean.getData().equals("")){
                        ToastUtil.showToast("分享失败!");
                        return;
                    }
                    // The data field is decrypted and parsed into ResultData.DataBean, which
                    // supplies the share URL, share text, title and image.
                    String jsonStr= SpecUtils.decryptThreeDESECB(responseStatBean.getData());
                    ResultData.DataBean dataBean1 = JsonUtil.parseJsonToBean(jsonStr,ResultData.DataBean.class);
                    if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                        // The server's share URL is used only when the footprint has no htmlUrl of
                        // its own. flag 1, 2 or 3 is passed on to shareType as the platform; any
                        // other flag does nothing.
                        if (dataBean.getHtmlUrl() == null || "".equals(dataBean.getHtmlUrl())) {
                            dataBean.setHtmlUrl(dataBean1.getShareUrl());
                        }
                        dataBean.setFootShareText(dataBean1.getShareText());
                        if (flag == 1) {
                            shareType(1,dataBean,title,dataBean1);
                        } else if (flag == 2) {
                            shareType(2,dataBean,title,dataBean1);
                        } else if (flag == 3) {
                            shareType(3,dataBean,title,dataBean1);
                        }
                    }else {
                        ToastUtil.showToast("分享失败!");

                    }




                }
            });

        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }

    }
    private void updateFootTitle(String id,String title){
        // Sends the title typed in the share popup. The reply comes back as what 2000 and is only
        // logged.
        UpdateShareFootTitleBean updateShareFootTitleBean = new UpdateShareFootTitleBean(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID,""),id,title);
        HttpUtils.PostHttp(updateShareFootTitleBean,API.userFoot_updateFootTitle,handler,2000);
    }

    /**
     * 足迹更新并分享
     * @param dataBean
     * @param flag
     * @param shareType
     * @param cposition
     */
    private void getFootShareOneDate2(final FootPrintReturnBean.DataBean dataBean, final int flag,String shareType, final int cposition) {

        // Makes the same share request as getFootShareOneDate, with the platform fixed to "1". On
        // code "200" it does not share. Instead it opens sharePopwindow with the given flag, so
        // the user can edit the title before picking a platform.
        String id = dataBean.getId();

        if (NetWorkUtil.isNetOpen(mContext)) {
            String objJson = new Gson().toJson(new UsetFootOrTravelRequestBean(Repository.getTokenId(this),
                    SpUtil.get(Repository.LOGIN_USER_ID, ""),"1","2.0.3",dataBean.getId(),shareType,"2.0.4",""));

            final String encryptStr = SpecUtils.encryptThreeDESECB(objJson);

            OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.userFootOrTrack_share).content(encryptStr).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    LogUtil.e("e", String.valueOf(e.getMessage()));
                    ToastUtil.showToast("分享失败!");

                }

                @Override
                public void onResponse(String response) {
                    LogUtil.e("=dev==res===", response.toString());
                    ResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), ResultData.class);
                    if(responseStatBean == null || responseStatBean.getData() == null || responseStatBean.getData().equals("")){
                        ToastUtil.showToast("分享失败!");
                        return;
                    }
                    String jsonStr= SpecUtils.decryptThreeDESECB(responseStatBean.getData());
                    ResultData.DataBean dataBean1 = JsonUtil.parseJsonToBean(jsonStr,ResultData.DataBean.class);
                    // title starts empty, and the popup's title field is set from whatever value
                    // it holds when sharePopwindow is called.
                    String title = ""; //选中的标题 (或更新的标题)
                    if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                        if (dataBean.getHtmlUrl() == null || "".equals(dataBean.getHtmlUrl())) {
                            dataBean.setHtmlUrl(dataBean1.getShareUrl());
                        }

                        if (dataBean1.getTitle() != null || !"".equals(dataBean1.getTitle())) {
                            title = dataBean1.getTitle();
                        }
                        dataBean.setFootShareText(dataBean1.getShareText());
                        sharePopwindow(dataBean, flag, cposition,title);
                    }else {
                        ToastUtil.showToast("分享失败!");

                    }




                }
            });

        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }

    }

    /**
     * 游记分享请求
     * @param dataBean
     * @param shareType
     * @param flag
     */
    private void getTravelShareOneDate(final TravelFootReturnBean.DataBean dataBean, String shareType, final int flag) {

        // Requests share data for a travel note. Unlike the footprint path, htmlUrl is always
        // replaced with the server's share URL, and this happens before the response code is
        // checked.
        if (NetWorkUtil.isNetOpen(mContext)) {
            UsetFootOrTravelRequestBean usetFootOrTravelRequestBean=new UsetFootOrTravelRequestBean(Repository.getTokenId(this),
                    SpUtil.get(Repository.LOGIN_USER_ID, ""),"1","2.0.3",dataBean.getId(),shareType,"2.0.4","");
            String content = new Gson().toJson(usetFootOrTravelRequestBean);
            final String shareDataStr = SpecUtils.encryptThreeDESECB(content);
            OkHttpUtils.postString().mediaType(API.type).url(API.baseUrl + API.userFootOrTrack_share).content(shareDataStr).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    LogUtil.e("e", String.valueOf(e.getMessage()));
                    ToastUtil.showToast("分享失败!");
                }

                @Override
                public void onResponse(String response) {
                    LogUtil.e("response", response.toString());
                    BaseResponse responseStatBean = JsonUtil.parseJsonToBean(response.toString(), BaseResponse.class);
                    if(responseStatBean == null || responseStatBean.getData() == null || responseStatBean.getData().equals("")){
                        ToastUtil.showToast("分享失败!");
                        return;
                    }
                    String jsonStr= SpecUtils.decryptThreeDESECB(responseStatBean.getData());
                    ResultData.DataBean dataBean1 = JsonUtil.parseJsonToBean(jsonStr,ResultData.DataBean.class);

                    dataBean.setHtmlUrl(dataBean1.getShareUrl());

                    if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                        // The share count at tPosition is parsed as an int, so a non-numeric count
                        // throws. For example, "4" becomes "5" and the grid is redrawn.
                        int shareNum = Integer.parseInt(traveAllList.get(tPosition).getShareCount());
                        shareNum = shareNum + 1;
                        traveAllList.get(tPosition).setShareCount(String.valueOf(shareNum));
                        tAdapter.notifyDataSetChanged();

                        // flag 1 shares to WeChat friends and 2 to Moments; any other flag goes to
                        // Weibo.
                        if (flag == 1) {
                            shareType2(1,dataBean,dataBean1);
                        } else if (flag == 2) {
                            shareType2(2,dataBean,dataBean1);
                        } else {
                            shareType2(3,dataBean,dataBean1);
                        }
                    }else {
                        ToastUtil.showToast("分享失败!");

                    }




                }
            });

        } else {
            ToastUtil.showToast("网络异常,请检查网络!");
        }


    }

    /**
     * popupwindow 弹窗事件
     *
     * @param dataBean   holder
     * @param flag       分享 /删除
     * @param position   位置
     */
    private void sharePopwindow(final FootPrintReturnBean.DataBean dataBean, final int flag, final int position, String title) {

        // The popup is anchored to the first child of the content view. flag 0 inflates the share
        // layout with an editable title field. flag 1 inflates the edit/delete layout. Any other
        // flag leaves every view null. Each local variable is assigned exactly once on every
        // branch, because the listener needs the final variables.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        View popView;
        LinearLayout friend_share;//分享朋友圈按钮
        final ContainsEmojiEditText foot_share_title;//标题文本
        LinearLayout weixin_share;//微信分享
        LinearLayout xinlang_share;//新浪分享
        TextView cancel_share;//取消分享
        final Button btnCamera;//重新编辑
        final Button btnPhoto;//删除/分享朋友圈
        final TextView view;
        final Button btnCancel;
        Button bt_cancel;

        if (flag ==0) {

            popView = View.inflate(this, R.layout.popup_foot_details_more_share, null);
            friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
            weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
            xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
            cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);

            btnCamera = null;
            btnPhoto = null;
            view = null;
            btnCancel = null;
            bt_cancel = null;

            foot_share_title = (ContainsEmojiEditText) popView.findViewById(R.id.foot_share_title);
            //设置分享标题
            foot_share_title.setText(title);


        }else if (flag ==1 ) {

            popView = View.inflate(this, R.layout.popup_foot_more, null);
            btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
            btnPhoto = (Button) popView.findViewById(R.id.bt_addimage_photo);
            btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
            bt_cancel = (Button) popView.findViewById(R.id.bt_cancel);
            view = (TextView) popView.findViewById(R.id.tv_len);
            friend_share = null;
            xinlang_share = null;
            weixin_share = null;
            cancel_share = null;
            foot_share_title = null;
        }else {
            popView = null;
            friend_share = null;
            xinlang_share = null;
            weixin_share = null;
            cancel_share = null;
            btnCamera = null;
            btnPhoto = null;
            view = null;
            btnCancel = null;
            bt_cancel = null;
            foot_share_title = null;
        }
        //编辑/删除我的足迹
        if (flag ==1){

            // 重新编辑
            btnCamera.setVisibility(View.VISIBLE);//重新编辑
            btnPhoto.setVisibility(View.VISIBLE);//删除
            btnCancel.setVisibility(View.VISIBLE);//取消

            btnCamera.setText("重新编辑");
            btnPhoto.setText("删除");
            btnCancel.setText("取消");

        }

        //获取屏幕大小，自适应PopupWindow
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        //弹窗
        final PopupWindow popWindow = new PopupWindow(popView, width, height);

        popWindow.setAnimationStyle(R.style.AnimBottom);// 动画

        popWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        popWindow.setClippingEnabled(false);

        // An ACTION_UP on the popup that no child consumes dismisses it. Returning true consumes
        // every touch on the backdrop.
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
                // Each branch first sets shareType, the platform label umShareListener shows in
                // its failure and cancel toasts.
                switch (v.getId()) {
                    case R.id.id_friend_share://微信朋友圈分享
                        //朋友圈分享
                        shareType = "微信朋友圈";
                        getFootShareOneDate(dataBean, "1",2,foot_share_title.getText().toString());
                        break;
                    case R.id.id_weixin_share:
                        //微信好友开关
                        shareType = "微信好友";
                        getFootShareOneDate(dataBean, "1",1,foot_share_title.getText().toString());
                        break;
                    case R.id.id_xinlang_share:
                        //微博分享开关
                        shareType = "微博";
                        getFootShareOneDate(dataBean, "1",3,foot_share_title.getText().toString());
                        break;
                    // With flag 1, editing is allowed only when the footprint has a server id that
                    // is not empty and not "0". Otherwise a toast asks the user to wait, since the
                    // footprint has not finished uploading.
                    case R.id.bt_addimage_camera:
                        //编辑Foot
                        if (flag ==1 ){
                            if (dataBean.getId() != null && !"".equals(dataBean.getId())
                                    &&!dataBean.getId().equals("0")){
                                Intent intent = new Intent(MyFootPrintTwoActivity.this,EditFootActivty.class);
                                intent.putExtra("footBean",dataBean);
                                startActivity(intent);
                            }else {
                                ToastUtil.showToast("抱歉！足迹正在路上，请稍后编辑！");
                            }

                        }else {
                            //微信好友开关
                            shareType = "微信好友";
                            // The title must contain non-whitespace text before these buttons
                            // start a share; the id_*_share rows above do not check it.
                            if (foot_share_title.getText().toString().trim().isEmpty()){
                                ToastUtil.showToast("请为你的足迹写个标题吧!");
                            }else {
                                getFootShareOneDate(dataBean, "1",1,foot_share_title.getText().toString());
                            }

                        }
                        break;
                    case R.id.bt_addimage_photo:
                        //删除Foot/我的足迹
                        shareType = "微信朋友圈";
                        if (flag == 0){
                            //朋友圈分享
                            if (foot_share_title.getText().toString().trim().isEmpty()){
                                ToastUtil.showToast("请为你的足迹写个标题吧!");
                            }else {
                                getFootShareOneDate(dataBean, "1",2,foot_share_title.getText().toString());
                            }
                        }else {
                            // Deletion asks for confirmation in a separate dialog built on
                            // mContext, which stays up after the popup is dismissed at the end of
                            // this listener.
                            new AlertDialog(mContext).builder()
                                    .setTitle("删除足迹").setCancelable(false).setMsg("是否删除")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            userFootDelete(dataBean.getId(), position);
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();

                        }
                        break;
                    case R.id.bt_addimage_cancel:
                        shareType = "微博";
                        if (flag == 0){
                            //微博分享
                            if (foot_share_title.getText().toString().trim().isEmpty()){
                                ToastUtil.showToast("请为你的足迹写个标题吧!");
                            }else {
                                getFootShareOneDate(dataBean, "1",3,foot_share_title.getText().toString());
                            }
                        }else if (flag == 1){
                            popWindow.dismiss();
                        }
                        break;
                }
                // Every handled click ends by dismissing the popup, including ids with no case,
                // such as id_cancel_share.
                popWindow.dismiss();
            }
        };

        // Listeners are attached only to the views of the layout that was inflated for this flag.
        if (flag == 0){
            friend_share.setOnClickListener(listener);
            weixin_share.setOnClickListener(listener);
            xinlang_share.setOnClickListener(listener);
            cancel_share.setOnClickListener(listener);
        }else if (flag == 1){
            btnCamera.setOnClickListener(listener);
            btnPhoto.setOnClickListener(listener);
            btnCancel.setOnClickListener(listener);
            bt_cancel.setOnClickListener(listener);
        }

        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框、
        popWindow.setOutsideTouchable(true);
        // A translucent black backdrop. The existing comment above gives the reason for setting
        // any background.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // 设置好参数之后再show,显示PopupWindow
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

    }
    //分享平台名称，用于提示
    private String shareType;
    private void shareType(int type,FootPrintReturnBean.DataBean dataBean,String title,ResultData.DataBean dataBean1){

        //更新足迹Title
        updateFootTitle(dataBean.getId(),title);

        String gpsName;
        String nickName;
        String shareCount;

        gpsName = dataBean.getGpsName();
        nickName = dataBean.getNickName();
        shareCount = dataBean.getShareCount();
        String text = dataBean1.getShareText();
        String shareTitle = dataBean1.getTitle();

        String userId=SpUtil.get(Repository.LOGIN_USER_ID,"");
        String html;
        // The tracking query is appended with "&" when htmlUrl already has a query string and with
        // "?" otherwise. For example, ".../f?id=9" becomes ".../f?id=9&userId=..." and ".../f"
        // becomes ".../f?userId=...".
        if (dataBean.getHtmlUrl().contains("?")){
            html =  dataBean.getHtmlUrl()+"&userId="+userId+"&version="+ AppUtil.getVersion(MyApplication.getAppContent())+"&platform=android&isapp=2";
        }else {
            html =  dataBean.getHtmlUrl()+"?userId="+userId+"&version="+ AppUtil.getVersion(MyApplication.getAppContent())+"&platform=android&isapp=2";}

        String shareText;
        // Only an empty string triggers the fallback text built from gpsName; a null share text is
        // passed on unchanged. The same rule applies to the title below.
        if ("".equals(text)) {
            shareText = "旅程没有彩排，每一刻都是现场直播！这一刻，我在" + gpsName + "与你分享我的快乐";
        } else {
            shareText = text;
        }

        if ("".equals(shareTitle)){
            shareTitle = "你读万卷书，我行万里路";
        }

        String FUrl;
        // The image falls back to a fixed logo URL when the server gives none.
        if (dataBean1.getImage() != null && !"".equals(dataBean1.getImage())) {
            FUrl = dataBean1.getImage();
        } else {
            FUrl = "http://static.travelapp.example/icon_logo.png";
        }

        // type 1, 2 and 3 map to SHARE_MEDIA.WEIXIN, WEIXIN_CIRCLE and SINA; any other value
        // shares nothing.
        switch (type){//1:微信，2:朋友圈，3:微博
            case 1:
                new ShareAction(MyFootPrintTwoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(html)
                        .withTitle(shareTitle)
                        .withMedia(new UMImage(MyFootPrintTwoActivity.this,FUrl))
                        .share();
                break;
            case 2:
                new ShareAction(MyFootPrintTwoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(html)
                        .withTitle(shareTitle)
                        .withMedia(new UMImage(MyFootPrintTwoActivity.this,FUrl))
                        .share();
                break;
            case 3:
                new ShareAction(MyFootPrintTwoActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(shareText)
                        .withTargetUrl(html)
                        .withTitle(shareTitle)
                        .withMedia(new UMImage(MyFootPrintTwoActivity.this,FUrl))
                        .share();
                break;
        }


    }

    private void sharePopwindow2(final TravelFootReturnBean.DataBean dataBean, final int flag,final int position) {

        // Travel-note counterpart of sharePopwindow. flag 0 inflates a share layout with no title
        // field. flag 1 reuses the footprint edit/delete layout, hiding the edit button and
        // foot_popup_lines so only delete and cancel remain.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        View popView;
        LinearLayout friend_share;//分享朋友圈按钮
        LinearLayout weixin_share;//微信分享
        LinearLayout xinlang_share;//新浪分享
        TextView cancel_share;//取消分享
        final Button btnCamera;
        final Button btnPhoto;//删除/分享朋友圈
        final Button btnCancel;
        Button bt_cancel;

        if (flag ==0) {

            popView = View.inflate(this, R.layout.popup_details_more_share, null);
            friend_share = (LinearLayout) popView.findViewById(R.id.id_friend_share);
            weixin_share = (LinearLayout) popView.findViewById(R.id.id_weixin_share);
            xinlang_share = (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
            cancel_share = (TextView) popView.findViewById(R.id.id_cancel_share);

            btnCamera = null;
            btnPhoto = null;
            btnCancel = null;
            bt_cancel = null;

        }else if (flag ==1 ) {

            popView = View.inflate(this, R.layout.popup_foot_more, null);
            btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
            btnPhoto = (Button) popView.findViewById(R.id.bt_addimage_photo);
            btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
            bt_cancel = (Button) popView.findViewById(R.id.bt_cancel);
            friend_share = null;
            xinlang_share = null;
            weixin_share = null;
            cancel_share = null;
            View foot_popup_lines = popView.findViewById(R.id.foot_popup_lines);
            foot_popup_lines.setVisibility(View.GONE);

        }else {
            popView = null;
            friend_share = null;
            xinlang_share = null;
            weixin_share = null;
            cancel_share = null;
            btnCamera = null;
            btnPhoto = null;
            btnCancel = null;
            bt_cancel = null;
        }
        //删除我的游记
        if (flag ==1){

            btnCamera.setVisibility(View.GONE);
            btnPhoto.setVisibility(View.VISIBLE);//删除
            btnCancel.setVisibility(View.VISIBLE);//取消

            btnPhoto.setText("删除");
            btnCancel.setText("取消");

        }

        //获取屏幕大小，自适应PopupWindow
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        //弹窗
        final PopupWindow popWindow = new PopupWindow(popView, width, height);

        popWindow.setAnimationStyle(R.style.AnimBottom);// 动画

        popWindow.setFocusable(true);// 设置PopupWindow可获得焦点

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
                switch (v.getId()) {
                    case R.id.id_friend_share://微信朋友圈分享
                        //朋友圈分享
                        shareType = "微信朋友圈";
                        // Travel shares always send shareType "2" to the server; the third
                        // argument picks the platform in shareType2.
                        getTravelShareOneDate(dataBean, "2",2);
                        break;
                    case R.id.id_weixin_share:
                        //微信好友开关
                        shareType = "微信好友";
                        getTravelShareOneDate(dataBean, "2",1);
                        break;
                    case R.id.id_xinlang_share:
                        //微博分享开关
                        shareType = "微博";
                        getTravelShareOneDate(dataBean, "2",3);
                        break;
                    case R.id.bt_addimage_camera:
                        //微信好友开关
                        shareType = "微信好友";
                        getTravelShareOneDate(dataBean, "2",1);
                        break;
                    case R.id.bt_addimage_photo:
                        //删除我的游记
                        shareType = "微信朋友圈";
                        if (flag == 0){
                            //朋友圈分享
                            getTravelShareOneDate(dataBean, "2",2);
                        }else {
                            // Confirmed deletion calls userTreadDelete, which finds the row again
                            // by id when the reply arrives.
                            new AlertDialog(mContext).builder()
                                    .setTitle("删除游记").setCancelable(false).setMsg("是否删除")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            userTreadDelete(dataBean.getId(), position);
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();

                        }
                        break;
                    case R.id.bt_addimage_cancel:
                        shareType = "微博";
                        if (flag == 0){
                            //微博分享
                            getTravelShareOneDate(dataBean, "2",3);
                        }else if (flag == 1){
                            popWindow.dismiss();
                        }
                        break;
                }
                popWindow.dismiss();
            }
        };

        if (flag == 0){
            friend_share.setOnClickListener(listener);
            weixin_share.setOnClickListener(listener);
            xinlang_share.setOnClickListener(listener);
            cancel_share.setOnClickListener(listener);
        }else if (flag == 1){
            btnCamera.setOnClickListener(listener);
            btnPhoto.setOnClickListener(listener);
            btnCancel.setOnClickListener(listener);
            bt_cancel.setOnClickListener(listener);
        }

        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框、
        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // 设置好参数之后再show,显示PopupWindow
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

    }
    private void shareType2(int type,TravelFootReturnBean.DataBean dataBean,ResultData.DataBean dataBean1){

        // Everything shared for a travel note comes from the server reply: title, text, URL and
        // image. The URL gets the same query suffix as in shareType.
        String title = dataBean1.getTitle();
        String desc = dataBean1.getShareText();
        String html = dataBean1.getShareUrl();
        String img = dataBean1.getImage();

        String userId=SpUtil.get(Repository.LOGIN_USER_ID,"");
        String url;
        if (html.contains("?")){
            url =  html+"&userId="+userId+"&version="+ AppUtil.getVersion(MyApplication.getAppContent())+"&platform=android&isapp=2";
        }else {
            url =  html+"?userId="+userId+"&version="+ AppUtil.getVersion(MyApplication.getAppContent())+"&platform=android&isapp=2";
        }

        // A null or empty description becomes a single space, while a null title or image becomes
        // an empty string.
        if (desc != null && !desc.equals("")){
            desc  = desc;
        }else {
            desc = " ";
        }

        if (title != null && !"".equals(title)){
            title = title;
        }else {
            title = "";
        }
        if (img != null && !"".equals(img)) {
            img = img;
        }else {
            img = "";
        }

        switch (type){
            case 1:
                new ShareAction(MyFootPrintTwoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(url)
                        .withTitle(title)
                        .withMedia(new UMImage(mContext, img))
                        .share();
                break;
            case 2:
                new ShareAction(MyFootPrintTwoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(url)
                        .withTitle(title)
                        .withMedia(new UMImage(mContext, img))
                        .share();
                break;

            // The Weibo case always uses the fixed logo image, not img.
            case 3:
                new ShareAction(MyFootPrintTwoActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(desc)
                        .withTargetUrl(url)
                        .withTitle(title)
                        .withMedia(new UMImage(mContext, "http://static.travelapp.example/icon_logo.png"))
                        .share();
                break;
        }

    }

    /**
     * 加分
     */
    void  AddUserLiCheng(String id,String srcCord)
    {

        // Asks the server to award mileage for sharing the item with the given id and type.
        // MyHandler shows the awarded points on what 4321 and the error text on -4321.
        AddMilesRecordRequest addMilesRecordRequest = new AddMilesRecordRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM,
                AppConfig.VERSION_WX,
                id,
                srcCord);
        HttpUtils.PostHttp(addMilesRecordRequest, API.Get_ADD_UserLiCheng, handler, 4321);
    }


    /**
     * The share id and type come from the last message 200 or 400, not from the share that just
     * finished, because these fields are only set there.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            AddUserLiCheng(ShareId, fORt);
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

    /**
     * Message 0 rebuilds the clusters. Sending it from onCameraChangeFinish means resetMarks runs
     * after the map's callback has returned.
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
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        timeHandler.sendEmptyMessage(0);
    }

    private void resetMarks() {
        // Keeps only markers whose screen point falls within 0..width by 0..height. It then groups
        // them greedily: each marker joins the first cluster whose bounds contain its position,
        // and otherwise starts a new cluster. For example, with A first, B inside A's cluster
        // bounds and C outside them, the result is two clusters, {A, B} and {C}.
        System.out.println("markerOptionsList.size():" + markerOptionsList.size());
        Projection projection = mAMap.getProjection();
        markerOptionsListInView.clear();
        for (MarkerOptions mp : markerOptionsList) {
            Point p = projection.toScreenLocation(mp.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height) {
                markerOptionsListInView.add(mp);
            }
        }

        ArrayList<MyMarkerCluster> clustersMarker = new ArrayList<MyMarkerCluster>();
        for (MarkerOptions mp : markerOptionsListInView) {
            if (clustersMarker.size() == 0) {
                clustersMarker.add(new MyMarkerCluster(this, mp, projection, 60, true));
                continue;
            }
            boolean isIn = false;
            for (MyMarkerCluster cluster : clustersMarker) {
                if (cluster.getBounds().contains(mp.getPosition())) {
                    cluster.addMarker(mp);
                    isIn = true;
                    break;
                }
            }
            if (!isIn)
                clustersMarker.add(new MyMarkerCluster(this, mp, projection, 60, true));
        }

        // Every cluster gets the same icon, imageUrl, and the same number, the total foot count
        // parsed from cont. A foot count that is not numeric throws here.
        for (int i = 0; i < clustersMarker.size(); i++) {
            clustersMarker.get(i).setpositionAndIcon2(imageUrl, Integer.parseInt(cont.getFootNum()));
        }

        // The map is cleared first so that the markers from the previous call do not stay under
        // the new cluster markers.
        mAMap.clear();

        for (MyMarkerCluster cluster : clustersMarker) {
            mAMap.addMarker(cluster.getOptions());
        }
    }

    String imageUrl = "";

    private List<String> imgList = new ArrayList<>();

    private synchronized void addMarkers(String url, final LatLng latLng) {
        // Loads url through Glide as a 100 by 100 centre-cropped bitmap into an ImageView that is
        // never shown. It then rounds the bitmap, appends a marker option at latLng and
        // re-clusters. Because each image triggers its own resetMarks, the map is redrawn once per
        // loaded image, and markers are added in the order their loads finish.
        View view = null;
        ImageView markView;
        view = LayoutInflater.from(mContext).inflate(R.layout.lvxing_marker_custom, null);
        markView = (ImageView) view.findViewById(R.id.image_marker_icon);
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .centerCrop()
                .override(100, 100)
                .into(new BitmapImageViewTarget(markView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // A null bitmap, or a null result from ImageUtils.toRoundBitmap, adds no
                        // marker for this point.
                        if (resource != null) {
                            RoundedBitmapDrawable bitmap = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            bitmap.setCircular(true);
                            if (bitmap != null) {
                                Bitmap makerMap = ImageUtils.toRoundBitmap(bitmap.getBitmap());
                                if (makerMap != null) {
                                    MarkerOptions options = new MarkerOptions()
                                            .anchor(0.5f, 0.5f)
                                            .position(latLng)
                                            .icon(BitmapDescriptorFactory.fromBitmap(makerMap))
                                            .draggable(true);
                                    markerOptionsList.add(options);
                                    LogUtil.e("markerOptionsList", "===" + markerOptionsList.size());
                                    resetMarks();
                                }
                            }
                        }
                    }
                });
    }
    //将View转换成Bitmap
    private static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("=====MyFootPrint","onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("=====MyFootPrint","onRestart");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtil.e("=====MyFootPrint","onPostResume");
        if (intentFlag) {
            if (fAdapter != null) {
                fAdapter.setAllData(DataRepository.footPrintList);
            }
        } else {
            intentFlag = true;
        }
        setCText(DataRepository.allCuanList.size());
        resetMarks();
        if (PressFlag){
            view_footprint.setVisibility(View.VISIBLE);
            view_travels.setVisibility(View.GONE);
            btn_travels.setTextColor(getResources().getColor(R.color.black));
            btn_footprint.setTextColor(getResources().getColor(R.color.color_main));
            mPage = 1;
            traveAllList.clear();
            myAllFootList.clear();
            DataRepository.allCuanList.clear();
            setCText(DataRepository.allCuanList.size());
            fAdapter.setAllData(myAllFootList);
            footRequest(mPage);
            operationDB();
            PressFlag=false;

        }else {
            // PressFlag is false again after this method on both paths, so a later resume does not
            // repeat the reset.
            PressFlag=false;
        }
    }

    void setCText(int size){
        // Writes the draft-box label with the given count; callers pass
        // DataRepository.allCuanList.size().
        next.setText("攒稿箱(" + size + ")");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AMap MapView needs these lifecycle calls forwarded. mapView is checked for null
        // because it is only created by setFootprintHead inside initUI.
        if (mapView != null) {
            mapView.onResume();
        }
        LogUtil.e("=====MyFootPrint","onResume");
        MediaManage.resume();
    }

    @Override
    public void onPause() {
        // Leaving the screen stops all JCVideoPlayer videos and pauses MediaManage playback;
        // onResume resumes MediaManage.
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        LogUtil.e("=====MyFootPrint","onPause");
        JCVideoPlayer.releaseAllVideos();
        MediaManage.pause();
    }

    @Override
    public void onDestroy() {
        // Tears down the map and media, then clears the shared DataRepository lists so another
        // screen does not see this screen's rows. The receiver is unregistered, the flag makes
        // late messages no-ops, and both handlers drop the messages still queued.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        MediaManage.release();
        LogUtil.e("=====MyFootPrint","onDestroy");
        DataRepository.allCuanList.clear();
        DataRepository.dbcaCheList.clear();
        DataRepository.footPrintList.clear();
        unregisterReceiver(receiver);
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
        isDestroyedFlag = true;
        handler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is saved into the same bundle as the activity's own state.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Every message first dismisses the loading dialog. The codes are 200 (share a footprint), 300
     * (edit/delete a footprint), 400 (share a travel note), 500 (delete a travel note), 600
     * (collect a row into allCuanList), 900/800 (list pages), 1000 (header), 2000 (title saved),
     * 4321 (points), and negative codes for failures.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyedFlag) {
                return;
            }
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                // msg.obj carries the footprint row. Sharing fetches share data first and only
                // then opens the popup with the server's title.
                case 200: //单独分享时触发的分享事件
                    FootPrintReturnBean.DataBean dataBean = (FootPrintReturnBean.DataBean) msg.obj;
                    fORt = "4";
                    ShareId = dataBean.getId();
                    getFootShareOneDate2(dataBean, 0,"1",0);
                    break;
                case 300:
                    FootPrintReturnBean.DataBean delectBean = (FootPrintReturnBean.DataBean) msg.obj;
                    int position = msg.arg1;
                    sharePopwindow(delectBean, 1, position,"");
                    break;
                case 400:
                    TravelFootReturnBean.DataBean dataTBean = (TravelFootReturnBean.DataBean) msg.obj;
                    tPosition = msg.arg1;
                    fORt = "5";
                    ShareId = dataTBean.getId();
                    sharePopwindow2(dataTBean, 0,0);
                    break;
                case 500:
                    TravelFootReturnBean.DataBean delectTBean = (TravelFootReturnBean.DataBean) msg.obj;
                    int Tposition = msg.arg1;
                    sharePopwindow2(delectTBean, 1, Tposition);
                    break;
                // The row is added to both mfootAllcuan and DataRepository.allCuanList. The
                // draft-box label is not refreshed here; it updates in onPostResume or on a tab
                // switch.
                case 600:
                    FootPrintReturnBean.DataBean mfootAllBean = (FootPrintReturnBean.DataBean) msg.obj;
                    cposition = msg.arg1;
                    mfootAllcuan.add(mfootAllBean);
                    DataRepository.allCuanList.add(mfootAllBean);
                    break;
                case 700:
                    int arg1 = msg.arg1;
                    break;
                /**
                 * 足迹列表监听
                 */
                case 900:

                    // Both loading states end first, whether the page has rows or not.
                    recyclerView_footprint.loadMoreComplete();
                    recyclerView_footprint.refreshComplete();
                    String footJson = (String) msg.obj;
                    myFootList.clear();
                    checkFootList.clear();
                    myFootList = JsonUtil.parseJsonToList(footJson, new TypeToken<List<FootPrintReturnBean.DataBean>>() {
                    }.getType());
                    // Page 1 replaces everything: the loaded rows and DataRepository.footPrintList
                    // are cleared, and the local unuploaded rows go on top.
                    if (mPage == 1) {
                        myAllFootList.clear();
                        DataRepository.footPrintList.clear();
                        myAllFootList.addAll(0, DataRepository.dbcaCheList);
                    }
                    /**
                     * 移除服务器返回中与本地未上传缓存重复的足迹
                     */
                    // 先获取
                    List<Integer> dex = new ArrayList<>();
                    // For example, with a draft tagged A and reply rows tagged A, B and C, index 0
                    // is collected and only B and C remain.
                    for (int x = 0; x < DataRepository.dbcaCheList.size(); x++) {
                        for (int y = 0; y < myFootList.size(); y++) {
                            if (myFootList.get(y).getFootTag().equals(DataRepository.dbcaCheList.get(x).getFootTag())) {
                                dex.add(y);
                            }
                        }
                    }
                    if (dex != null && dex.size() > 0) {
                        // 先取出要移除的条目，避免按下标移除时下标错位
                        List<FootPrintReturnBean.DataBean> removeList = new ArrayList<>();
                        for (Integer data : dex) {
                            removeList.add(myFootList.get(data));
                        }
                        for (FootPrintReturnBean.DataBean data : removeList) {
                            myFootList.remove(data);
                        }
                    }
                    // Keeps the first row for each foot tag in reply order. For example, rows B, C
                    // and a second B become B and C.
                    if (myFootList != null && myFootList.size() > 0) {
                        for (int n = 0; n < myFootList.size(); n++) {
                            boolean flag = false;
                            for (int m = 0; m < temporaryList.size(); m++) {
                                if (myFootList.get(n).getFootTag().equals(temporaryList.get(m).getFootTag())) {
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                temporaryList.add(myFootList.get(n));
                            }
                        }
                        myFootList.clear();
                        myFootList.addAll(temporaryList);
                        temporaryList.clear();
                        for (int i = 0; i < myFootList.size(); i++) {
                            // Each remaining row is looked up in the local footprint table by foot
                            // tag. Any non-null result is replaced by a bean built from the first
                            // cached row and its files. Only a null query result keeps the server
                            // row, marked isDBdata false.
                            List<GoCacheMyFootModel> cacheFoot = footDao.query("foottag=?", new String[]{myFootList.get(i).getFootTag()});
                            if (cacheFoot != null) {
                                FootPrintReturnBean.DataBean dbFootPrint = new FootPrintReturnBean.DataBean();
                                footUploadList = new ArrayList<>();
                                List<GoCacheUpLoadFileModel> UploadDataList = null;
                                if (cacheFoot.size() > 0)
                                    UploadDataList = fileDao.query("foottag=?", new String[]{cacheFoot.get(0).getFootTag()});
                                if (UploadDataList != null) {
                                    for (int j = 0; j < UploadDataList.size(); j++) {
                                        FootPrintReturnBean.DataBean.UploadDataBean footUpload = new FootPrintReturnBean.DataBean.UploadDataBean();
                                        footUpload.setSort(UploadDataList.get(j).getSort());
                                        footUpload.setStada(UploadDataList.get(j).getStada());
                                        footUpload.setFileName(UploadDataList.get(j).getFileName());
                                        footUpload.setFileSize(UploadDataList.get(j).getFileSize());
                                        footUpload.setImgName1280(UploadDataList.get(j).getImgName1280());
                                        footUpload.setIsSource(String.valueOf(UploadDataList.get(j).getIsSource()));
                                        footUpload.setImgName480(UploadDataList.get(j).getCache_url());
                                        footUpload.setVedioHeadImg(UploadDataList.get(j).getVedioHeadImg());
                                        footUpload.setFileType(String.valueOf(UploadDataList.get(j).getFileType()));
                                        footUpload.setId(String.valueOf(UploadDataList.get(j).getFileId()));
                                        footUploadList.add(footUpload);
                                    }
                                }
                                dbFootPrint.setCity(cacheFoot.get(0).getCity());
                                dbFootPrint.setText(cacheFoot.get(0).getContentText());
                                dbFootPrint.setGpsName(cacheFoot.get(0).getGpsName());
                                dbFootPrint.setHtmlUrl(cacheFoot.get(0).getHtmlUrl());
                                dbFootPrint.setLat(cacheFoot.get(0).getLat());
                                dbFootPrint.setLng(cacheFoot.get(0).getLng());
                                dbFootPrint.setPubTime(cacheFoot.get(0).getPubTime());
                                dbFootPrint.setShareCount(cacheFoot.get(0).getShareCount());
                                dbFootPrint.setShareTime(cacheFoot.get(0).getShareTime());
                                dbFootPrint.setUserId(cacheFoot.get(0).getUserId());
                                dbFootPrint.setId(String.valueOf(cacheFoot.get(0).getFootId()));
                                dbFootPrint.setViewCount(String.valueOf(cacheFoot.get(0).getViewCount()));
                                dbFootPrint.setIsUpload(String.valueOf(cacheFoot.get(0).getIs_upload()));
                                dbFootPrint.setIsDBdata(true);
                                dbFootPrint.setUploadData(footUploadList);
                                checkFootList.add(dbFootPrint);
                            } else {
                                myFootList.get(i).setIsDBdata(false);
                                checkFootList.add(myFootList.get(i));
                            }
                        }
                        // The processed page is appended and then copied into
                        // DataRepository.footPrintList, which onReceive and onPostResume use to
                        // reload fAdapter.
                        myAllFootList.addAll(checkFootList);
                        DataRepository.footPrintList.clear();
                        DataRepository.footPrintList.addAll(myAllFootList);
                        fAdapter.notifyDataSetChanged();

                    } else {
                        // An empty or unparsed page leaves the rows as they are and only shows a
                        // toast. The toast says there is no data on page 1 and that loading is
                        // complete on later pages.
                        if (mPage == 1) {
                            ToastUtil.showToast("暂无数据");
                        } else {
                            ToastUtil.showToast("足迹加载完毕");
                        }
                    }

                    break;
                /**
                 * 游记列表监听
                 */
                case 800:
                    // A non-empty travel page replaces the rows when tPage is 1 and is appended
                    // otherwise. An empty page keeps the current rows and only shows a toast.
                    recyclerView_track.loadMoreComplete();
                    recyclerView_track.refreshComplete();
                    String traveLisJson = (String) msg.obj;
                    traveList.clear();
                    traveList = JsonUtil.parseJsonToList(traveLisJson, new TypeToken<List<TravelFootReturnBean.DataBean>>() {
                    }.getType());
                    if (traveList != null && traveList.size() > 0) {
                        if (tPage == 1) {
                            traveAllList.clear();
                        }
                        traveAllList.addAll(traveList);

                        tAdapter.setAllData(traveAllList);
                    } else {
                        if (tPage == 1) {
                            ToastUtil.showToast("暂无数据");
                        } else {
                            ToastUtil.showToast("游记加载完毕");
                        }

                    }
                    break;

                /**
                 * marke数据请求
                 */
                case 1000:
                    // A null reply or a missing footList stops here, leaving the header counts and
                    // markers as they were. Otherwise the count strings fill the header and the
                    // markers are rebuilt.
                    String markerJson = (String) msg.obj;
                    UserFootGpsReturnBean.DataBean gpsDataBean = JsonUtil.parseJsonToBean(markerJson, UserFootGpsReturnBean.DataBean.class);
                    if (gpsDataBean == null || gpsDataBean.getFootList() == null) {
                        break;
                    }
                    footGpsList = gpsDataBean.getFootList();
                    cont = gpsDataBean.getCount();
                    head_country.setText(cont.getCountryNum());
                    head_city.setText(cont.getCityNum());
                    head_footprint.setText(cont.getFootNum());
                    meFootAddMarker(footGpsList);
                    break;

                case 2000:
                    LogUtil.e("FOOT","Title更新成功!");
                    break;
                case 4321:{
                    String objStr = (String) msg.obj;
                    // The reply's mileage number is shown in the success toast.
                    AddMilesRecordResponse addMilesRecordResponse = JsonUtil.parseJsonToBean(objStr,AddMilesRecordResponse.class);
                    ToastUtil.showToast("分享成功! 获得"+addMilesRecordResponse.getMilesNum()+"积分");
                }break;
                case -900:
                    // A failed request ends the refresh and the load-more, and a failed load-more
                    // gives its page back so the next try asks for it again.
                    recyclerView_footprint.loadMoreComplete();
                    recyclerView_footprint.refreshComplete();
                    if (mPage > 1) {
                        mPage--;
                    }
                    // All loaded footprint rows are cleared on failure, not only the page that
                    // failed, so the list is empty until the next successful load.
                    myAllFootList.clear();
                    fAdapter.notifyDataSetChanged();
                    String ERROR_900 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_900);
                    break;
                // The travel failure works the same way: both loading states end, tPage steps back
                // unless it is 1, the grid is emptied and the error text is shown.
                case -800:
                    recyclerView_track.loadMoreComplete();
                    recyclerView_track.refreshComplete();
                    if (tPage > 1) {
                        tPage--;
                    }
                    traveAllList.clear();
                    tAdapter.setAllData(traveAllList);
                    String ERROR_800 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_800);
                    break;
                case -4321:{
                    // A failed mileage request only shows the error text that came with the
                    // message.
                    String ERROR_4321 = (String) msg.obj;
                    ToastUtil.showToast(ERROR_4321);
                }break;

            }
        }
    }

}
