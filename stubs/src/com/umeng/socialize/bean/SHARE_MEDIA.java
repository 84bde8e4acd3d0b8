/*
 * Stand-in for the UMeng social SDK (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app
 * shares to and signs in with.
 */
package com.umeng.socialize.bean;

/**
 * Describe:分享/授权平台: 微信好友, 微信朋友圈, 新浪微博
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
