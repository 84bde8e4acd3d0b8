/*
 * A ViewPager that swiping never moves: it takes no touches, so pages change only when code calls
 * setCurrentItem.
 */
package com.renvitix.lvcheng.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手滑切换的ViewPager, 页面只由代码 (setCurrentItem) 切换
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means the pager never claims a touch, so no
        // drag can start.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
