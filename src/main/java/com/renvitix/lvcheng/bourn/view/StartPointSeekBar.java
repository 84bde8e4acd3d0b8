package com.renvitix.lvcheng.bourn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Describe: playback seek bar drawn in code. Its value runs from an absolute minimum to maximum
 * (0 to 100 unless setAbsoluteMinMaxValue says otherwise) and the coloured part is drawn from the
 * start point (0, or the minimum when 0 is outside the range) to the thumb. setProgress only moves
 * the thumb; dragging the thumb reports each new value to the OnSeekBarChangeListener, and while
 * the finger is down setProgress calls are ignored so playback updates don't fight the drag.
 */
public class StartPointSeekBar extends View {

    private double absoluteMin = 0;
    private double absoluteMax = 100;
    /**
     * Current value, always within absoluteMin..absoluteMax.
     */
    private double value = 0;
    private boolean dragging = false;
    private OnSeekBarChangeListener listener;

    private Paint linePaint;
    private Paint rangePaint;
    private Paint thumbPaint;
    private float thumbRadius;
    private float lineHeight;

    public StartPointSeekBar(Context context) {
        super(context);
        init();
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        thumbRadius = dp(7);
        lineHeight = dp(2);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFD8D8D8);
        rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangePaint.setColor(0xFFFF5000);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(0xFFFF5000);
    }

    /**
     * Sets the range, e.g. (0, duration in ms); the current value is kept inside it.
     */
    public void setAbsoluteMinMaxValue(int min, int max) {
        absoluteMin = min;
        absoluteMax = Math.max(min, max);
        value = clamp(value);
        invalidate();
    }

    /**
     * Moves the thumb to the value (in the absolute range) without notifying the listener.
     */
    public void setProgress(double progress) {
        if (dragging) {
            return;
        }
        value = clamp(progress);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = lineLeft();
        float right = lineRight();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawRect(left, cy - lineHeight / 2, right, cy + lineHeight / 2, linePaint);

        float startX = valueToX(clamp(0));
        float thumbX = valueToX(value);
        canvas.drawRect(Math.min(startX, thumbX), cy - lineHeight / 2, Math.max(startX, thumbX),
                cy + lineHeight / 2, rangePaint);
        thumbPaint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawCircle(thumbX, cy, dragging ? thumbRadius : thumbRadius * 0.8f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    trackTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    trackTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void trackTouch(float x) {
        double newValue = xToValue(x);
        boolean changed = newValue != value;
        value = newValue;
        invalidate();
        if (changed && listener != null) {
            listener.onOnSeekBarValueChange(this, value);
        }
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(double v) {
        double span = absoluteMax - absoluteMin;
        double fraction = span <= 0 ? 0 : (v - absoluteMin) / span;
        return (float) (lineLeft() + fraction * (lineRight() - lineLeft()));
    }

    private double xToValue(float x) {
        float width = lineRight() - lineLeft();
        if (width <= 0) {
            return absoluteMin;
        }
        double fraction = Math.max(0, Math.min(1, (x - lineLeft()) / width));
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    private double clamp(double v) {
        return Math.max(absoluteMin, Math.min(absoluteMax, v));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * Receives the value under the finger while the thumb is dragged.
     */
    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, double value);
    }
}
