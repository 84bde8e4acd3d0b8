/*
 * Shows what is being bought and pays for it with WeChat pay. RechargeActivity opens it with a
 * gold package ("recharge", payType "1"); SpotMapActvity and MuseumActivity open it with the price
 * of a place's remaining voices ("voiceResponse", "payId" = the place id, payType "3"). The pay
 * button asks the server for a WeChat prepay order, keeps its number in the static orderId that
 * wxapi.WXPayEntryActivity verifies, and hands the order to WeChat. WeChat's answer goes to
 * WXPayEntryActivity, which on a verified payment closes this screen; any other answer leaves the
 * user here to try again.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bourn.argument.PurchasePlaceVoiceResponse;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Describe:支付: 订单信息 + 微信支付
 */
public class PayActivity extends BaseActivity {

    private static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * The order being paid. Static because WXPayEntryActivity, a separate activity that WeChat
     * starts, reads it to verify the payment with the server; set before the order goes to
     * WeChat.
     */
    public static String orderId;

    private Context mContext;
    private TextView tvPayName;
    private TextView tvPayPrice;
    private TextView tvPayDesc;
    private Button btnPay;
    private LoadingDialog loadingDialog;
    private IWXAPI api;
    private PayHandler payHandler = new PayHandler();

    /** "1" 充值金币, "3" 购买景区讲解 */
    private String payType;
    /** 充值套餐 id 或景区 id */
    private String payId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        mContext = this;
        // Registered so WXPayEntryActivity, which closes the current tracked activity after a
        // verified payment, closes this screen.
        ActivityUtil.getInstance().pushActivity(this);
        setTitleBtn("支付");
        tvPayName = (TextView) findViewById(R.id.tv_pay_name);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvPayDesc = (TextView) findViewById(R.id.tv_pay_desc);
        btnPay = (Button) findViewById(R.id.btn_pay);
        loadingDialog = new LoadingDialog(mContext);

        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);

        payType = getIntent().getStringExtra("payType");
        if ("1".equals(payType)) {
            //充值金币
            RechargeResponse recharge = (RechargeResponse) getIntent().getSerializableExtra("recharge");
            if (recharge != null) {
                payId = recharge.getId();
                tvPayName.setText(recharge.getGoldNum() + "金币");
                tvPayPrice.setText("¥" + recharge.getAmount());
                tvPayDesc.setText(recharge.getGdesc() != null ? recharge.getGdesc() : "");
            }
        } else {
            //购买景区讲解
            payId = getIntent().getStringExtra("payId");
            PurchasePlaceVoiceResponse voiceResponse = (PurchasePlaceVoiceResponse) getIntent().getSerializableExtra("voiceResponse");
            if (voiceResponse != null) {
                tvPayName.setText(voiceResponse.getPlaceName());
                tvPayPrice.setText("¥" + voiceResponse.getPrice());
                tvPayDesc.setText("共" + getVoiceNum(voiceResponse) + "个讲解");
            }
        }

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWX();
            }
        });
    }

    /**
     * 未购买的讲解数: voiceNum - payVoiceNum (缺少或不是数字时按 0)
     */
    private int getVoiceNum(PurchasePlaceVoiceResponse voiceResponse) {
        return parseInt(voiceResponse.getVoiceNum()) - parseInt(voiceResponse.getPayVoiceNum());
    }

    private int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 微信支付: 先检查微信, 再向服务器下单
     */
    void payWX() {
        if (TextUtils.isEmpty(payId)) {
            ToastUtil.showToast("订单信息有误!");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端!");
            return;
        }
        loadingDialog.show();
        PayOrderRequest payOrderRequest = new PayOrderRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, payType, payId);
        HttpUtils.PostHttp(payOrderRequest, API.GET_WXPayOrder, payHandler, 200);
    }

    /**
     * 把服务器返回的预支付订单交给微信
     */
    private void sendPayReq(WXPayOrderResponse order) {
        orderId = order.orderId;
        PayReq req = new PayReq();
        req.appId = order.appId;
        req.partnerId = order.partnerId;
        req.prepayId = order.prepayId;
        req.nonceStr = order.nonceStr;
        req.timeStamp = order.timeStamp;
        req.packageValue = order.packageValue;
        req.sign = order.sign;
        req.extData = order.orderId;
        // false: WeChat is missing or the order is incomplete; nothing was paid.
        if (!api.sendReq(req)) {
            ToastUtil.showToast("微信支付调起失败!");
        }
    }

    class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadingDialog.isLoading()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 200:
                    String jsonStr = (String) msg.obj;
                    LogUtil.e("wxPayOrder==", jsonStr + "");
                    WXPayOrderResponse order = JsonUtil.parseJsonToBean(jsonStr, WXPayOrderResponse.class);
                    if (order == null || TextUtils.isEmpty(order.orderId)) {
                        ToastUtil.showToast("下单失败!");
                        break;
                    }
                    sendPayReq(order);
                    break;
                case -200:
                    String ERROR_200 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_200:" + ERROR_200);
                    break;
            }
        }
    }

    /**
     * 下单请求: 支付类型和要买的东西 (充值套餐 id / 景区 id)
     */
    static class PayOrderRequest extends BaseRequest {
        private String payType;
        private String payId;

        PayOrderRequest(String tokenId, String userId, String platform, String version, String payType, String payId) {
            super(tokenId, userId, platform, version);
            this.payType = payType;
            this.payId = payId;
        }
    }

    /**
     * 下单回复: 订单号和微信支付要的参数
     */
    static class WXPayOrderResponse {
        String orderId;
        String appId;
        String partnerId;
        String prepayId;
        String nonceStr;
        String timeStamp;
        String packageValue;
        String sign;
    }
}
