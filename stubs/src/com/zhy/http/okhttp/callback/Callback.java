/*
 * Stand-in for okhttputils 2.x (com.zhy.http.okhttp.callback.Callback), written from the app's
 * calls: onError(Call, Exception), onResponse(T), inProgress(float, long).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Describe:请求回调. parseNetworkResponse runs on the network thread, the other methods on the
 * main thread.
 */
public abstract class Callback<T> {

    /** Turns a successful response into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** Called with the failed call (null when the request could not even be built). */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    /** Progress of a download: progress from 0 to 1 of total bytes. */
    public void inProgress(float progress, long total) {
    }
}
