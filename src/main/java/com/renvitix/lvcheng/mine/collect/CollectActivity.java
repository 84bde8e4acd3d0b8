/*
 * Shows the signed-in user's saved places in five categories picked by tabs, fetching one page at
 * a time from "/user/collect" into a pull-to-refresh XRecyclerView. Every request goes through
 * initData, which posts the user id, the category code mType and the page number. The reply
 * arrives in CollectHandler, which parses it into mData, and setupData then appends the matching
 * category list to the shared data list that CollectAdapter also reads. The same handler receives
 * row taps from the adapter as message 666 and opens a detail screen chosen by the row's source
 * type. Tab changes, pull-to-refresh and an EventBus "IS_COLLECT" event all empty the list and
 * restart at page 1, while load-more keeps the list and moves to the next page.
 */
package com.renvitix.lvcheng.mine.collect;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.activity.RimDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.SpotDetailsActivity;
import com.renvitix.lvcheng.bourn.activity.museum.MuseumActivity;
import com.renvitix.lvcheng.bourn.bean.CollectBean;
import com.renvitix.lvcheng.bourn.event.EventResult;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectActivity extends BaseActivity {

    private Context mContext;

    /**
     * Page number sent by the next initData call. It starts at 1, is reset to 1 by refresh, tab
     * change and the IS_COLLECT event, and only load-more increments it: after two load-mores from
     * a fresh list it is 3, so the request asks for the third page.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every request, passed as a string alongside the page number, which is
     * converted with String.valueOf.
     */
    private String pageCount = "10";
    /**
     * Category code "1" to "5", sent to the server and used by setupData to pick a list in mData:
     * 1 viewspot, 2 foot, 3 hotel, 4 shopping, 5 recreation; any other value makes setupData add
     * nothing.
     */
    private String mType;
    /**
     * Shown at the start of each request and dismissed by CollectHandler on the next message it
     * handles.
     */
    private LoadingDialog loadingDialog;
    /**
     * Rows on screen. CollectAdapter holds this same list instance, so it must be cleared and
     * filled in place, never reassigned, and every change followed by notifyDataSetChanged.
     */
    private List<CollectType> data = new ArrayList<>();

    /**
     * These fields are assigned by CollectActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they must not be private.
     */
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    /**
     * The five category tabs; the selected one gets the main color and an indicator drawable under
     * its text (see initClick and setView).
     */
    @BindView(R.id.tv_collect_spot)
    TextView tv_spot;
    @BindView(R.id.tv_collect_food)
    TextView tv_food;
    @BindView(R.id.tv_collect_zhusu)
    TextView tv_zhusu;
    @BindView(R.id.tv_collect_shopping)
    TextView tv_shopping;
    @BindView(R.id.tv_collect_yule)
    TextView tv_yule;
    @BindView(R.id.rlv_collect)
    XRecyclerView riv_collect;
    @BindView(R.id.rl_collect)
    LinearLayout rlCollect;

    private CollectAdapter collectAdapter;
    /**
     * Latest parsed reply, replaced on each 200 message and read only by setupData right after it
     * is assigned.
     */
    private CollectBean.DataBean mData;
    /**
     * Created while the activity is constructed on the main thread, so both network replies and
     * adapter clicks are handled there; the same instance is handed to HttpUtils and to
     * CollectAdapter.
     */
    private CollectHandler collectHandler = new CollectHandler();


    /**
     * Order matters: views must be bound before tvRightTitle is hidden and before initView touches
     * riv_collect, and mType must be set before initData builds the first request. The EventBus
     * registration here is paired with unregister in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext);
        setTitleBtn("\u6211\u7684\u6536\u85cf");
        tvRightTitle.setVisibility(View.GONE);

        mType = "1";  //默认显示景点收藏
        initView();
        initData();
        initClick();
        EventBus.getDefault().register(this);

    }

    /**
     * Attaches the adapter and a vertical layout manager and wires pull-to-refresh and load-more,
     * both of which end in initData; CollectHandler later calls refreshComplete and
     * loadMoreComplete to stop their indicators.
     */
    private void initView() {
        collectAdapter = new CollectAdapter(data, CollectActivity.this, collectHandler);
        riv_collect.setAdapter(collectAdapter);
        //定义一个管理 RecyclerView 的类，LayoutManager 管理 RecyclerView 的行为，
        //比如说是垂直还是水平，条目排列的顺序
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        riv_collect.setLayoutManager(layoutManager);

        riv_collect.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //注意：下拉刷新这里一定要把原有数据清空
                data.clear();
                // Notifying right after clearing stops the adapter from binding positions that no
                // longer exist while the new page loads.
                collectAdapter.notifyDataSetChanged();
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                //这里现实加载更多
                pageNum++;
                // The reply is appended after the current rows by setupData, because only refresh,
                // tab changes and the IS_COLLECT event clear the list.
                initData();
            }
        });
    }

    /**
     * Builds the request from the stored user id, mType, pageNum and pageCount and posts it; the
     * result comes back later on collectHandler, whose switch treats 200 as the reply JSON and
     * -200 as an error text. On first open this sends category "1", page "1", size "10".
     */
    private void initData() {
        loadingDialog.show();
        CollectData data = new CollectData(SpUtil.get(Repository.LOGIN_USER_ID, ""), mType, String.valueOf(pageNum), pageCount);
        Gson gson = new Gson();
        gson.toJson(data);
        HttpUtils.PostHttp(data, "/user/collect", collectHandler, 200);
    }

    /**
     * Copies every entry of the list in mData that matches mType into a new CollectType and
     * appends it to data; the five branches differ only in which list they read. Appending rather
     * than replacing is what lets load-more grow the list. It is called only right after mData is
     * assigned from a 200 reply.
     */
    private void setupData() {
        LogUtil.e("type", mType);
        switch (mType) {
            case "1":
                for (int i = 0; i < mData.getViewspotList().size(); i++) {
                    CollectType collectType = new CollectType();
                    collectType.setId(mData.getViewspotList().get(i).getId());
                    collectType.setImageSmallUrl(mData.getViewspotList().get(i).getImageSmallUrl());
                    collectType.setPlaceName(mData.getViewspotList().get(i).getPlaceName());
                    collectType.setPlaceNameEn(mData.getViewspotList().get(i).getPlaceNameEn());
                    // Each item's own type, not mType, becomes sourceType; the adapter's
                    // voice-count row and the 666 case in CollectHandler both branch on it.
                    collectType.setSourceType(mData.getViewspotList().get(i).getType());
                    collectType.setVoiceCount(mData.getViewspotList().get(i).getVoiceCount());
                    collectType.setUserId(mData.getViewspotList().get(i).getUserId());
                    collectType.setMuseumFlag(mData.getViewspotList().get(i).getMuseumFlag());
                    data.add(collectType);
                }
                collectAdapter.notifyDataSetChanged();
                break;
            case "2":
                for (int i = 0; i < mData.getFootList().size(); i++) {
                    CollectType collectType = new CollectType();
                    collectType.setId(mData.getFootList().get(i).getId());
                    collectType.setImageSmallUrl(mData.getFootList().get(i).getImageSmallUrl());
                    collectType.setPlaceName(mData.getFootList().get(i).getPlaceName());
                    collectType.setPlaceNameEn(mData.getFootList().get(i).getPlaceNameEn());
                    collectType.setSourceType(mData.getFootList().get(i).getType());
                    collectType.setVoiceCount(mData.getFootList().get(i).getVoiceCount());
                    collectType.setUserId(mData.getFootList().get(i).getUserId());
                    data.add(collectType);
                }
                collectAdapter.notifyDataSetChanged();
                break;
            case "3":
                for (int i = 0; i < mData.getHotelList().size(); i++) {
                    CollectType collectType = new CollectType();
                    collectType.setId(mData.getHotelList().get(i).getId());
                    collectType.setImageSmallUrl(mData.getHotelList().get(i).getImageSmallUrl());
                    collectType.setPlaceName(mData.getHotelList().get(i).getPlaceName());
                    collectType.setPlaceNameEn(mData.getHotelList().get(i).getPlaceNameEn());
                    collectType.setSourceType(mData.getHotelList().get(i).getType());
                    collectType.setVoiceCount(mData.getHotelList().get(i).getVoiceCount());
                    collectType.setUserId(mData.getHotelList().get(i).getUserId());
                    data.add(collectType);
                }
                collectAdapter.notifyDataSetChanged();
                break;
            case "4":
                for (int i = 0; i < mData.getShoppingList().size(); i++) {
                    CollectType collectType = new CollectType();
                    collectType.setId(mData.getShoppingList().get(i).getId());
                    collectType.setImageSmallUrl(mData.getShoppingList().get(i).getImageSmallUrl());
                    collectType.setPlaceName(mData.getShoppingList().get(i).getPlaceName());
                    collectType.setPlaceNameEn(mData.getShoppingList().get(i).getPlaceNameEn());
                    collectType.setSourceType(mData.getShoppingList().get(i).getType());
                    collectType.setVoiceCount(mData.getShoppingList().get(i).getVoiceCount());
                    collectType.setUserId(mData.getShoppingList().get(i).getUserId());
                    data.add(collectType);
                }
                collectAdapter.notifyDataSetChanged();
                break;
            case "5":
                for (int i = 0; i < mData.getRecreationList().size(); i++) {
                    CollectType collectType = new CollectType();
                    collectType.setId(mData.getRecreationList().get(i).getId());
                    collectType.setImageSmallUrl(mData.getRecreationList().get(i).getImageSmallUrl());
                    collectType.setPlaceName(mData.getRecreationList().get(i).getPlaceName());
                    collectType.setPlaceNameEn(mData.getRecreationList().get(i).getPlaceNameEn());
                    collectType.setSourceType(mData.getRecreationList().get(i).getType());
                    collectType.setVoiceCount(mData.getRecreationList().get(i).getVoiceCount());
                    collectType.setUserId(mData.getRecreationList().get(i).getUserId());
                    data.add(collectType);
                }
                collectAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Every tab runs the same sequence: clear all highlights, highlight itself, empty the list,
     * reset to page 1, set its category code (spot 1, food 2, zhusu 3, shopping 4, yule 5) and
     * fetch. Emptying before the fetch keeps rows of the old category from showing under the new
     * tab.
     */
    private void initClick() {
        tv_spot.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setView();
                Drawable drawable = getResources().getDrawable(R.mipmap.sanjiao);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_spot.setCompoundDrawables(null, null, null, drawable);
                data.clear();
                tv_spot.setTextColor(CommonUtils.getColor(R.color.color_main));
                pageNum = 1;
                // mType must change before initData, which reads it when building the request.
                mType = "1";
                data.clear();
                collectAdapter.notifyDataSetChanged();
                // Same fetch path as refresh; the reply for the new category is appended to the
                // now empty list.
                initData();
            }
        });

        tv_food.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setView();
                Drawable drawable = getResources().getDrawable(R.mipmap.sanjiao);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_food.setCompoundDrawables(null, null, null, drawable);
                data.clear();
                pageNum = 1;
                tv_food.setTextColor(CommonUtils.getColor(R.color.color_main));
                mType = "2";
                data.clear();
                collectAdapter.notifyDataSetChanged();
                initData();
            }
        });

        tv_zhusu.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setView();
                Drawable drawable = getResources().getDrawable(R.mipmap.sanjiao);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_zhusu.setCompoundDrawables(null, null, null, drawable);
                data.clear();
                pageNum = 1;
                tv_zhusu.setTextColor(CommonUtils.getColor(R.color.color_main));
                mType = "3";
                data.clear();
                collectAdapter.notifyDataSetChanged();
                initData();
            }
        });

        tv_shopping.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setView();
                Drawable drawable = getResources().getDrawable(R.mipmap.sanjiao);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_shopping.setCompoundDrawables(null, null, null, drawable);
                data.clear();
                tv_shopping.setTextColor(CommonUtils.getColor(R.color.color_main));
                pageNum = 1;
                mType = "4";
                data.clear();
                collectAdapter.notifyDataSetChanged();
                initData();
            }
        });

        tv_yule.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setView();
                Drawable drawable = getResources().getDrawable(R.mipmap.sanjiao);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_yule.setCompoundDrawables(null, null, null, drawable);
                data.clear();
                tv_yule.setTextColor(CommonUtils.getColor(R.color.color_main));
                pageNum = 1;
                mType = "5";
                data.clear();
                collectAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    /**
     * Resets all five tabs to black text with no drawable, so that only the tab the caller
     * highlights next appears selected.
     */
    private void setView() {
        tv_spot.setCompoundDrawables(null, null, null, null);
        tv_shopping.setCompoundDrawables(null, null, null, null);
        tv_yule.setCompoundDrawables(null, null, null, null);
        tv_zhusu.setCompoundDrawables(null, null, null, null);
        tv_food.setCompoundDrawables(null, null, null, null);

        tv_spot.setTextColor(CommonUtils.getColor(R.color.black));
        tv_shopping.setTextColor(CommonUtils.getColor(R.color.black));
        tv_yule.setTextColor(CommonUtils.getColor(R.color.black));
        tv_zhusu.setTextColor(CommonUtils.getColor(R.color.black));
        tv_food.setTextColor(CommonUtils.getColor(R.color.black));
    }

    /**
     * Handles three message codes: 200 carries the reply JSON in obj, -200 an error text in obj,
     * and 666 comes from CollectAdapter with the tapped row index in arg1.
     */
    class CollectHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // The work is done here after super rather than in handleMessage, so it runs for every
            // message whatever its code; that is why a row tap also dismisses the dialog and ends
            // the refresh and load-more states.
            super.dispatchMessage(msg);
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            riv_collect.refreshComplete();
            riv_collect.loadMoreComplete();

            switch (msg.what) {
                case 200:
                    String JsonStr = (String) msg.obj;
                    // Only the DataBean is parsed; which list inside it holds entries depends on
                    // the category that was requested.
                    mData = JsonUtil.parseJsonToBean(JsonStr, CollectBean.DataBean.class);
                    collectAdapter.notifyDataSetChanged();
                    //这里写 显示景点数据的方法
                    setupData();
                    break;
                case -200:
                    String ERROR_200 = (String) msg.obj;
                    // The error text from obj is shown with a fixed prefix; the list is left
                    // unchanged.
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    break;
                //适配器发送过来的条目点击消息
                case 666:
                    // arg1 indexes data; it is the adapter position recorded when that row was
                    // last bound.
                    int position = msg.arg1;
                    String type = data.get(position).getSourceType();
                    String id = data.get(position).getId();
                    //按收藏类型跳转详情页面
                    switch (type) {
                        case "1":
                            // The museum screen opens only when museumFlag is exactly "1"; a null
                            // flag or any other value goes to the spot details screen, and each
                            // screen receives the id under its own extra key.
                            if (data.get(position).getMuseumFlag() != null) {
                                if (data.get(position).getMuseumFlag().equals("1")) {
                                    Intent intent = new Intent(CollectActivity.this, MuseumActivity.class);
                                    intent.putExtra("SPOT_ID", id);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(CollectActivity.this, SpotDetailsActivity.class);
                                    intent.putExtra("SPOT_DETAILS_DATA", id);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(CollectActivity.this, SpotDetailsActivity.class);
                                intent.putExtra("SPOT_DETAILS_DATA", id);
                                startActivity(intent);
                            }
                            break;
                        case "2":
                            //美食 去周边详情的页面
                            Intent foot = new Intent(CollectActivity.this, RimDetailsActivity.class);
                            foot.putExtra("SPOT_DETAILS_DATA", id);
                            // RimDetailsActivity receives its own category number in spot_type,
                            // which differs from the source type: source 2 sends 2, 3 sends 5, 4
                            // sends 3, 5 sends 4. Any other source type opens nothing.
                            foot.putExtra("spot_type", 2);
                            startActivity(foot);
                            break;
                        case "3":
                            //住宿 去周边详情的页面
                            Intent zhusu = new Intent(CollectActivity.this, RimDetailsActivity.class);
                            zhusu.putExtra("SPOT_DETAILS_DATA", id);
                            zhusu.putExtra("spot_type", 5);
                            startActivity(zhusu);
                            break;
                        case "4":
                            //购物 去周边详情的页面
                            Intent shopping = new Intent(CollectActivity.this, RimDetailsActivity.class);
                            shopping.putExtra("SPOT_DETAILS_DATA", id);
                            shopping.putExtra("spot_type", 3);
                            startActivity(shopping);
                            break;
                        case "5":
                            //娱乐 去周边详情的页面
                            Intent yule = new Intent(CollectActivity.this, RimDetailsActivity.class);
                            yule.putExtra("SPOT_DETAILS_DATA", id);
                            yule.putExtra("spot_type", 4);
                            startActivity(yule);
                            break;
                    }
                    break;
            }

        }
    }

    /**
     * Sticky, so the latest EventResult posted with postSticky is also delivered when register
     * runs in onCreate; POSTING runs it on whichever thread posts. Only data "IS_COLLECT" reloads
     * the current tab from page 1 with an empty list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void RefreshCollect(EventResult eventResult) {
        if (eventResult.getData().equals("IS_COLLECT")) {
            data.clear();
            collectAdapter.notifyDataSetChanged();
            pageNum = 1;
            initData();
        }
    }

    /**
     * Unregistering stops EventBus from holding and calling this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
