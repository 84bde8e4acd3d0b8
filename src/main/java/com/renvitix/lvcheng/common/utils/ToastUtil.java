/*
 * Shows toasts from any thread: calls made off the main thread are posted to a main-looper
 * handler. Each new toast cancels the one kept in the static field before it is shown, and empty
 * or null messages are dropped.
 */
package com.renvitix.lvcheng.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvitix.lvcheng.app.MyApplication;

/**
 * Describe:吐司,可在任何线程调用;新的提示替换正在显示的
 */
public class ToastUtil {
    private static Toast toast;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    /**
     * @param isLong true时显示较长时间
     */
    public static void showToast(final String msg, final boolean isLong) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast is shown at once, without a round trip through the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg, isLong);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, isLong);
                }
            });
        }
    }

    private static void show(String msg, boolean isLong) {
        if (toast != null) {
            toast.cancel();
        }
        // Uses the application context, so no activity is needed or held by the toast.
        toast = Toast.makeText(MyApplication.getAppContent(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
