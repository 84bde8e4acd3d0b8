/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelpay.PayReq): the pay order handed to
 * IWXAPI.sendReq, with the fields the server's prepay answer fills in. Command type 5.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Describe:微信支付请求
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        // ConstantsAPI.COMMAND_PAY_BY_WX
        return 5;
    }
}
