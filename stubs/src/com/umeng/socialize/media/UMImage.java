/*
 * Stand-in for the UMeng social SDK (com.umeng.socialize.media.UMImage): the picture of a share,
 * made from an image URL or a drawable resource id, as the app's ShareAction calls pass it.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Describe:分享图片(网络地址或资源 id)
 */
public class UMImage {
    private String imageUrl;
    private int imageRes;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UMImage(Context context, int imageRes) {
        this.imageRes = imageRes;
    }
}
