/*
 * Receives the WeChat payment result and, on client-side success, asks the server to verify the
 * order before reporting success. The IWXAPI passes each incoming intent to onResp. onResp then
 * either starts a verification POST or shows a failure toast and closes. The POST's outcome
 * reaches WXPayHandler, which shows a toast and finishes. On success it also broadcasts a
 * PAY_SUCCESS event and closes the current tracked activity.
 */
package com.renvitix.lvcheng.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.renvitix.lvcheng.bourn.event.EventResult;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.mine.myasset.recharge.PayActivity;
import com.renvitix.lvcheng.mine.myasset.recharge.WXVerifyRequest;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WX_APP_ID";

    private Context mContext;
    private IWXAPI api;
    /**
     * The inner handler keeps a reference to this activity so it can call finish once the
     * verification reply arrives.
     */
    private WXPayHandler wxPayHandler = new WXPayHandler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        api = WXAPIFactory.createWXAPI(this, APP_ID);

        // Passes this activity as the event handler, so a payment response in the launching intent
        // is sent to onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that first
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // 5: pay response type
        if (baseResp.getType() == 5) {
            // A zero errCode is only the client's report of success; the order is still verified
            // with the server before success is shown.
            if (baseResp.errCode == 0) {
                // Reads the static PayActivity.orderId, so that field must hold the current order
                // before payment starts.
                getVerifyZFB(PayActivity.orderId);
            } else {
                ToastUtil.showToast("支付失败!");
                finish();
            }
        }
    }

    void getVerifyZFB(String id) {
        WXVerifyRequest wxVerifyRequest = new WXVerifyRequest(Repository.getTokenId(mContext),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, id);
        // The reply is handled by wxPayHandler, which acts on message codes 200 and -200.
        HttpUtils.PostHttp(wxVerifyRequest, API.GET_WXVerify, wxPayHandler, 200);
    }

    class WXPayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:

                    ToastUtil.showToast("支付成功!");
                    EventBus.getDefault().post(new EventResult("PAY_SUCCESS"));
                    // Closes whatever activity ActivityUtil tracks as current, then finishes this
                    // one as well.
                    ActivityUtil.getInstance().closeActivity(ActivityUtil.getInstance().currentActivity());
                    finish();
                    break;
                case -200:
                    // On failure msg.obj is cast to String; any other message code is ignored and
                    // the activity stays open.
                    String ERROR_888 = (String) msg.obj;
                    ToastUtil.showToast("ERROR_888:" + ERROR_888);
                    finish();
                    break;

            }
        }
    }

}
