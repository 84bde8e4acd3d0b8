/*
 * Stand-in for okhttputils 2.x (com.zhy.http.okhttp.callback.StringCallback), written from the
 * app's calls: onResponse(String) with the response body.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * Describe:以字符串返回响应体
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
