/*
 * A vertical LinearLayout that draws a thin light grey line along the bottom edge of each child,
 * over the children once they are drawn.
 */
package com.renvitix.lvcheng.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 竖排的LinearLayout, 每个子项下面画一条分隔线
 */
public class UnderLineLinearLayout extends LinearLayout {
    private final Paint linePaint = new Paint();

    public UnderLineLinearLayout(Context context) {
        this(context, null);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(0xffe5e5e5);
        // Width 1 is in pixels, not dp, so the line stays one pixel thick on every screen density.
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the lines land on top of them.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each line runs only from the child's own left to its right at its bottom, so margins
            // and padding stay unlined; GONE children get a line too.
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), linePaint);
        }
    }
}
