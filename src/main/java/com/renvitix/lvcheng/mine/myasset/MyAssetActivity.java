/*
 * Shows the user's asset screen with three tabs, each backed by one paged POST endpoint whose JSON
 * rows are appended to lichengList and shown by liChengAssetAdapter. A tab tap in onClick restyles
 * the header and bottom bar, resets pageNum to 1, clears the list and requests page 1. The
 * XRecyclerView load-more callback raises pageNum and repeats whichever request IsThree and IsGold
 * select. All replies arrive on AssestHandler: what 200 carries a list page, and 300 carries the
 * totals fetched from onResume, whose handling then requests page 1 of a list again.
 */
package com.renvitix.lvcheng.mine.myasset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.mine.MyDataResponse;
import com.renvitix.lvcheng.mine.myasset.coupon.CouponActivity;
import com.renvitix.lvcheng.mine.myasset.recharge.RechargeActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资产
 */
public class MyAssetActivity extends BaseActivity {
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_licheng_title)
    TextView tvLichengTitle;
    @BindView(R.id.tv_gold_title)
    TextView tvGoldTitle;
    @BindView(R.id.iv_licheng_select)
    ImageView ivLichengSelect;
    @BindView(R.id.iv_gold_select)
    ImageView ivGoldSelect;
    @BindView(R.id.lv_asset_licheng)
    XRecyclerView xrvAsset_licheng;
    @BindView(R.id.tv_licheng_to_jibi)
    TextView tvLichengToJibi;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.ll_asset)
    LinearLayout llAsset;
    @BindView(R.id.tv_asset_licheng_num)
    TextView tvAssetLiChengNum;
    @BindView(R.id.tv_asset_gold_num)
    TextView tvAssetGoldNum;
    @BindView(R.id.tv_buy_money)
    TextView tvBuyMoney;
    @BindView(R.id.tv_asset_title)
    TextView tvAssetTitle;
    @BindView(R.id.tv_what_licheng)
    TextView tvWhatLicheng;
    @BindView(R.id.view_asset_line)
    View assetline;

    @BindView(R.id.tv_buy_record)
    TextView tvBuyRecord;
    @BindView(R.id.iv_buy_select)
    ImageView ivBuySelect;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * 1-based page index sent to the server as a string; set back to 1 on every tab switch and
     * after totals arrive, and raised only by onLoadMore.
     */
    private int pageNum = 1;
    private static final String PAPECONT = "10";

    private Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Built with the no-argument Handler constructor during field initialisation, so it delivers
     * on the looper of the thread creating the activity, and every reply touches views from there.
     */
    private AssestHandler assestHandler = new AssestHandler();
    public LiChengAssetAdapter liChengAssetAdapter;
    /**
     * One list serves all three tabs; each tab switch clears it before page 1 is requested, and
     * each what-200 reply appends to it.
     */
    public List<MyAssetResponse> lichengList = new ArrayList<>();
    /**
     * Set true by the tv_gold_title tab and false by the tv_licheng_title tab; the buy-record tab
     * leaves it unchanged. While IsThree is 1 it picks getLiChengList (true) or getGoldList
     * (false), it is passed to the adapter, and it decides what tv_what_licheng opens.
     */
    private boolean IsGold = true;
    /**
     * 1 for the two asset tabs, 3 for the buy-record tab. Being static, the value is shared by
     * every instance of this activity in the process.
     */
    public static int IsThree = 1;
    /**
     * Bottom-bar mode handed to setBottomSelect: 1, 2 or 3; -1 until onCreate sets it.
     */
    private int selectInt = -1;

    /**
     * Totals from the latest what-300 reply, kept only long enough to fill the header views.
     */
    private String licheng;
    private String gold;
    private String buyMoney;

    /**
     * Applies the same state as a tap on tv_licheng_title, so the screen opens on the tab that
     * loads getGoldList. onResume then runs as well, so a totals request follows this first list
     * request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_my);
        ButterKnife.bind(this);
        mContext = this;
        ActivityUtil.getInstance().pushActivity(this);
        setTitleBtn("我的资产");
        loadingDialog = new LoadingDialog(mContext);

        //代码设置沉侵式
        setTransparentState(llAsset);
        //设置底部状态栏高度
        setBottomStatusHeight(llAsset);

        tvRightTitle.setVisibility(View.GONE);

        // The adapter is attached before initRecycle sets the layout manager and the load-more
        // listener; both are in place before any reply can arrive on the handler.
        liChengAssetAdapter = new LiChengAssetAdapter(mContext, lichengList);
        xrvAsset_licheng.setAdapter(liChengAssetAdapter);

        initRecycle();

        //选中里程
        select(tvLichengTitle, ivLichengSelect);
        IsThree = 1;
        //设置底部选中
        selectInt = 2;
        setBottomSelect(selectInt);
        tvAssetTitle.setText("金币余额");
        tvAssetLiChengNum.setVisibility(View.GONE);
        tvBuyMoney.setVisibility(View.GONE);
        tvWhatLicheng.setVisibility(View.VISIBLE);
        tvWhatLicheng.setText("优惠码兑换金币");
        tvAssetGoldNum.setVisibility(View.VISIBLE);
        IsGold = false;
        // Starting from page 1 with an empty list means the first what-200 reply fills the list
        // from the top instead of appending to stale rows.
        pageNum = 1;
        lichengList.clear();
        liChengAssetAdapter.setNotifyDataSetChanged(IsGold);
        getGoldList(pageNum);
    }

    /**
     * init recycleView
     */
    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvAsset_licheng.setLayoutManager(layoutManager);
        //是否可以下拉刷新
        xrvAsset_licheng.setPullRefreshEnabled(false);
        // Pull-to-refresh is switched off just above, so onRefresh is left empty and only
        // onLoadMore does work.
        xrvAsset_licheng.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The counter rises before the request is sent: after page 1 is shown, the first
                // scroll to the end asks for page 2 of the list for the current tab.
                pageNum++;
                if (IsThree == 1) {
                    if (IsGold) {
                        getLiChengList(pageNum);
                    } else {
                        getGoldList(pageNum);
                    }
                } else {
                    getBuyList(pageNum);
                }
            }
        });

    }


    /**
     * Every tab branch follows the same order: highlight the tab, set the bottom bar and header
     * views, reset pageNum and the list, then fetch page 1. The flags must be set before the fetch
     * because onLoadMore and the handler read them.
     */
    @OnClick({R.id.tv_licheng_title, R.id.tv_gold_title, R.id.tv_buy_record, R.id.tv_licheng_to_jibi, R.id.tv_recharge,
            R.id.tv_what_licheng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_licheng_title:
                //选中里程
                select(tvLichengTitle, ivLichengSelect);
                IsThree = 1;
                //设置底部选中
                selectInt = 2;
                setBottomSelect(selectInt);
                tvAssetTitle.setText("金币余额");
                tvAssetLiChengNum.setVisibility(View.GONE);
                tvBuyMoney.setVisibility(View.GONE);
                tvWhatLicheng.setVisibility(View.VISIBLE);
                tvWhatLicheng.setText("优惠码兑换金币");
                tvAssetGoldNum.setVisibility(View.VISIBLE);
                IsGold = false;
                pageNum = 1;
                lichengList.clear();
                liChengAssetAdapter.setNotifyDataSetChanged(IsGold);
                getGoldList(pageNum);
                break;
            case R.id.tv_gold_title:
                select(tvGoldTitle, ivGoldSelect);
                IsThree = 1;
                selectInt = 1;
                setBottomSelect(selectInt);
                tvAssetTitle.setText("积分余额");
                tvAssetLiChengNum.setVisibility(View.VISIBLE);
                tvWhatLicheng.setVisibility(View.VISIBLE);
                tvWhatLicheng.setText("如何获取积分?");
                tvAssetGoldNum.setVisibility(View.GONE);
                tvBuyMoney.setVisibility(View.GONE);
                IsGold = true;
                pageNum = 1;
                lichengList.clear();
                liChengAssetAdapter.setNotifyDataSetChanged(IsGold);

                getLiChengList(pageNum);


                break;
            case R.id.tv_buy_record:
                select(tvBuyRecord, ivBuySelect);
                selectInt = 3;
                setBottomSelect(selectInt);
                // IsGold is left untouched here, so the adapter still receives the flag from
                // whichever asset tab was last chosen.
                IsThree = 3;
                tvAssetGoldNum.setVisibility(View.GONE);
                tvAssetLiChengNum.setVisibility(View.GONE);
                tvBuyMoney.setVisibility(View.VISIBLE);
                tvWhatLicheng.setVisibility(View.GONE);
                tvAssetTitle.setText("消费总计(￥)");
                pageNum = 1;
                lichengList.clear();
                liChengAssetAdapter.setNotifyDataSetChanged(IsGold);
                getBuyList(pageNum);
                break;





            case R.id.tv_what_licheng://获取积分？
                // With IsGold false (the tab opened by tv_licheng_title) the link goes to
                // CouponActivity. Otherwise it opens WebActivity on the rules page under the title
                // passed as webTitle.
                if (!IsGold) {
                    Intent intent = new Intent(MyAssetActivity.this, CouponActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webTitle", "获得积分");
                intent.putExtra("webUrl", AppConfig.MilesRulesHtml);
                startActivity(intent);
                break;
            case R.id.tv_licheng_to_jibi:
                //里程兑换
                Intent licengToJibi = new Intent(this, ExchangeActivity.class);
                // Started with request code 200; onActivityResult closes this screen on any return
                // with that code, whatever the resultCode.
                startActivityForResult(licengToJibi, 200);
                break;
            case R.id.tv_recharge://充值
                Intent jiangliToJibi = new Intent(this, RechargeActivity.class);
                startActivity(jiangliToJibi);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            finish();
        }
    }


    /**
     * 获取里程列表
     */
    void getLiChengList(int papeNum) {
        loadingDialog.show();
        MyAssetRequest myAssetRequest = new MyAssetRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, "" + papeNum, PAPECONT);
        HttpUtils.PostHttp(myAssetRequest, API.GET_MyAssetLiCheng, assestHandler, 200);
    }

    /**
     * 获取金币列表
     */
    void getGoldList(int papeNum) {
        loadingDialog.show();
        MyAssetRequest myAssetRequest = new MyAssetRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, "" + papeNum, PAPECONT);
        HttpUtils.PostHttp(myAssetRequest, API.GET_MyAssetGold, assestHandler, 200);
    }

    /**
     * 获取消费记录
     */
    void getBuyList(int papeNum) {
        loadingDialog.show();
        MyAssetRequest myAssetRequest = new MyAssetRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),
                AppConfig.PLATFORM, AppConfig.VERSION_WX, "" + papeNum, PAPECONT);
        HttpUtils.PostHttp(myAssetRequest, API.GET_MyAssetBUY, assestHandler, 200);
    }


    /**
     * Resets all three tab titles to black and hides all three indicators, then highlights only
     * the given pair, so the caller must pass a title and indicator that belong together.
     */
    void select(TextView textView, ImageView imageView) {
        tvLichengTitle.setTextColor(getResources().getColor(R.color.black));
        tvGoldTitle.setTextColor(getResources().getColor(R.color.black));
        tvBuyRecord.setTextColor(getResources().getColor(R.color.black));
        ivBuySelect.setVisibility(View.INVISIBLE);
        ivLichengSelect.setVisibility(View.INVISIBLE);
        ivGoldSelect.setVisibility(View.INVISIBLE);
        textView.setTextColor(getResources().getColor(R.color.color_main));
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置底部
     *
     * @param selected
     */
    void setBottomSelect(int selected) {
        switch (selected) {
            case 1:
                llBottom.setVisibility(View.VISIBLE);
            case 2:
                llBottom.setVisibility(View.VISIBLE);
                tvLichengToJibi.setVisibility(View.VISIBLE);
                tvLichengToJibi.setBackgroundColor(getResources().getColor(R.color.color_main));
                tvRecharge.setVisibility(View.GONE);
                assetline.setVisibility(View.GONE);
                break;
            case 3:
                llBottom.setVisibility(View.GONE);
                tvLichengToJibi.setVisibility(View.GONE);
                tvRecharge.setVisibility(View.GONE);
                assetline.setVisibility(View.GONE);
                break;
        }

    }


    //获取我的资产
    void getMyData(String userId) {
        BaseRequest originalRequest = new BaseRequest(Repository.getTokenId(mContext), userId,
                AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(originalRequest, API.GET_MyData, assestHandler, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        lichengList.clear();
        liChengAssetAdapter.setNotifyDataSetChanged(IsGold);
        getMyData(SpUtil.get(Repository.LOGIN_USER_ID, ""));
    }

    /**
     * Routes replies by msg.what: 200 is a list page, 300 is the totals, and -200 / -300 carry
     * error text for those requests.
     */
    class AssestHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, including errors and totals, so a failed
            // request never leaves it spinning.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 200:
                    String jsonStr = (String) msg.obj;

                    // The reply string is parsed into rows of MyAssetResponse through a Gson
                    // TypeToken.
                    List<MyAssetResponse> list = JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<MyAssetResponse>>() {
                    }.getType());

                    if (selectInt == 1) {

                    }
                    // A first page replaces the rows, so page 1 asked again after the totals shows
                    // once, whichever reply comes last.
                    if (pageNum == 1) {
                        lichengList.clear();
                    }
                    // A null parse result is treated like an empty page: nothing is appended.
                    if (list != null) {
                        lichengList.addAll(list);
                    }
                    // An empty page, including one past the last page during load-more, only shows
                    // the "暂无数据" toast and leaves the rows already shown.
                    if (list != null && list.size() > 0) {
                        liChengAssetAdapter.setNotifyDataSetChanged(IsGold);
                    } else {
                        ToastUtil.showToast("暂无数据");
                    }

                    // Always called, even for an empty page, so the XRecyclerView footer leaves
                    // its loading state and the next scroll can ask again.
                    xrvAsset_licheng.loadMoreComplete();
                    break;

                case 300:
                    String dataJson = (String) msg.obj;
                    MyDataResponse myDataResponse = JsonUtil.parseJsonToBean(dataJson, MyDataResponse.class);

                    licheng = myDataResponse.getLiCheng();
                    gold = myDataResponse.getGold();
                    buyMoney = myDataResponse.getAmount();

                    // A null or empty value is shown as "0"; the same rule applies to gold and
                    // buyMoney below.
                    if (licheng == null || licheng.equals("")) {
                        tvAssetLiChengNum.setText("0");
                    } else {
                        tvAssetLiChengNum.setText(licheng);
                    }

                    if (gold == null || gold.equals("")) {
                        tvAssetGoldNum.setText("0");
                    } else {
                        tvAssetGoldNum.setText(gold);
                    }


                    if (buyMoney == null || buyMoney.equals("")) {
                        tvBuyMoney.setText("0");
                    } else {
                        tvBuyMoney.setText(buyMoney);
                    }
                    // After the totals, the list is emptied and page 1 of the current tab is
                    // requested again, chosen by IsThree and IsGold as in onLoadMore.
                    pageNum = 1;
                    lichengList.clear();
                    liChengAssetAdapter.setNotifyDataSetChanged(IsGold);
                    if (IsThree == 1) {
                        if (IsGold) {
                            getLiChengList(pageNum);
                        } else {
                            getGoldList(pageNum);
                        }
                    } else {
                        getBuyList(pageNum);
                    }
                    break;
                default:
                    break;

                // Error replies show the raw msg.obj text behind a prefix naming the request code.
                case -200:
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    xrvAsset_licheng.loadMoreComplete();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    break;

                case -300:
                    String ERROR_300 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_300:" + ERROR_300);
                    break;
            }
        }
    }
}
