/*
 * The destination (目的地) tab of HomeActivity: the chosen city's scenic spots in a list. It reads
 * the cityId extra that HomeActivity.addTab puts on every tab, and asks the server for the city's
 * scenic spots one page at a time (QueryScenicData: city id, the last located coordinates, page
 * number and page size). Each reply page reaches BournHandler, which appends it to the list that
 * SpotAdapter holds; pulling down reloads page 1, scrolling to the end asks for the next page, and
 * an empty page turns load-more off. SpotAdapter itself handles the likes and opens
 * SpotMapActvity / MuseumActivity (or login). The city header opens the city choice, as on the
 * sibling tabs.
 */
package com.renvitix.lvcheng.bourn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.adapter.SpotAdapter;
import com.renvitix.lvcheng.bourn.argument.QueryScenicData;
import com.renvitix.lvcheng.bourn.bean.QueryScenicBean;
import com.renvitix.lvcheng.common.activity.HomeActivity;
import com.renvitix.lvcheng.common.base.BaseFragmentActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.HtmlRegexpUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.place.PlaceSelectActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:目的地: 当前城市的景点列表(分页), 点击进入景点地图或博物馆
 */
public class BournActivity extends BaseFragmentActivity {

    private LinearLayout llBourn;
    private RelativeLayout rlCityBourn;
    private TextView tvCityNameBourn;
    private XRecyclerView xrvSpotBourn;
    private TextView tvNoDataBourn;

    private Context mContext;
    private LoadingDialog loadingDialog;
    private BournHandler bournHandler = new BournHandler();

    /**
     * The adapter holds this same list, so pages are added here and then notified.
     */
    private List<QueryScenicBean.DataBean> spotList = new ArrayList<>();
    private SpotAdapter spotAdapter;

    private String cityId;
    private int pageNum = 1;
    private int pageCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bourn);
        mContext = this;
        initView();
        setTransparentState(llBourn);
        loadingDialog = new LoadingDialog(mContext);

        // HomeActivity puts the city on every tab; Repository.CityID holds the same city.
        cityId = getIntent().getStringExtra("cityId");
        if (TextUtils.isEmpty(cityId)) {
            cityId = Repository.CityID;
        }
        tvCityNameBourn.setText(HtmlRegexpUtil.showBlackText(Repository.CityName));

        initRecycleView();
        initOnClick();
        getScenicList();
    }

    private void initView() {
        llBourn = (LinearLayout) findViewById(R.id.ll_bourn);
        rlCityBourn = (RelativeLayout) findViewById(R.id.rl_city_bourn);
        tvCityNameBourn = (TextView) findViewById(R.id.tv_cityName_bourn);
        xrvSpotBourn = (XRecyclerView) findViewById(R.id.xrv_spot_bourn);
        tvNoDataBourn = (TextView) findViewById(R.id.tv_no_data_bourn);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvSpotBourn.setLayoutManager(layoutManager);
        // The activity context, not the application's: the adapter starts the spot screens
        // without NEW_TASK.
        spotAdapter = new SpotAdapter(spotList, mContext);
        xrvSpotBourn.setAdapter(spotAdapter);
        xrvSpotBourn.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                xrvSpotBourn.setLoadingMoreEnabled(true);
                getScenicList();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                getScenicList();
            }
        });
    }

    private void initOnClick() {
        rlCityBourn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转选择城市
                Intent intent = new Intent(BournActivity.this, PlaceSelectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The destination tab is the one to return to after a city is picked.
                HomeActivity.TabIndex = 0;
            }
        });
    }

    /**
     * 获取城市景点列表(当前页)
     */
    void getScenicList() {
        loadingDialog.show();
        QueryScenicData queryScenicData = new QueryScenicData(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, cityId,
                String.valueOf(Repository.LAT), String.valueOf(Repository.LNG),
                String.valueOf(pageNum), String.valueOf(pageCount));
        // No endpoint of its own in repository.API: the city's scenic spot search, without a key.
        HttpUtils.PostHttp(queryScenicData, API.GET_SearchScenicSpot, bournHandler, 200);
    }

    class BournHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            xrvSpotBourn.refreshComplete();
            xrvSpotBourn.loadMoreComplete();
            switch (msg.what) {
                case 200:
                    String jsonStr = (String) msg.obj;
                    List<QueryScenicBean.DataBean> pageList = (List<QueryScenicBean.DataBean>) JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<QueryScenicBean.DataBean>>() {
                    }.getType());
                    if (pageNum == 1) {
                        spotList.clear();
                    }
                    if (pageList != null && pageList.size() > 0) {
                        spotList.addAll(pageList);
                    } else {
                        // An empty page means there is nothing more to load.
                        xrvSpotBourn.setLoadingMoreEnabled(false);
                    }
                    spotAdapter.notifyDataSetChanged();
                    tvNoDataBourn.setVisibility(spotList.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                case -200:
                    // A failed page can be asked for again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    String Error_200 = (String) msg.obj;
                    ToastUtil.showToast("Error_200:" + Error_200);
                    break;
                default:
                    break;
            }
        }
    }
}
