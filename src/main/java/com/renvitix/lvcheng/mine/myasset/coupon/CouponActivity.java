/*
 * The coupon screen: the user types a coupon code. "查询" asks the server what the code is worth
 * (how many places it buys and which places it may be spent on) and shows it below the divider;
 * "兑换" asks the same and then opens CouponSpotActivity to choose the places, which submits the
 * choice and closes this screen by name through ActivityUtil. "兑换记录" opens CouponListActivity.
 * A refused code (used, expired, unknown) is shown in the coupon popup with the contact hint.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.LoginUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

/**
 * Describe:兑换券: 输入券号 -> 查询券的内容 / 兑换(选择景区)
 */
public class CouponActivity extends BaseActivity {

    /**
     * Bound by CouponActivity_ViewBinding, so the names and types must stay as they are.
     */
    TextView tvRightTitle;
    Button btnQuery;
    ContainsEmojiEditText couponCodeEdt;
    Button btnOkCoupon;
    TextView tvQueryCoupon;
    Button btnQueryCoupon;
    View vline;

    private Context mContext;
    private LoadingDialog loadingDialog;
    private CouponHandler couponHandler = new CouponHandler();
    /**
     * The code the last request was sent with; it becomes the cid of the place choice.
     */
    private String codeNo;

    /** what 值: 只查询 */
    private static final int QUERY = 200;
    /** what 值: 查询后去选择景区 */
    private static final int EXCHANGE = 201;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        mContext = this;
        // Registered so CouponSpotActivity can close this screen by its simple name after a
        // successful exchange.
        ActivityUtil.getInstance().pushActivity(this);
        setTitleBtn("兑换券");
        tvRightTitle.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(mContext);
        // Nothing has been queried yet, so the result area starts hidden.
        tvQueryCoupon.setVisibility(View.GONE);
        vline.setVisibility(View.GONE);
        initOnClick();
    }

    private void initOnClick() {
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryCoupon(QUERY);
            }
        });
        btnOkCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryCoupon(EXCHANGE);
            }
        });
        //兑换记录
        btnQueryCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.IsLogin()) {
                    Intent intent = new Intent(CouponActivity.this, CouponListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 查询兑换券
     *
     * @param what QUERY 只显示结果, EXCHANGE 成功后去选择景区
     */
    void queryCoupon(int what) {
        String code = couponCodeEdt.getText().toString().trim();
        if ("".equals(code)) {
            ToastUtil.showToast("请输入兑换码!");
            return;
        }
        // Opens the login screen when signed out; the screen stays so the code is kept.
        if (!LoginUtil.IsLogin()) {
            return;
        }
        codeNo = code;
        loadingDialog.show();
        CouponRequest couponRequest = new CouponRequest(Repository.getTokenId(mContext),
                (String) SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, code);
        HttpUtils.PostHttp(couponRequest, API.Get_QueryCoupon, couponHandler, what);
    }

    /**
     * 显示查询结果: 可兑换的景区数和可选的景区
     */
    private void showCoupon(CouponResponse couponResponse) {
        StringBuilder sb = new StringBuilder();
        sb.append("兑换码 ").append(codeNo).append(" 可兑换").append(couponResponse.getScenicNum()).append("个景区");
        if (couponResponse.getPlaces() != null && couponResponse.getPlaces().size() > 0) {
            sb.append("\n可选景区: ");
            for (int i = 0; i < couponResponse.getPlaces().size(); i++) {
                if (i > 0) {
                    sb.append("、");
                }
                sb.append(couponResponse.getPlaces().get(i).getPlaceName());
            }
        }
        tvQueryCoupon.setText(sb.toString());
        tvQueryCoupon.setVisibility(View.VISIBLE);
        vline.setVisibility(View.VISIBLE);
    }

    /**
     * A usable coupon names a whole number of places above zero and at least that many places to
     * choose from; anything else cannot be exchanged here.
     */
    private boolean isUsable(CouponResponse couponResponse) {
        if (couponResponse == null || couponResponse.getPlaces() == null) {
            return false;
        }
        int num;
        try {
            num = Integer.parseInt(couponResponse.getScenicNum());
        } catch (NumberFormatException e) {
            return false;
        }
        return num > 0 && couponResponse.getPlaces().size() >= num;
    }

    class CouponHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case QUERY:
                case EXCHANGE:
                    String json = (String) msg.obj;
                    LogUtil.e("couponJson:", json + "");
                    CouponResponse couponResponse = JsonUtil.parseJsonToBean(json, CouponResponse.class);
                    if (!isUsable(couponResponse)) {
                        tvQueryCoupon.setVisibility(View.GONE);
                        vline.setVisibility(View.GONE);
                        sharePopwindow(1, "该兑换码暂无可兑换的景区!");
                        break;
                    }
                    showCoupon(couponResponse);
                    if (msg.what == EXCHANGE) {
                        Intent intent = new Intent(CouponActivity.this, CouponSpotActivity.class);
                        intent.putExtra("couponResponse", couponResponse);
                        intent.putExtra("cid", codeNo);
                        startActivity(intent);
                    }
                    break;
                case -QUERY:
                case -EXCHANGE:
                    // The server refused the code: its message, with the hint to ask the seller.
                    tvQueryCoupon.setVisibility(View.GONE);
                    vline.setVisibility(View.GONE);
                    String error = (String) msg.obj;
                    sharePopwindow(2, error != null ? error : "兑换码无效");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Full-screen popup with a message; code 1 shows the message alone, any other code adds the
     * hint to contact the merchant that issued the code.
     */
    public void sharePopwindow(int code, String message) {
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
        final PopupWindow popWindow = new PopupWindow(popView, width, height);

        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);

        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        };
        tv_message.setOnClickListener(listener);
        tv_ok.setOnClickListener(listener);

        popWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }
}
