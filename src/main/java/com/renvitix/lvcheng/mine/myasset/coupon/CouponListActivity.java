/*
 * Shows the user's coupon exchange records as a vertical list that grows page by page. onCreate
 * binds views, sets up the list and asks for page 1. Each load-more raises pageNum and posts
 * another request for pageCount rows. Replies come back through CouponRecordHandler. It appends
 * parsed rows to couponRecordList, the same list object the adapter reads, and rolls pageNum back
 * on -300.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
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

public class CouponListActivity extends BaseActivity {


    @BindView(R.id.recycle_coupon)
    XRecyclerView recycleCoupon;

    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    /**
     * Page size sent with every request; pageNum is the 1-based number of the page last asked for.
     */
    private final String pageCount="10";
    private int pageNum=1;
    private LoadingDialog loadingDialog;
    private List<CouponRecordRespone>  couponRecordList= new ArrayList<>();
    private CouponListAdapter couponListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        setTitleBtn("兑换记录");
        tvRightTitle.setVisibility(View.GONE);
        loadingDialog=new LoadingDialog(this);
        initRcyView();
        // Must follow initRcyView, because the reply handler notifies couponListAdapter.
        getQueryCouponRecord(pageNum);
    }

    private void initRcyView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleCoupon.setLayoutManager(linearLayoutManager);
        couponListAdapter=new CouponListAdapter(couponRecordList);
        recycleCoupon.setAdapter(couponListAdapter);
        // Only load-more paging is used; pull-to-refresh is switched off.
        recycleCoupon.setPullRefreshEnabled(false);
        recycleCoupon.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Advances before requesting, e.g. from 1 to 2 so page 2 is fetched; a -300 reply
                // undoes this.
                pageNum++;
                getQueryCouponRecord(pageNum);
            }
        });
    }


    /**
     * get兑换记录
     * @param pageNum
     */
    void getQueryCouponRecord(int pageNum){
        // The parameter shadows the field, so callers pass the page to fetch; the 300 given to
        // PostHttp below is the code the handler switches on.
        loadingDialog.show();
        CouponRecordRequest  couponRecordRequest=new CouponRecordRequest(Repository.getTokenId(this),
                (String) SpUtil.get(Repository.LOGIN_USER_ID,""), AppConfig.PLATFORM, AppConfig.VERSION_WX,pageNum+"",pageCount);

        HttpUtils.PostHttp(couponRecordRequest,API.Get_CouponRecord,new CouponRecordHandler(),300);
    }

    class CouponRecordHandler extends Handler{
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog and the list footer's loading state are both cleared for every reply,
                // whatever its code, so a later load-more can start again.
                loadingDialog.dismiss();
                recycleCoupon.loadMoreComplete();
                switch (msg.what){
                    case 300:
                        String couponRecardJson= (String) msg.obj;
                        Log.e("couponRecardJson:", couponRecardJson);
                        // The reply string is parsed as a JSON array of records; a null result
                        // leaves the list and adapter untouched.
                        List<CouponRecordRespone> couponRecordResponeList= (List<CouponRecordRespone>) JsonUtil.parseJsonToList(couponRecardJson,new TypeToken<List<CouponRecordRespone>>(){}.getType());
                        if (couponRecordResponeList!=null){
                            // Rows are appended, not replaced, so earlier pages stay above the new
                            // ones.
                            couponRecordList.addAll(couponRecordResponeList);
                            couponListAdapter.notifyDataSetChanged();
                        }
                        break;
                    case -300:
                        // Rolls back the page that came back as -300 so the next load-more asks
                        // for it again; the guard keeps pageNum at 1 or more, e.g. 2 becomes 1 but
                        // 1 stays 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        break;
                    default:break;
                }
            }



    }
}
