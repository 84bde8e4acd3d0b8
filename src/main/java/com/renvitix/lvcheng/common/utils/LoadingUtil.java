/*
 * Holds one LoadingDialog per instance and shows or hides it only when its isLoading state calls
 * for it.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;

import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;

public class LoadingUtil {
    private Context mContext;
    LoadingDialog loadingDialog;

    /**
     * Each call replaces the held dialog with a new one bound to context, so a dialog still
     * showing from an earlier call can no longer be reached through show or dismiss.
     */
    public LoadingDialog getInstence(Context context){
        this.mContext = context;
        loadingDialog = new LoadingDialog(mContext);
        return loadingDialog;
    }

    public void show() {
        // Without a prior getInstence, the dialog is built on the application context.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(MyApplication.getAppContent());
        }
        if (!loadingDialog.isLoading()) loadingDialog.show();
    }

    public void dismiss() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(MyApplication.getAppContent());
        if (loadingDialog.isLoading()) loadingDialog.dismiss();
    }
}
