/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseResp): the answer handed to
 * IWXAPIEventHandler.onResp, with the public errCode the app reads and getType() (5 = pay).
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Describe:微信返回结果的基类; errCode 0 为成功, -2 为用户取消
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
