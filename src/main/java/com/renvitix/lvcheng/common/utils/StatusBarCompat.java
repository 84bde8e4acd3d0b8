/*
 * Adjusts the activity's status bar. compat colors it with the theme's colorPrimaryDark on
 * Lollipop and later. setTransparentForImageView makes it transparent so content is laid out
 * beneath it, falling back to a translucent bar on KitKat. An optional view is pushed down by the
 * status bar height once, and a view tag marks it so repeated calls do not stack the margin.
 */
package com.renvitix.lvcheng.common.utils;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Describe:状态栏颜色与透明状态栏
 */
public class StatusBarCompat {
    /** 主题里没有colorPrimaryDark时的状态栏颜色 */
    private static final int COLOR_DEFAULT = Color.parseColor("#20000000");
    /** 已经下移过的view打上这个tag,避免重复下移 */
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    /**
     * 状态栏颜色用主题的colorPrimaryDark
     */
    public static void compat(Activity activity) {
        // Window.setStatusBarColor exists only from API 21; older devices keep their status bar as
        // it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = COLOR_DEFAULT;
        // Reads the attribute from the activity's theme; recycle in finally releases the
        // TypedArray even if getColor throws.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
        try {
            color = a.getColor(0, COLOR_DEFAULT);
        } finally {
            a.recycle();
        }
        Window window = activity.getWindow();
        // The status bar color takes effect only with TRANSLUCENT_STATUS cleared and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 透明状态栏,内容(如顶部大图)延伸到状态栏下面; needOffsetView(标题栏等)下移一个状态栏高度, 可为null
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout extend under the status bar
            // while the bar stays visible.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // API 19 and 20 cannot color the bar, so the translucent flag is used, which also lets
            // content draw beneath it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (needOffsetView != null) {
            Object haveSetOffset = needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET);
            // The offset was applied by an earlier call; adding it again would move the view down
            // twice.
            if (haveSetOffset != null && (Boolean) haveSetOffset) {
                return;
            }
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            // Only views whose layout params carry margins are moved; other views are left alone
            // and stay untagged.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
                // Example: a top margin of 10 px with a 72 px status bar gives a new top margin of
                // 82 px.
                ViewSettingUtil.setMargins(needOffsetView, layoutParams.leftMargin,
                        layoutParams.topMargin + DisplayUtil.getStatusBarHeight2(activity),
                        layoutParams.rightMargin, layoutParams.bottomMargin);
                needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
            }
        }
    }
}
