/*
 * Draws itself with no child views. onDraw picks the text by the loading flag and centres it
 * vertically with the font metrics. While loading, it draws a 270-degree arc to the left of the
 * text and schedules the next frame 30 ms later. showNormal and showLoading only flip the flag and
 * redraw, so the spinning stops at the first draw after showNormal.
 */
package com.renvitix.lvcheng.track.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renvitix.lvcheng.track.view.IFamiliarLoadMore;

/**
 * Describe: footer of the footprint lists drawn in code: "上拉加载更多" normally, and a turning arc
 * with "正在加载..." while the next page loads.
 */
public class LoadMoreView extends View implements IFamiliarLoadMore {

    private boolean loading = false;
    private Paint textPaint;
    private Paint arcPaint;
    private RectF arcRect = new RectF();
    /**
     * Start angle of the arc. It advances 12 degrees on each draw, about 30 ms apart, so one turn
     * takes about 0.9 s.
     */
    private float angle = 0;

    public LoadMoreView(Context context) {
        super(context);
        init();
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(0xFFFF5000);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dp(2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the full offered width. The height is 44 dp unless the parent's spec limits or
        // fixes it.
        setMeasuredDimension(width, resolveSize((int) dp(44), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = loading ? "正在加载..." : "上拉加载更多";
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent puts the middle of the text on cy, because
        // ascent is negative.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        if (loading) {
            float radius = dp(8);
            // The arc's centre sits 8 dp plus its radius to the left of where the text starts,
            // which leaves an 8 dp gap.
            float arcX = cx - textPaint.measureText(text) / 2 - dp(8) - radius;
            arcRect.set(arcX - radius, cy - radius, arcX + radius, cy + radius);
            canvas.drawArc(arcRect, angle, 270, false, arcPaint);
            angle = (angle + 12) % 360;
            postInvalidateDelayed(30);
        }
    }

    @Override
    public void showNormal() {
        loading = false;
        invalidate();
    }

    @Override
    public void showLoading() {
        loading = true;
        invalidate();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public View getView() {
        return this;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
