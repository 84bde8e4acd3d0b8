/*
 * Stand-in for okhttputils 2.x (com.zhy.http.okhttp.builder.PostFormBuilder), written from the
 * app's calls: OkHttpUtils.post().url(...).params(map).addFile(name, fileName, file).build().
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Describe:表单POST构建; with a file the body is multipart/form-data, otherwise url-encoded
 */
public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final List<FileInput> files = new ArrayList<FileInput>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new FileInput(name, fileName, file));
        return this;
    }

    public RequestCall build() {
        final String target = url;
        final Map<String, String> form = new LinkedHashMap<String, String>(params);
        final List<FileInput> parts = new ArrayList<FileInput>(files);
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                RequestBody body;
                if (parts.isEmpty()) {
                    FormBody.Builder builder = new FormBody.Builder();
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        // A null parameter value is sent here as an empty string. okhttputils
                        // hands values to okhttp unchanged, and okhttp fails on a null value.
                        builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                    body = builder.build();
                } else {
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                    for (FileInput f : parts) {
                        builder.addFormDataPart(f.name, f.fileName,
                                RequestBody.create(MediaType.parse(guessMimeType(f.fileName)), f.file));
                    }
                    // No upload progress is reported here. okhttputils wraps the multipart body so
                    // that the bytes sent reach the callback's inProgress.
                    body = builder.build();
                }
                return new Request.Builder().url(target).post(body).build();
            }
        });
    }

    private static String guessMimeType(String name) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(name);
        } catch (Exception ignored) {
        }
        return type == null ? "application/octet-stream" : type;
    }

    private static class FileInput {
        final String name;
        final String fileName;
        final File file;

        FileInput(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
