/*
 * Stand-in for the UMeng social SDK (com.umeng.socialize.UMAuthListener): the outcome of
 * UMShareAPI.doOauthVerify / getPlatformInfo, called on the main thread; action 0 = authorise,
 * 2 = profile.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Describe:第三方授权/取用户资料回调
 */
public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
