/*
 * Lists the user's purchased places in a two-column grid, loading ten at a time. onCreate sets up
 * the grid and requests page 1. onResume requests page 1 again each time the screen returns, and
 * load-more asks for the next page. Replies reach BuyHandler, which clears the shared list on page
 * 1, appends to it otherwise, and hands it to the adapter.
 */
package com.renvitix.lvcheng.mine.mybuy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BuyListActivity extends BaseActivity {
    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;
    @BindView(R.id.xre_buy_list_mine)
    XRecyclerView xreBuyListMine;
    private Context mContext;
    private BuyHandler buyHandler = new BuyHandler();
    /**
     * Starts empty and is shared by reference with the adapter; only the handler changes its
     * contents.
     */
    private List<BuyListResponse> buyListResponseList = new ArrayList<>();
    LoadingDialog loadingDialog;
    private BuyListAdapter buyListAdapter;
    /**
     * Page size; the handler's check against 10 relies on this same value.
     */
    private final String pageCount = "10";
    /**
     * The handler reads this field to choose between clear and append, so it must still hold the
     * requested page when the reply arrives.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buylist);
        ButterKnife.bind(this);
        mContext = this;
        setTitleBtn("我的购买");
        loadingDialog = new LoadingDialog(mContext);
        ivShareTitleWeb.setVisibility(View.GONE);
        initRecView();
        pageNum = 1;
        getBuyScenic("" + pageNum);
    }

    private void initRecView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        xreBuyListMine.setLayoutManager(layoutManager);
        buyListAdapter = new BuyListAdapter(mContext, buyListResponseList);
        xreBuyListMine.setAdapter(buyListAdapter);
        xreBuyListMine.setPullRefreshEnabled(false);
        xreBuyListMine.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getBuyScenic("" + pageNum);
            }

            @Override
            public void onLoadMore() {
                pageNum += 1;
                getBuyScenic("" + pageNum);
            }
        });

    }

    /**
     * Takes the page number already as a string. It shows the dialog and posts the request; the
     * handler reads what 200 as the JSON array and -200 as error text.
     */
    void getBuyScenic(String pageNum) {
        loadingDialog.show();
        BuyListRequest buyListRequest = new BuyListRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, pageNum, pageCount);
        HttpUtils.PostHttp(buyListRequest, API.Get_BuyPlace, buyHandler, 200);

    }

    class BuyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every reply, so the dialog and both loading indicators always end.
            loadingDialog.dismiss();
            xreBuyListMine.refreshComplete();
            xreBuyListMine.loadMoreComplete();


            switch (msg.what) {
                case 200:
                    String JsonStr = (String) msg.obj;
                    List<BuyListResponse> articlesBean = JsonUtil.parseJsonToList(JsonStr, new TypeToken<List<BuyListResponse>>() {
                    }.getType());
                    // Page 1 replaces the earlier content, and later pages are added to it.
                    if (pageNum == 1) {
                        buyListResponseList.clear();
                    }
                    buyListResponseList.addAll(articlesBean);
                    // Example: a first page of 7 items leaves 7 in the list, which is below 10, so
                    // load-more is switched off. The check uses the size of the last page, not of
                    // the whole list.
                    if(articlesBean.size() < 10){
                        xreBuyListMine.setLoadingMoreEnabled(false);
                    }
                    buyListAdapter.setDatas(buyListResponseList);
                    LogUtil.e("buyListResponseList", buyListResponseList.toString());

                    break;
                case -200:
                    String ERROR_200 = (String) msg.obj;
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen rebuilds the list from page 1.
        pageNum = 1;
        getBuyScenic("" + pageNum);
    }
}
