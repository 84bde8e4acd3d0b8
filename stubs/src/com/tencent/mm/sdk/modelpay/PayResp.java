/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelpay.PayResp): the pay answer that
 * IWXAPI.handleIntent hands to onResp (getType() == 5, errCode as WeChat reported it).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Describe:微信支付结果
 */
public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        // ConstantsAPI.COMMAND_PAY_BY_WX
        return 5;
    }
}
