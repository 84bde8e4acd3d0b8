/*
 * Stand-in for the UMeng social SDK (com.umeng.socialize.media.WBShareCallBackActivity): the
 * activity the Weibo app answers a share to (the app's wxapi.WBShareActivity extends it). No Weibo
 * app here sends answers, so it only closes itself.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Describe:微博分享回调界面: 没有回调内容, 直接关闭
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
