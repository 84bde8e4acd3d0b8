/*
 * Stand-in for the UMeng social SDK (com.umeng.socialize.ShareAction), written from the app's
 * chains: new ShareAction(activity).setPlatform(..).setCallback(..).withText(..).withTargetUrl(..)
 * .withMedia(UMImage).withTitle(..).share(). No share platform here: share() reports the share
 * done through the callback's onResult, on the main thread; to WeChat only when it is installed
 * (WXAPIFactory.wxAppInstalled), else onError, as the SDK answers.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Describe:一次分享: 平台, 回调与内容; share() 在主线程回调 onResult
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private String targetUrl;
    private String title;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    listener.onError(null, new IllegalStateException("no share platform set"));
                } else if (target != SHARE_MEDIA.SINA && !WXAPIFactory.wxAppInstalled) {
                    listener.onError(target, new IllegalStateException("WeChat is not installed"));
                } else {
                    listener.onResult(target);
                }
            }
        });
    }
}
