/*
 * A View whose bar length is currentProgress divided by the shared
 * ProgressDefaults.PROGRESS_BAR_MAX, capped at full. setCurrentProgress stores the value and
 * invalidates, and onDraw reads the maximum each time, so a changed maximum shows on the next
 * redraw. Width is the size in the parent's spec, and height defaults to 16dp.
 */
package com.renvitix.lvcheng.voice.compress.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Describe: horizontal bar of the video compression, drawn in code: a rounded grey track filled
 * in orange up to the current progress, out of ProgressDefaults.PROGRESS_BAR_MAX, with the
 * percentage written in the middle.
 */
public class ProgressBarView extends View {

    /**
     * Never negative; it may exceed the maximum, which onDraw caps.
     */
    private int currentProgress = 0;
    private Paint trackPaint;
    private Paint barPaint;
    private Paint textPaint;
    private RectF rect = new RectF();

    public ProgressBarView(Context context) {
        super(context);
        init();
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0xFFDDDDDD);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(0xFFFF5000);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * Progress in the bar's units (ms of video); values past the maximum show a full bar.
     */
    public void setCurrentProgress(int progress) {
        // Negative values are clamped to 0, so neither the bar nor the percentage goes below zero.
        currentProgress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16dp converted to pixels for this screen; resolveSize keeps it unless the parent's
        // height spec is exact or smaller.
        int wanted = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when padding leaves no room.
        if (right <= left || bottom <= top) {
            return;
        }
        // A radius of half the height gives fully round ends, on both the track and the fill.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        // A non-positive shared maximum falls back to 100, so the division can neither be by zero
        // nor flip the sign.
        int max = ProgressDefaults.PROGRESS_BAR_MAX > 0 ? ProgressDefaults.PROGRESS_BAR_MAX : 100;
        // Example: maximum 20000 ms and progress 5000 give fraction 0.25, so the orange fill
        // covers a quarter of the track and the text reads 25%. Progress past the maximum stops at
        // 1, or 100%.
        float fraction = Math.min(1f, currentProgress / (float) max);
        if (fraction > 0) {
            rect.set(left, top, left + (right - left) * fraction, bottom);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean puts the text's
        // visual middle on the bar's middle.
        canvas.drawText(Math.round(fraction * 100) + "%", (left + right) / 2f,
                (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
