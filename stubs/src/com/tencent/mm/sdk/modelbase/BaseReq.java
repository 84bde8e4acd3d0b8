/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseReq): the base of a request
 * handed to IWXAPI.sendReq and to IWXAPIEventHandler.onReq; getType() names the command.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Describe:发给微信的请求的基类
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
