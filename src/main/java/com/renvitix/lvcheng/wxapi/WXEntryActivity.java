/*
 * Adds no behaviour, inheriting all WeChat callback handling from WXCallbackActivity.
 */
package com.renvitix.lvcheng.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
