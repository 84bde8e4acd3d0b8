/*
 * A ViewGroup that places children left to right and starts a new row when the next child would
 * pass the right padding, with SPACING pixels between items and between rows. onMeasure and
 * onLayout build rows the same way and both skip GONE children, so the measured height matches
 * where the children are placed.
 */
package com.renvitix.lvcheng.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签布局: 子项从左到右排, 一行放不下就换到下一行
 */
public class WordWrapView extends ViewGroup {
    private static final int SPACING = 10;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps: all children go on one row and the view's width
        // is that row's length.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > paddingLeft test keeps at least one child on each row, so a child wider than
            // the space sits alone instead of leaving an empty row. Example: width 300, no
            // padding, children 120 wide: after two children x is 260, and 260 + 120 > 300, so the
            // third starts a new row at y = first row's height + 10.
            if (bounded && x > getPaddingLeft() && x + w > maxWidth - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + SPACING;
                lineHeight = 0;
            }
            x += w + SPACING;
            // widest includes the spacing after a row's last child; it is used only when the width
            // is unbounded.
            widest = Math.max(widest, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = bounded ? maxWidth : widest + getPaddingRight();
        // Height is the last row's top plus its tallest child plus bottom padding; resolveSize
        // then applies the parent's height limit.
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wrapping uses the laid-out width r - l, which matches the measured width when the
            // parent honors it.
            if (x > getPaddingLeft() && x + w > maxWidth - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + SPACING;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + SPACING;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
