/*
 * Stand-in for okhttputils 2.x (com.zhy.http.okhttp.builder.GetBuilder), written from the app's
 * calls: OkHttpUtils.get().url(...).build().
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * Describe:GET请求构建
 */
public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * A null url passes here, unlike okhttputils, whose build() throws on it.
     */
    public RequestCall build() {
        final String target = url;
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                return new Request.Builder().url(target).get().build();
            }
        });
    }
}
