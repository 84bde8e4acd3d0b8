/*
 * Stand-in for okhttputils 2.x (com.zhy.http.okhttp.OkHttpUtils), written from the app's calls:
 * get()/post()/postString() builders. Requests go out through okhttp3; callbacks come back on the
 * main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Describe:网络请求入口 (one shared OkHttpClient, results delivered on the main thread)
 */
public class OkHttpUtils {
    private static OkHttpClient sClient;
    private static Handler sDelivery;

    /** GET request: url(...).build().execute(callback). */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Form POST (params and files, multipart when a file is added). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** POST of one string body with its media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** The client every request starts from; a request with its own timeouts derives from it. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** Handler of the main thread, where callbacks run. */
    public static synchronized Handler getDelivery() {
        if (sDelivery == null) {
            sDelivery = new Handler(Looper.getMainLooper());
        }
        return sDelivery;
    }
}
