/*
 * A copy of MyGridView's behavior: inside a scrolling parent it measures to the full height of its
 * rows instead of scrolling.
 */
package com.renvitix.lvcheng.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滚动的列表里的GridView: 不自己滚动, 高度按全部内容展开
 */
public class NoRollGridView extends GridView {

    public NoRollGridView(Context context) {
        super(context);
    }

    public NoRollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height limit is the largest size that fits beside the two mode bits, so GridView
        // sums every row's height instead of clipping to the parent's.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
