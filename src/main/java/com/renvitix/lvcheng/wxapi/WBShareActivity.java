/*
 * Adds no behaviour, inheriting all Weibo share callback handling from WBShareCallBackActivity.
 */
package com.renvitix.lvcheng.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
