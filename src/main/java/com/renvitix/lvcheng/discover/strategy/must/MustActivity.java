/*
 * Shows a paged, vertical list of places for one city and one category, taken from the launching
 * intent's "title", "cityId" and "vsType" extras. onCreate binds the views, builds the adapter
 * over allMustList and requests page 1; each scroll to the bottom increments pageNum and requests
 * the next page. getMustList posts a MustRequest through HttpUtils with mustHandler as the reply
 * target, and Musthandler parses the reply and appends it to allMustList, or shows an empty-state
 * message when the first page is empty. The adapter and the handler share allMustList, so pages
 * pile up in load order.
 */
package com.renvitix.lvcheng.discover.strategy.must;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MustActivity extends BaseActivity {
    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;
    @BindView(R.id.rl_discover)
    RelativeLayout rlDiscover;
    @BindView(R.id.xre_must_discover)
    XRecyclerView xreMustDiscover;
    @BindView(R.id.iv_must_no)
    TextView ivMustNo;
    private LoadingDialog loadingDialog;
    private Context mContext;
    private String cityId;
    private String vsType;
    /**
     * Page size sent with every request; kept as a string because MustRequest carries only
     * strings.
     */
    private String pageCont = "10";
    /**
     * Page index that starts at 1. onLoadMore raises it before requesting, and the handler reads
     * it to tell an empty first page from the end of later pages.
     */
    private int pageNum = 1;
    Musthandler mustHandler = new Musthandler();
    MustAdapter mustAdapter;
    List<MustResponse> mustList;
    String title;
    /**
     * Handed to MustAdapter by reference and only ever appended to, so the adapter shows every
     * page loaded so far.
     */
    List<MustResponse> allMustList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_must);
        ButterKnife.bind(this);
        mContext = this;
        setTransparentState(rlDiscover);
        loadingDialog = new LoadingDialog(mContext);

        ivShareTitleWeb.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        cityId = getIntent().getStringExtra("cityId");
        vsType = getIntent().getStringExtra("vsType");

        setTitleBtn(title);
        initRecycleView();
        // The adapter is set before the first request goes out, because the reply handler calls
        // notifyDataSetChanged on it.
        mustAdapter = new MustAdapter(mContext, allMustList, vsType);
        xreMustDiscover.setAdapter(mustAdapter);

        // pageNum is still 1 here, so the page sent is "1".
        getMustList(cityId, vsType, pageNum + "");
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xreMustDiscover.setLayoutManager(linearLayoutManager);

        // Only load-more paging is used; pull-to-refresh is off, which is why onRefresh does
        // nothing.
        xreMustDiscover.setPullRefreshEnabled(false);
        xreMustDiscover.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // After page 1, the first load-more sends "2". The counter is raised before any
                // reply arrives.
                pageNum++;
                getMustList(cityId, vsType, pageNum + "");
            }
        });
    }

    public void getMustList(String cityId, String vsType, String pageNum) {
        // Shown for every request; the handler dismisses it on any incoming message.
        loadingDialog.show();
        // The stored login user id falls back to an empty string when none is saved.
        MustRequest mustRequest = new MustRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, cityId, vsType, pageNum, pageCont);
        // Replies come back as 200; an error ends the load-more and steps pageNum back.
        HttpUtils.PostHttp(mustRequest, API.GET_MustList, mustHandler, 200);
    }


    class Musthandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch, so the spinner also closes for codes other than 200.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 200:
                    // Ends the footer's loading state so that a later scroll can request again.
                    xreMustDiscover.loadMoreComplete();
                    String objStr = (String) msg.obj;
                    mustList = new ArrayList<>();
                    mustList.clear();
                    // msg.obj holds the JSON array text; the parse result may be null, which the
                    // check below treats as empty.
                    mustList = (List<MustResponse>) JsonUtil.parseJsonToList(objStr, new TypeToken<List<MustResponse>>() {
                    }.getType());
                    if (mustList != null && mustList.size() > 0) {
                        ivMustNo.setVisibility(View.GONE);
                        // Pages are appended rather than replaced; two full pages give 20 rows.
                        allMustList.addAll(mustList);
                        mustAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows a category-specific message and turns
                        // load-more off. An empty later page only means the data ran out, so the
                        // message stays hidden. A vsType other than 1, 2, 4 or 5 leaves the text
                        // unchanged.
                        if (pageNum == 1) {
                            switch (Integer.valueOf(vsType)) {
                                case 1:
                                    ivMustNo.setText("景点正在发掘中...");
                                    break;
                                case 2:
                                    ivMustNo.setText("美食正在发掘中...");
                                    break;
                                case 4:
                                    ivMustNo.setText("购物场所正在发掘中...");
                                    break;
                                case 5:
                                    ivMustNo.setText("体验场所正在发掘中...");
                                    break;
                            }
                            ivMustNo.setVisibility(View.VISIBLE);
                            xreMustDiscover.setLoadingMoreEnabled(false);
                        } else {
                            ivMustNo.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    xreMustDiscover.loadMoreComplete();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    break;
            }
        }
    }

}
