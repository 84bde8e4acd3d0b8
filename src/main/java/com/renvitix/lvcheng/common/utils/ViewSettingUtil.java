/*
 * Changes a view's margins in place on its current layout params and requests a layout so they
 * take effect; a null view, or params without margins, is left unchanged.
 */
package com.renvitix.lvcheng.common.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Describe:view布局设置
 */
public class ViewSettingUtil {

    /**
     * 设置外边距(px),view的LayoutParams不支持外边距时不变
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
