/*
 * Shows the signed-in user's footprints on an AMap map and in a paged list with two tabs,
 * footprints and tracks, that share one pull-to-refresh list. mORt picks the tab and mPage or
 * tPage its page. Each page request appends rows to myAllFootList or traveAllList and puts a new
 * adapter on the list. The adapters get the MyHandler, and its message codes open share or delete
 * popups, collect entries into mfootAllcuan, or open a track's web page. Share requests go out
 * through Umeng ShareAction. A successful delete removes the row by id from the accumulated list.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.renvitix.lvcheng.track.view.FamiliarRecyclerView;
import com.renvitix.lvcheng.track.view.FamiliarRefreshRecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.track.CuanAllListActivity;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.adapter.MyFootprint_Adapter;
import com.renvitix.lvcheng.track.TravelDataBean_Adapter;
import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.track.FootListRegisterBean;
import com.renvitix.lvcheng.track.FootPrintReturnBean;
import com.renvitix.lvcheng.track.FootResultData;
import com.renvitix.lvcheng.track.TravelFootReturnBean;
import com.renvitix.lvcheng.track.UserFootGpsReturnBean;
import com.renvitix.lvcheng.track.UsetFootDeleteRequestBean;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.interf.MeTreadFootListView;
import com.renvitix.lvcheng.track.util.LoadMoreView;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.track.util.MediaManage;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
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
 * 我的足迹
 */

public class MyFootprint_Activity extends BaseActivity implements MeTreadFootListView {
    /**
     * Counter and entry point for the collected mfootAllcuan entries. A tap opens
     * CuanAllListActivity, and a footprint delete rewrites its text with the remaining count; it
     * is hidden while the track tab is active.
     */
    private TextView tv_cuan_file;
    private MapView mapView;
    private AMap mAMap;
    /**
     * Page size sent as the size field of both list requests. The response handlers decide the
     * last page by comparing with the literal 10, not with this field.
     */
    private int FOOT_LOAD_NUMBER = 10;
    private FamiliarRefreshRecyclerView refreshRecyclerView;
    private FamiliarRecyclerView recyclerView;
    private Button btn_footprint, btn_travels;
    private MyFootprint_Adapter mAdapter;
    private TextView next;

    private Context mContext;
    private ProgressBar pb_myfootprint;
    /**
     * Holds only the rows of the latest footprint response; it is replaced on every successful
     * response.
     */
    List<FootPrintReturnBean.DataBean> myFootList = new ArrayList<>();
    List<TravelFootReturnBean.DataBean> traveList = new ArrayList<>();
    /**
     * All footprint rows loaded so far, page after page; a page-1 response clears it first, and
     * the footprint adapter and delete handling work on this list.
     */
    List<FootPrintReturnBean.DataBean> myAllFootList = new ArrayList<>();
    /**
     * All track rows loaded so far, built like myAllFootList; handler code 700 indexes into it by
     * position.
     */
    List<TravelFootReturnBean.DataBean> traveAllList = new ArrayList<>();
    /**
     * Passed to both list adapters, so their messages are handled by MyHandler on this activity.
     */
    private MyHandler handler = new MyHandler();
    private TravelDataBean_Adapter tAdapter;
    /**
     * When true, a list request shows the central progress bar; pull refresh and load more set it
     * false because the list draws its own indicator.
     */
    private boolean isUpdate = true;
    /**
     * true while the footprint tab is active, false on the track tab; refresh and load more use it
     * to choose the request, and handler code 700 acts only when it is false.
     */
    private boolean mORt = true;
    /**
     * One-based page counters, one per tab; a value of 1 makes the response replace the
     * accumulated list instead of appending to it.
     */
    private int mPage = 1;
    private int tPage = 1;
    /**
     * Player passed to MyFootprint_Adapter and released in onDestroy.
     */
    MediaPlayer mPlayer;
    private AnimationDrawable animation;
    ImageView imgAnim, imgSwitch;

