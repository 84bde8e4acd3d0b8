/*
 * Initializes UMShareAPI for the given activity when constructed and keeps a reference to that
 * activity.
 */
package com.renvitix.lvcheng.common.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

/**
 * Describe:分享准备:为界面初始化友盟分享(分享面板与回调由界面自己做)
 */
public class ShareUtil {
    private Activity mActivity;

    public ShareUtil(Activity activity) {
        this.mActivity = activity;
        UMShareAPI.get(activity);
    }
}
