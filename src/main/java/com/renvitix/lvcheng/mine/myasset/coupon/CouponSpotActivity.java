/*
 * Lets the user pick exactly the number of scenic spots a coupon allows, then submits the choice.
 * onCreate reads the CouponResponse and cid from the starting Intent, shows the required count and
 * hands the offered places to a two-column grid adapter. The adapter and the submit request both
 * receive CouponSpotHandler. In that handler, 666 updates the selected count, 200 opens
 * BuyListActivity and closes CouponActivity and this screen, and -200 shows a failure toast. The
 * confirm icon in the title bar calls commitMessage, which posts only when the selection size
 * equals scenicNum.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.mine.mybuy.BuyListActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponSpotActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rcy_view_select_spot)
    XRecyclerView rcyViewSelectSpot;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_maxNum)
    TextView tv_maxNum;
    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;
    private LoadingDialog loadingDialog;

    private CouponSpotAdapter couponSpotAdapter;

    private List<CouponResponse.PlaceBeanInfo> placeBeanInfos = new ArrayList<>();

    /**
     * One handler instance serves both the adapter and the submit request, so all of this screen's
     * UI updates go through one switch.
     */
    CouponSpotHandler couponSpotHandler = new CouponSpotHandler();

    private String cid;
    /**
     * Static, so the required count is shared by all instances and readable from other classes;
     * each onCreate overwrites it.
     */
    public static String scenicNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon_spot);
        ButterKnife.bind(this);
        setTitleBtn("选择景区");
        loadingDialog = new LoadingDialog(this);
        ivShareTitleWeb.setVisibility(View.VISIBLE);
        ivShareTitleWeb.setBackgroundResource(R.mipmap.short_ok);
        // Both extras are needed; without couponResponse the next lines fail on a null reference.
        CouponResponse couponResponse = (CouponResponse) getIntent().getSerializableExtra("couponResponse");
        cid = getIntent().getStringExtra("cid");
        scenicNum = couponResponse.getScenicNum();
        tv_maxNum.setText("/" + scenicNum);
        // Replaces the empty initial list, so initRecycle must run after this to give the adapter
        // the received places.
        placeBeanInfos = couponResponse.getPlaces();
        initRecycle();
        ivShareTitleWeb.setOnClickListener(this);
    }

    private void initRecycle() {
        // Two spots per row; refresh and load-more are turned off because the whole list arrives
        // in the Intent.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyViewSelectSpot.setLayoutManager(gridLayoutManager);
        couponSpotAdapter = new CouponSpotAdapter(this, placeBeanInfos, couponSpotHandler);
        rcyViewSelectSpot.setAdapter(couponSpotAdapter);
        rcyViewSelectSpot.setPullRefreshEnabled(false);
        rcyViewSelectSpot.setLoadingMoreEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_title_web:
                commitMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 提交景区
     */
    void commitMessage() {
        List<CouponSpotRequest.CouponPlaceInfo> list = new ArrayList<>();
        // Submission needs a non-empty selection whose size equals scenicNum read as an integer.
        // With scenicNum "3", picking 2 shows the toast, and picking 3 posts three place ids.
        if (couponSpotAdapter.getSelectPlace().size() > 0 && couponSpotAdapter.getSelectPlace().size() == Integer.valueOf(scenicNum)) {

            for (int i = 0; i < couponSpotAdapter.getSelectPlace().size(); i++) {
                // Each selected element is cast to PlaceBeanInfo, and only its id goes into the
                // request.
                CouponSpotRequest.CouponPlaceInfo couponPlaceInfo = new CouponSpotRequest.CouponPlaceInfo(((CouponResponse.PlaceBeanInfo) couponSpotAdapter.getSelectPlace().get(i)).getId());
                list.add(couponPlaceInfo);
            }

            loadingDialog.show();
            CouponSpotRequest couponSpotRequest = new CouponSpotRequest(Repository.getTokenId(this),
                    (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, cid, list);
            // The 200 passed here is the case the handler matches; cid is passed on unchanged from
            // the starting Intent.
            HttpUtils.PostHttp(couponSpotRequest, API.Get_CouponPlace, couponSpotHandler, 200);
        } else {
            ToastUtil.showToast("请选择" + scenicNum + "个景区!");
        }

    }

    class CouponSpotHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, including the 666 count updates.
            loadingDialog.dismiss();
            switch (msg.what) {
                case 200:
                    String obj = (String) msg.obj;
                    Intent intent = new Intent(CouponSpotActivity.this, BuyListActivity.class);
                    startActivity(intent);
                    // Closes the activity registered as CouponActivity through ActivityUtil, then
                    // finishes this screen, leaving BuyListActivity in front.
                    ActivityUtil.getInstance().closeActivityName("CouponActivity");
                    finish();
                    break;
                case 666:
                    // The payload is an int count boxed in msg.obj, shown as the current selection
                    // before the "/max" label.
                    int selectNum = (int) msg.obj;
                    tvSelectNum.setText(selectNum + "");
                    break;
                case -200:
                    ToastUtil.showToast("兑换失败!",true);
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Shows a full-screen popup with a message and an OK button over the content root. Code 1
     * shows the message alone, and any other code appends a line asking the user to contact the
     * merchant who issued the code. Code 300 also finishes the activity when OK is tapped.
     */
    public void sharePopwindow(final int code, String message) {
        // The first child of the content frame serves as the anchor that showAtLocation needs.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.popup_coupon, null);
        TextView tv_message = (TextView) popView.findViewById(R.id.tv_message);
        TextView tv_ok = (TextView) popView.findViewById(R.id.tv_ok);

        if (code == 1) {
            tv_message.setText(message);
        } else {
            tv_message.setText(message + ",\n如有问题请及时与发码商家联系。");
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sized to the whole display, so the dim background covers the screen.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);

        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Being focusable lets the popup take key events such as Back.
        popWindow.setFocusable(true);

        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                }
                // Returning true consumes touches on the popup's root so they do not reach the
                // activity beneath.
                return true;
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_ok:
                        popWindow.dismiss();
                        // Only code 300 closes the screen; other codes just dismiss the popup.
                        if(code==300){
                            CouponSpotActivity.this.finish();
                        }
                        break;
                    default:
                        break;

                }

                popWindow.dismiss();

            }

        };

        // Tapping the message text also dismisses the popup, through the default branch.
        tv_message.setOnClickListener(listener);
        tv_ok.setOnClickListener(listener);


        popWindow.setOutsideTouchable(true);
        // 0x30000000 is black at low alpha, a translucent dimming layer.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }


}
