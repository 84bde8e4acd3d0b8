/*
 * Wraps a DialogLoadUtils built from the given context and forwards each call to it: show, show
 * with a message, dismiss, and the isShow check behind isLoading.
 */
package com.renvitix.lvcheng.common.dialog;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.renvitix.lvcheng.common.utils.DialogLoadUtils;

public class LoadingDialog {


    private SVProgressHUD mSVProgressHUD;

    private Context mContext;

    private DialogLoadUtils dialogLoadUtils;

    public LoadingDialog(Context mContext) {
        this.mContext = mContext;
        dialogLoadUtils = new DialogLoadUtils(mContext);
    }

    public void show() {
        dialogLoadUtils.show();
    }

    public void show(String msg) {
        dialogLoadUtils.show(msg);
    }

    public boolean isLoading() {
        return dialogLoadUtils.isShow();
    }

    public void dismiss() {
        dialogLoadUtils.dismiss();
    }
}
