/*
 * Stand-in for the UMeng social SDK (com.umeng.socialize.UMShareListener): the outcome of
 * ShareAction.share(), called on the main thread.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Describe:分享结果回调
 */
public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
