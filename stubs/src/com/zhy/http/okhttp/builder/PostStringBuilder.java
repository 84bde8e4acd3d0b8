/*
 * Stand-in for okhttputils 2.x (com.zhy.http.okhttp.builder.PostStringBuilder), written from the
 * app's calls: OkHttpUtils.postString().url(...).mediaType(type).content(text).build().
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Describe:字符串POST构建 (the body is the content, sent with the given media type)
 */
public class PostStringBuilder {
    private static final MediaType PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private String url;
    private String content;
    private MediaType mediaType;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        final String target = url;
        // A null content is sent here as an empty body. okhttputils rejects a null content with an
        // IllegalArgumentException when the request is built.
        final String text = content == null ? "" : content;
        final MediaType type = mediaType == null ? PLAIN : mediaType;
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                return new Request.Builder().url(target).post(RequestBody.create(type, text)).build();
            }
        });
    }
}
