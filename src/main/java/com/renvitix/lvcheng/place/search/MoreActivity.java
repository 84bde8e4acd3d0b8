/*
 * Pages through a "more" list of search results, where the intent's moreType picks which of six
 * endpoints to call with the same keyword. One adapter is bound to moreAllList at startup, and
 * each reply page is appended to that list before the adapter is notified. Scrolling to the end
 * raises pageNum and repeats the same request type. An empty or unparsable page turns load-more
 * off and shows a toast. The activity registers itself with ActivityUtil, so other screens can
 * close it by name.
 */
package com.renvitix.lvcheng.place.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 思路: 1、获取参数名
 * 2.判断所得参数,初始化数据,加载视图
 */

public class MoreActivity extends BaseActivity{
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.xre_more_place)
    XRecyclerView xreMorePlace;
    @BindView(R.id.rl_discover)
    RelativeLayout rlDiscover;
    private Context mContext;
    /**
     * Page size, sent as the string "10" in every request.
     */
    private final String pageCount = "10";
    /**
     * 1-based page index; it is raised before each load-more request and never reset.
     */
    private int pageNum = 1;
    private String keyWord;
    private MorePlaceHandler morePlaceHandler = new MorePlaceHandler();
    private String title;
    /**
     * Defaults to -1 when the extra is absent, which matches no case in setSwitchPlace, so no
     * request is sent.
     */
    private int type;
    private MoreAdapter moreAdapter;
    /**
     * Owned here and shared with the adapter by reference; pages are only ever appended, never
     * cleared.
     */
    List<MorePlaceResponse> moreAllList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_country);
        ButterKnife.bind(this);
        // Registers this activity so that CCityListActivity can close it by name after a city is
        // picked.
        ActivityUtil.getInstance().pushActivity(this);
        mContext = this;
        setTransparentState(rlDiscover);
        title = getIntent().getStringExtra("moreTitle");
        keyWord = getIntent().getStringExtra("keyWord");
        type =getIntent().getIntExtra("moreType",-1);
        setTitleBtn("更多"+title);
        tvRightTitle.setVisibility(View.GONE);
        // The adapter is set before the first load so that appended pages appear through
        // notifyDataSetChanged.
        moreAdapter = new MoreAdapter(mContext,moreAllList,type);
        xreMorePlace.setAdapter(moreAdapter);
        initRecycleView();
        setSwitchPlace(type);
    }
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xreMorePlace.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, which is why onRefresh is empty.
        xreMorePlace.setPullRefreshEnabled(false);
        xreMorePlace.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is raised first, so the first scroll to the end asks for page 2.
                pageNum++;
                setSwitchPlace(type);
            }
        });
    }
    /**
     * Maps type 0 to 5 onto country, city, scenic, scenic-spot, nearby and strategy endpoints; any
     * other value sends nothing.
     */
    void setSwitchPlace(int type){
        switch (type){
            case 0:
                getCountryMorePlace(keyWord,pageNum);
                break;
            case 1:
                getCityMorePlace(keyWord,pageNum);
                break;
            case 2:
                getScenicMore(keyWord,pageNum);
                break;
            case 3:
                getScenicSpotMore(keyWord,pageNum);
                break;
            case 4:
                getNearbyMore(keyWord,pageNum);
                break;
            case 5:
                getStrategyMore(keyWord,pageNum);
                break;
        }
    }
    public void getCountryMorePlace(String keyWord,int pageNum){
        // All six loaders build the same request from keyword, page size and page number; only the
        // endpoint differs.
        MorePlaceRequest request = new MorePlaceRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,keyWord,pageCount,""+pageNum);
        HttpUtils.PostHttp(request, API.GET_MoreCountry, morePlaceHandler, 200);
    }
    public void getCityMorePlace(String keyWord,int pageNum){
        MorePlaceRequest request = new MorePlaceRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,keyWord,pageCount,""+pageNum);
        HttpUtils.PostHttp(request, API.GET_MoreCity, morePlaceHandler, 200);
    }
    public void getScenicMore(String keyWord,int pageNum){
        MorePlaceRequest request = new MorePlaceRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,keyWord,pageCount,""+pageNum);
        HttpUtils.PostHttp(request, API.GET_MoreScenic, morePlaceHandler, 200);
    }
    public void getScenicSpotMore(String keyWord,int pageNum){
        MorePlaceRequest request = new MorePlaceRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,keyWord,pageCount,""+pageNum);
        HttpUtils.PostHttp(request, API.GET_MoreScenicSpot, morePlaceHandler, 200);
    }
    public void getNearbyMore(String keyWord,int pageNum){
        MorePlaceRequest request = new MorePlaceRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,keyWord,pageCount,""+pageNum);
        HttpUtils.PostHttp(request, API.GET_MoreNearby, morePlaceHandler, 200);
    }
    public void getStrategyMore(String keyWord,int pageNum){
        MorePlaceRequest request = new MorePlaceRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX,keyWord,pageCount,""+pageNum);
        HttpUtils.PostHttp(request, API.GET_MoreStrategy, morePlaceHandler, 200);
    }
    class MorePlaceHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    // Both completions are signalled, so the list leaves whatever loading state it
                    // was in.
                    xreMorePlace.refreshComplete();
                    xreMorePlace.loadMoreComplete();
                    String jsonStr = (String) msg.obj;
                    List<MorePlaceResponse> moreList = (List<MorePlaceResponse>) JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<MorePlaceResponse>>() {}.getType());
                    // A short page keeps load-more on; only an empty or null page stops it. With
                    // 23 results, pages 1 to 3 give 10, 10 and 3 items, and page 4 comes back
                    // empty, which disables loading.
                    if (moreList!=null&&moreList.size()>0){
                        moreAllList.addAll(moreList);
                        moreAdapter.notifyDataSetChanged();
                    }else {
                        xreMorePlace.setLoadingMoreEnabled(false);
                        ToastUtil.showToast("暂无更多!");
                    }
                    break;
                case -200:
                    xreMorePlace.loadMoreComplete();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    break;
            }
        }
    }
}
