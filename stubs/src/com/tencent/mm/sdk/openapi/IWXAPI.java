/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPI), made by
 * WXAPIFactory.createWXAPI: registerApp, isWXAppInstalled, sendReq and handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Describe:微信接口
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** @return false when WeChat is not installed or the request is incomplete */
    boolean sendReq(BaseReq req);

    /** @return true when the intent carried an answer from WeChat and the handler got it */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