    /**
     * Footprint beans collected through handler code 600, in arrival order with no duplicate
     * check; passed whole to CuanAllListActivity and trimmed by userFootDelete.
     */
    private List<FootPrintReturnBean.DataBean> mfootAllcuan = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfootprint_ac);

        // A missing "login" preference counts as logged out, which sends the user to LoginActivity
        // and finishes this screen.
        boolean isLoging = SpUtil.get("login", false);
        if (!isLoging) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        mContext = this;
        // Created before any list request because the footprint response hands this player to its
        // adapter.
        mPlayer = new MediaPlayer();
        // Must run before any request, because the callbacks use refreshRecyclerView,
        // pb_myfootprint and mAMap.
        initUI(savedInstanceState);
        footMarkerNetWork();
        // An explicit false selects the track tab with the same colours and state that a tap on
        // btn_travels sets, but without resetting tPage, which is still 1 at this point.
        if (!getIntent().getBooleanExtra("flag", true)) {
            btn_footprint.setTextColor(getResources().getColor(R.color.register_text));
            btn_travels.setTextColor(getResources().getColor(R.color.shortcut_text));
            tv_cuan_file.setVisibility(View.GONE);
            isUpdate = true;
            mORt = false;
            tracklRequest(tPage);
        } else {
            footRequest(mPage);
        }
    }

    /**
     * Finds the views, wires the tab buttons and the back button, and puts the tab buttons and the
     * map into one header view above the list. It also installs the refresh and load-more
     * listeners that drive paging.
     */
    private void initUI(Bundle savedInstanceState) {

        tv_cuan_file = (TextView) findViewById(R.id.id_cuan_file);
        pb_myfootprint = (ProgressBar) findViewById(R.id.pb_myfootprint);
        tv_cuan_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list only opens when at least one entry has been collected; otherwise a
                // toast asks the user to add a footprint.
                if (mfootAllcuan != null && mfootAllcuan.size() > 0) {
                    Intent intent = new Intent(MyFootprint_Activity.this, CuanAllListActivity.class);
                    // The list travels as a Serializable extra, so its element type also has to
                    // serialize.
                    intent.putExtra("allCuanList", (Serializable) mfootAllcuan);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请添加足迹");
                }

            }
        });
        // The close button only finishes the activity.
        findViewById(R.id.ib_mefootprint_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        next = (TextView) findViewById(R.id.id_next);
        next.setVisibility(View.GONE);
        refreshRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.footprint_recyclerView);
        // Footer view shown by the list while load more is running.
        refreshRecyclerView.setLoadMoreView(new LoadMoreView(mContext));
        refreshRecyclerView.setColorSchemeColors(0xFFFF5000, Color.RED, Color.YELLOW, Color.GREEN);
        refreshRecyclerView.setLoadMoreEnabled(true);
        recyclerView = refreshRecyclerView.getFamiliarRecyclerView();

        // Inflated without a parent, then attached as the list header at addHeaderView below, so
        // the map and tab buttons scroll with the rows.
        View v = LinearLayout.inflate(mContext, R.layout.footprint_head, null);
        btn_footprint = (Button) v.findViewById(R.id.footprint_btn);
        btn_travels = (Button) v.findViewById(R.id.travels_btn);
        // The footprint button starts in the selected colour, matching the default tab that
        // onCreate loads.
        btn_footprint.setTextColor(getResources().getColor(R.color.shortcut_text));
        btn_footprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_travels.setTextColor(getResources().getColor(R.color.register_text));
                btn_footprint.setTextColor(getResources().getColor(R.color.shortcut_text));
                tv_cuan_file.setVisibility(View.VISIBLE);
                // A tab switch shows the central progress bar, since no list indicator is running.
                isUpdate = true;
                mORt = true;
                // Switching tabs resets that tab's page to 1 so the list is rebuilt; its first
                // page turns load-more back on.
                mPage = 1;
                footRequest(mPage);
            }
        });
        btn_travels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_footprint.setTextColor(getResources().getColor(R.color.register_text));
                btn_travels.setTextColor(getResources().getColor(R.color.shortcut_text));
                tv_cuan_file.setVisibility(View.GONE);
                mORt = false;
                isUpdate = true;
                tPage = 1;
                tracklRequest(tPage);
            }
        });

        // The map lives inside the list header. It needs the saved state here and needs the
        // lifecycle calls forwarded in onResume, onPause, onDestroy and onSaveInstanceState.
        mapView = (MapView) v.findViewById(R.id.footprint_amap);
        mapView.onCreate(savedInstanceState);
        mAMap = mapView.getMap();
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);

        // While a finger is on the map, the list is told not to intercept touches, so a drag pans
        // the map instead of scrolling the list. ACTION_UP gives touch handling back to the list.
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                } else {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        //添加顶部图
        recyclerView.addHeaderView(v);

        refreshRecyclerView.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Pull refresh reloads page 1 of the current tab only; the other tab's counter and
                // list stay as they were.
                isUpdate = false;
                if (mORt) {
                    mPage = 1;
                    footRequest(mPage);
                } else {
                    tPage = 1;
                    tracklRequest(tPage);
                }
            }
        });
        refreshRecyclerView.setOnLoadMoreListener(new FamiliarRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter goes up before the request; a failed request rolls it back.
                isUpdate = false;
                // Load more always increments the counter before the request goes out, so the
                // response handler sees a page greater than 1 and appends rows.
                if (mORt) {
                    mPage++;
                    footRequest(mPage);
                } else {
                    tPage++;
                    tracklRequest(tPage);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Map and media playback must follow the activity lifecycle; MediaManage is resumed
        // alongside the map.
        mapView.onResume();
        MediaManage.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops every JCVideoPlayer video and pauses MediaManage audio.
        mapView.onPause();
        JCVideoPlayer.releaseAllVideos();
        MediaManage.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPlayer is released here, so the footprint adapter that holds it must not play after
        // this point.
        mapView.onDestroy();
        MediaManage.release();
        mPlayer.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state that mapView.onCreate reads back in initUI.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 痕迹列表请求
     */
    private void tracklRequest(int tPage) {
        if (isUpdate) {
            pb_myfootprint.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.userTrack_list)
                .content(new Gson().toJson(new FootListRegisterBean(MyApplication.tokenId, SpUtil.get("user_id", ""), "1", "2.0", "" + tPage, "" + FOOT_LOAD_NUMBER, null)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Both list indicators are stopped on error, whichever one started the
                        // request.
                        refreshRecyclerView.pullRefreshComplete();
                        refreshRecyclerView.loadMoreComplete();
                        pb_myfootprint.setVisibility(View.GONE);
                        // Rolls back only if the counter still holds the failed page. Example:
                        // load more moves tPage from 2 to 3, and page 3 fails, so tPage returns to
                        // 2. If a pull refresh has reset it to 1 in the meantime, the values
                        // differ and nothing changes.
                        if (tPage > 1 && MyFootprint_Activity.this.tPage == tPage) {
                            MyFootprint_Activity.this.tPage = tPage - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("MyFootpring_Tread", response.toString());
                        pb_myfootprint.setVisibility(View.GONE);
                        TravelFootReturnBean travelFootReturnBean = JsonUtil.parseJsonToBean(response.toString(), TravelFootReturnBean.class);
                        refreshRecyclerView.pullRefreshComplete();
                        refreshRecyclerView.loadMoreComplete();
                        // Only response code "200" changes the list; any other code stops the
                        // indicators and leaves everything else untouched, with no message.
                        if ("200".equals(travelFootReturnBean.getResponseStat().getCode())) {
                            // The list cleared here is the previous page's object, whose rows were
                            // already copied into traveAllList, so the accumulated list keeps them
                            // before traveList is replaced.
                            traveList.clear();
                            traveList = travelFootReturnBean.getData();
                            if (traveList != null && traveList.size() > 0) {
                                // Page 1 starts the list over and turns load more back on, after
                                // an earlier short page may have turned it off.
                                if (tPage == 1) {
                                    traveAllList.clear();
                                    refreshRecyclerView.setLoadMoreEnabled(true);
                                }
                                traveAllList.addAll(traveList);
                                //禁用自动加载更多
                                if (traveList.size() < 10) {
                                    refreshRecyclerView.loadMoreComplete();
                                    refreshRecyclerView.setLoadMoreEnabled(false);
                                }
                                // A new adapter over the whole accumulated list is built and set
                                // on every successful page.
                                tAdapter = new TravelDataBean_Adapter(MyFootprint_Activity.this, traveAllList, handler);
                                refreshRecyclerView.setAdapter(tAdapter);
                            } else {
                                // An empty page leaves traveAllList and load more as they were,
                                // and tPage keeps the requested number.
                                ToastUtil.showToast("暂无数据");
                            }
                        }
                    }
                });


    }

    /**
     * 响应我的足迹
     */
    private void footRequest(int mPage) {
        if (isUpdate) {
            pb_myfootprint.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.userFoot_list)
                .content(new Gson().toJson(new FootListRegisterBean(MyApplication.tokenId, SpUtil.get("user_id", ""), "1", "2.0", "" + mPage, "" + FOOT_LOAD_NUMBER, null)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        refreshRecyclerView.pullRefreshComplete();
                        refreshRecyclerView.loadMoreComplete();
                        pb_myfootprint.setVisibility(View.GONE);
                        // Same conditional rollback as in tracklRequest, applied to mPage.
                        if (mPage > 1 && MyFootprint_Activity.this.mPage == mPage) {
                            MyFootprint_Activity.this.mPage = mPage - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("MyFootprint_Activity", response.toString());
                        pb_myfootprint.setVisibility(View.GONE);
                        FootPrintReturnBean footPrintReturnBean = JsonUtil.parseJsonToBean(response.toString(), FootPrintReturnBean.class);
                        refreshRecyclerView.pullRefreshComplete();
                        refreshRecyclerView.loadMoreComplete();
                        if ("200".equals(footPrintReturnBean.getResponseStat().getCode())) {
                            // Clears the previous page's list object, whose rows are already in
                            // myAllFootList, before it is replaced by the new page.
                            myFootList.clear();
                            myFootList = footPrintReturnBean.getData();
                            if (myFootList != null && myFootList.size() > 0) {
                                // Page 1 empties the accumulated list and turns load more back on.
                                if (mPage == 1) {
                                    myAllFootList.clear();
                                    refreshRecyclerView.setLoadMoreEnabled(true);
                                }
                                myAllFootList.addAll(myFootList);
                                //禁用自动加载更多
                                if (myFootList.size() < 10) {
                                    refreshRecyclerView.loadMoreComplete();
                                    refreshRecyclerView.setLoadMoreEnabled(false);
                                }
                                // The adapter receives the counter view, the shared player, this
                                // activity as its MeTreadFootListView and the handler, along with
                                // all rows loaded so far.
                                mAdapter = new MyFootprint_Adapter(MyFootprint_Activity.this, tv_cuan_file, mPlayer, MyFootprint_Activity.this, myAllFootList, handler);
                                refreshRecyclerView.setAdapter(mAdapter);
                                tv_cuan_file.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showToast("暂无数据");
                            }
                        }
                    }
                });
    }

    /**
     * 足迹地图标点请求
     */
    private void footMarkerNetWork() {
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.userFoot_queryFootGps)
                .content(new Gson().toJson(new BaseBean(MyApplication.tokenId, SpUtil.get("user_id", ""), "1", "2.0")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response.toString());
                        UserFootGpsReturnBean userFootGpsReturnBean = JsonUtil.parseJsonToBean(response.toString(), UserFootGpsReturnBean.class);
                        if ("200".equals(userFootGpsReturnBean.getResponseStat().getCode())) {
                            // The point list goes straight to meFootAddMarker, which reads its
                            // size without a null check.
                            List<UserFootGpsReturnBean.DataBean.FootGpsListBean> footGpsList = userFootGpsReturnBean.getData().getFootGpsList();
                            meFootAddMarker(footGpsList);
                        }
                    }
                });
    }

    /**
     * 足迹删除
     */
    private void userFootDelete(String zujiID) {
        pb_myfootprint.setVisibility(View.VISIBLE);
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.userFoot_delete)
                .content(new Gson().toJson(new UsetFootDeleteRequestBean(MyApplication.tokenId, SpUtil.get("user_id", ""), "1", "2.0", zujiID)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pb_myfootprint.setVisibility(View.GONE);
                        ToastUtil.showToast("删除失败");
                        LogUtil.e("e", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response.toString());
                        pb_myfootprint.setVisibility(View.GONE);
                        FootResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), FootResultData.class);
                        if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                            // When the item's isCuanFlag() is false, every entry in mfootAllcuan
                            // whose id matches the deleted item's id is dropped from it, and the
                            // counter in tv_cuan_file is rewritten after each removal. The row is
                            // looked up by id, since a refresh can shift positions meanwhile.
                            int index = findFootIndex(zujiID);
                            // A negative index means the row is no longer loaded, for example
                            // after a refresh, so the server deletion stands while the local lists
                            // stay unchanged.
                            if (index >= 0) {
                                if (!myAllFootList.get(index).isCuanFlag()) {
                                    // Walks backwards so that remove(i) does not shift an
                                    // unvisited entry into the slot just checked.
                                    for (int i = mfootAllcuan.size() - 1; i >= 0; i--) {
                                        if (TextUtils.equals(zujiID, mfootAllcuan.get(i).getId())) {
                                            mfootAllcuan.remove(i);
                                            tv_cuan_file.setText(mfootAllcuan.size() + "");
                                        }
                                    }
                                }
                                myAllFootList.remove(index);
                                // The adapter receives the same list object, now one row shorter.
                                mAdapter.setAllData(myAllFootList);
                            }
                        } else {
                            ToastUtil.showToast(responseStatBean.getResponseStat().getMessage());
                        }
                    }
                });
    }

    /**
     * Linear search of myAllFootList for the first row whose id equals the argument, returning -1
     * when none matches. TextUtils.equals treats two null ids as equal.
     */
    private int findFootIndex(String id) {
        for (int k = 0; k < myAllFootList.size(); k++) {
            if (TextUtils.equals(myAllFootList.get(k).getId(), id)) {
                return k;
            }
        }
        return -1;
    }

    /**
     * 痕迹删除
     */
    private void userTreadDelete(String cuanID) {
        pb_myfootprint.setVisibility(View.VISIBLE);
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.userTrack_delete)
                .content(new Gson().toJson(new UsetFootDeleteRequestBean(MyApplication.tokenId, SpUtil.get("user_id", ""), "1", "2.0", cuanID)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pb_myfootprint.setVisibility(View.GONE);
                        ToastUtil.showToast("删除失败");
                        LogUtil.e("e", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response.toString());
                        pb_myfootprint.setVisibility(View.GONE);
                        FootResultData responseStatBean = JsonUtil.parseJsonToBean(response.toString(), FootResultData.class);
                        if ("200".equals(responseStatBean.getResponseStat().getCode())) {
                            // The row is looked up by id, since a refresh can shift positions
                            // meanwhile, and the adapter is notified in full.
                            for (int k = 0; k < traveAllList.size(); k++) {
                                if (TextUtils.equals(traveAllList.get(k).getId(), cuanID)) {
                                    traveAllList.remove(k);
                                    // The adapter gets the shortened list and a full refresh
                                    // notification.
                                    tAdapter.setAllData(traveAllList);
                                    tAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.showToast(responseStatBean.getResponseStat().getMessage());
                        }
                    }
                });
    }

    /**
     * 地图标点
     *
     * @param footGpsList
     */
    private void meFootAddMarker(List<UserFootGpsReturnBean.DataBean.FootGpsListBean> footGpsList) {
        for (int i = 0; i < footGpsList.size(); i++) {
            LatLng latLng = new LatLng(Double.valueOf(footGpsList.get(i).getLat()), Double.valueOf(footGpsList.get(i).getLng()));
            MarkerOptions marker = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.user_foot_point));
            // Only the first point moves the camera, centring on it at zoom level 3, so the map
            // opens on that point at a wide view; later points only add markers.
            if (i == 0) {
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(3f));
            }
            mAMap.addMarker(marker);
        }
    }

    @Override
    public void setMeTreadFootListView(View view, int postion) {
        view.getId();
    }


    /**
     * Inner handler built as an activity field, so it runs messages on the looper of the thread
     * that creates the activity.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what selects the action: 200 and 300 open the footprint popup in share or delete
            // mode, and 400 and 500 do the same for tracks. 600 collects a footprint into
            // mfootAllcuan, and 700 opens a track's web page for the position in arg1.
            switch (msg.what) {
                case 200:
                    // The sender must attach a FootPrintReturnBean.DataBean as obj for codes 200,
                    // 300 and 600, and a TravelFootReturnBean.DataBean for 400 and 500; any other
                    // type fails the cast.
                    FootPrintReturnBean.DataBean dataBean = (FootPrintReturnBean.DataBean) msg.obj;
                    /**
                     * 响应分享
                     */
                    sharePopwindow(dataBean, 0, 0);
                    break;
                case 300:
                    FootPrintReturnBean.DataBean delectBean = (FootPrintReturnBean.DataBean) msg.obj;
                    int postion = msg.arg1;
                    /**
                     * 响应删除
                     */
                    sharePopwindow(delectBean, 1, postion);
                    break;
                case 400:
                    TravelFootReturnBean.DataBean dataTBean = (TravelFootReturnBean.DataBean) msg.obj;
                    sharePopwindow2(dataTBean, 0, 0);
                    break;
                case 500:
                    TravelFootReturnBean.DataBean delectTBean = (TravelFootReturnBean.DataBean) msg.obj;
                    int Tposition = msg.arg1;
                    sharePopwindow2(delectTBean, 1, Tposition);
                    break;
                case 600:
                    //存缓存
                    FootPrintReturnBean.DataBean mfootAllBean = (FootPrintReturnBean.DataBean) msg.obj;
                    // Each message adds another entry, so the same bean sent twice is counted
                    // twice.
                    mfootAllcuan.add(mfootAllBean);
                    break;
                case 700:
                    int htmlposition = msg.arg1;
                    // arg1 is a position in traveAllList, so the page opens only while the track
                    // tab is active.
                    if (!mORt) {
                        Intent intent = new Intent(MyFootprint_Activity.this, TreadFootWebViewActivity.class);
                        intent.putExtra("tread_h5", traveAllList.get(htmlposition).getHtmlUrl());
                        intent.putExtra("title", traveAllList.get(htmlposition).getTitle());
                        startActivity(intent);
                    }
                    break;

            }
        }
    }

    /**
     * 足迹分享/删除弹窗
     */
    private void sharePopwindow(FootPrintReturnBean.DataBean dataBean, int flag, final int position) {
        // Anchors the popup on the first child of the content frame, that is, the root of the
        // activity layout.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_foot_more, null);
        Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        Button btnPhoto = (Button) popView.findViewById(R.id.bt_addimage_photo);
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
        Button bt_cancel = (Button) popView.findViewById(R.id.bt_cancel);
        TextView tv_len = (TextView) popView.findViewById(R.id.tv_len);
        // Share mode labels the three buttons with the share targets that shareType's flags 1, 2
        // and 3 use.
        if (flag == 0) {
            btnCamera.setVisibility(View.VISIBLE);
            btnPhoto.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            bt_cancel.setVisibility(View.VISIBLE);
            tv_len.setVisibility(View.VISIBLE);
            btnCamera.setText("微信好友");
            btnPhoto.setText("微信朋友圈");
            btnCancel.setText("微博分享");
            bt_cancel.setTag("取消");
        } else if (flag == 1) {
            // Delete mode hides the first button and reuses the second as delete and the third as
            // cancel, so the click listener must check flag to tell them apart.
            btnCamera.setVisibility(View.GONE);
            btnPhoto.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnPhoto.setText("删除");
            btnCancel.setText("取消");
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup spans the whole screen, and its translucent background covers the activity.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        // The touch is consumed, and every ACTION_UP on the popup root dismisses it.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        // One listener serves all four buttons. bt_cancel matches no case and only reaches the
        // final dismiss.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_addimage_camera:
                        // The label is set before sharing because umShareListener reads shareType
                        // when it shows its toast.
                        shareType = "微信好友";
                        shareType(1, dataBean);
                        break;
                    case R.id.bt_addimage_photo:
                        shareType = "微信朋友圈";
                        if (flag == 0) {
                            shareType(2, dataBean);
                        } else {
                            // In delete mode the second button sends the delete request for this
                            // bean's id.
                            userFootDelete(dataBean.getId());
                        }
                        break;
                    case R.id.bt_addimage_cancel:
                        shareType = "微博";
                        if (flag == 0) {
                            shareType(3, dataBean);
                        } else {
                            popWindow.dismiss();
                        }
                        break;
                }
                // Runs after every button, including after a share or delete request has been
                // started.
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnPhoto.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        bt_cancel.setOnClickListener(listener);

        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Label shown in the share result toasts; it holds whichever value was set last.
     */
    private String shareType;
    /**
     * Result callback shared by both share paths; each outcome shows a short toast prefixed with
     * shareType.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getApplication(), shareType + "分享成功", Toast.LENGTH_SHORT).show();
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
     * Shares a footprint: flag 1 goes to WEIXIN, 2 to WEIXIN_CIRCLE and 3 to SINA, with the same
     * title and text. The text embeds the bean's gpsName, the link is its htmlUrl, and the image
     * is the bean's first image URL or a default logo. Any other flag does nothing.
     */
    private void shareType(int flag, FootPrintReturnBean.DataBean dataBean) {
        String content = dataBean.getGpsName();//定位位置
        dataBean.getNickName();
        String url = dataBean.getHtmlUrl();
        dataBean.getShareCount();
        String imgBaseUrl = "http://static.footapp.example/icon_logo.png";
        // The default logo is used when the image list is null or empty.
        if (dataBean.getImageURLList() != null && dataBean.getImageURLList().size() > 0) {
            imgBaseUrl = dataBean.getImageURLList().get(0);
        }
        switch (flag) {
            case 1:
                new ShareAction(MyFootprint_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withText("旅程没有彩排，每一刻都是现场直播！这一刻，我在" + content +
                                "与你分享我的快乐").withTargetUrl(url)
                        .withTitle("你读万卷书，我行万里路")
                        .withMedia(new UMImage(this, imgBaseUrl)).share();
                break;
            case 2:
                new ShareAction(MyFootprint_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withText("旅程没有彩排，每一刻都是现场直播！这一刻，我在" + content +
                                "与你分享我的快乐").withTargetUrl(url)
                        .withTitle("你读万卷书，我行万里路")
                        .withMedia(new UMImage(this, imgBaseUrl)).share();
                break;
            case 3:
                new ShareAction(MyFootprint_Activity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withText("旅程没有彩排，每一刻都是现场直播！这一刻，我在" + content +
                                "与你分享我的快乐").withTargetUrl(url)
                        .withTitle("你读万卷书，我行万里路")
                        .withMedia(new UMImage(this, imgBaseUrl)).share();
                break;
        }
    }

    /**
     * Track version of sharePopwindow, with the same layout, buttons and dismiss rules. It sends
     * shares to shareType2 and deletes to userTreadDelete, and it never sets shareType.
     */
    private void sharePopwindow2(TravelFootReturnBean.DataBean dataBean, int flag, final int position) {
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_foot_more, null);
        Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        Button btnPhoto = (Button) popView.findViewById(R.id.bt_addimage_photo);
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
        Button bt_cancel = (Button) popView.findViewById(R.id.bt_cancel);
        TextView tv_len = (TextView) popView.findViewById(R.id.tv_len);
        if (flag == 0) {
            btnCamera.setVisibility(View.VISIBLE);
            btnPhoto.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            bt_cancel.setVisibility(View.VISIBLE);
            tv_len.setVisibility(View.VISIBLE);
            btnCamera.setText("微信好友");
            btnPhoto.setText("微信朋友圈");
            btnCancel.setText("微博分享");
            // In share mode the fourth button is labelled "取消".
            bt_cancel.setText("取消");
        } else if (flag == 1) {
            btnCamera.setVisibility(View.GONE);
            btnPhoto.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnPhoto.setText("删除");
            btnCancel.setText("取消");
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_addimage_camera:
                        shareType2(1, dataBean);
                        break;
                    case R.id.bt_addimage_photo:
                        if (flag == 0) {
                            shareType2(2, dataBean);
                        } else {
                            // In delete mode the second button deletes the track with this bean's
                            // id.
                            userTreadDelete(dataBean.getId());
                        }
                        break;
                    case R.id.bt_addimage_cancel:
                        if (flag == 0) {
                            shareType2(3, dataBean);
                        } else {
                            popWindow.dismiss();
                        }
                        break;
                }
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnPhoto.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        bt_cancel.setOnClickListener(listener);
        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shares a track with its own title, description and htmlUrl: flag 1 goes to WEIXIN, 2 to
     * WEIXIN_CIRCLE and 3 to SINA. The image URL is API.imgBaseUrl followed by the bean's imgName,
     * except that SINA always gets the fixed logo.
     */
    private void shareType2(int flag, TravelFootReturnBean.DataBean dataBean) {
        String title = dataBean.getTitle();
        String content = dataBean.getDesc();
        String htmlUrl = dataBean.getHtmlUrl();
        String imgBaseUrl = API.imgBaseUrl + dataBean.getImgName();
        switch (flag) {
            case 1:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withText(content).withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(mContext, imgBaseUrl)).share();
                break;
            case 2:

                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withText(content).withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(mContext, imgBaseUrl)).share();

                break;
            case 3:
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withText(content).withTargetUrl(htmlUrl)
                        .withTitle(title)
                        .withMedia(new UMImage(mContext, "http://static.footapp.example/icon_logo.png")).share();
                break;
        }
    }
}
