/*
 * Stand-in for the UMeng social SDK (com.umeng.socialize.UMShareAPI), written from the app's calls:
 * get(Context), isInstall(Activity, SHARE_MEDIA), doOauthVerify / getPlatformInfo / deleteOauth
 * (Activity, SHARE_MEDIA, UMAuthListener), onActivityResult(int, int, Intent).
 * No WeChat or Weibo here: sign-in answers, on the main thread, with the account that a test or
 * the device shell puts in the hook `account` (the platform's profile map: for WeChat the keys
 * openid, unionid, nickname, sex, headimgurl; for Weibo the key result holding the user's JSON).
 * When no account is set the user is taken to have backed out: the listener gets onCancel.
 * WeChat counts as installed as WXAPIFactory.wxAppInstalled says; without it a WeChat sign-in fails
 * (onError), as the SDK answers. The Weibo app never is (Weibo signs in on its web page).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:第三方授权登录替身: 用设备给出的账号应答, 没有账号即取消
 */
public class UMShareAPI {

    /** The account the device gives for a sign-in: set by a test or the device shell; null = none. */
    public static volatile Map<String, String> account;

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE)
                && WXAPIFactory.wxAppInstalled;
    }

    /** Authorisation: answers onComplete with the device's account, onCancel without one, onError without WeChat. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    /** The user's profile on the platform: the device's account, onCancel without one, onError without WeChat. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * The stand-in keeps no authorisation (each sign-in asks the device again), so there is nothing
     * to forget. Nothing is called back: the app hands in its sign-in listener from onDestroy, and
     * a completion there would start a new sign-in.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    /** No platform screen is ever opened by the stand-in, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> given = account;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isInstall(null, platform) && platform != SHARE_MEDIA.SINA) {
                    listener.onError(platform, action, new IllegalStateException("WeChat is not installed"));
                    return;
                }
                if (given == null) {
                    listener.onCancel(platform, action);
                    return;
                }
                listener.onComplete(platform, action, new HashMap<String, String>(given));
            }
        });
    }
}
