/*
 * Shows and hides a single loading dialog built in code from a spinner and a message line. The
 * dialog is created lazily on the first show and then reused, so later calls only change the text
 * of tvMsg. show does nothing unless the context is an activity that is not finishing, and dismiss
 * and isShow cope with a dialog that was never created.
 */
package com.renvitix.lvcheng.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Describe:加载中对话框(转圈+文字),布局用代码生成
 */
public class DialogLoadUtils {
    private static final String DEFAULT_MSG = "加载中...";

    private Context mContext;
    /**
     * Null until the first successful show calls create; reused afterwards.
     */
    private Dialog dialog;
    private TextView tvMsg;

    public DialogLoadUtils(Context context) {
        this.mContext = context;
    }

    public void show() {
        show(DEFAULT_MSG);
    }

    public void show(String msg) {
        // 对话框只能挂在界面上;应用级Context或已结束的界面不弹出
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (dialog == null) {
            create();
        }
        // Runs after create, so tvMsg is set; a null message falls back to the default text.
        tvMsg.setText(msg == null ? DEFAULT_MSG : msg);
        // Exceptions from showing or dismissing the window are caught and only printed.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void create() {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by density: at density 2 the padding is 40 px and
        // the minimum width 240 px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        // Black with alpha 0xCC, so partly transparent.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(mContext);
        layout.addView(progressBar);

        tvMsg = new TextView(mContext);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(14);
        tvMsg.setPadding(0, padding / 2, 0, 0);
        layout.addView(tvMsg);

        dialog = new Dialog(mContext);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the default dialog window background so only the rounded layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
