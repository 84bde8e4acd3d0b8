package com.renvitix.lvcheng.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Describe: vertical letter index ("#" and A to Z) drawn at the right edge of a list. Touching or
 * dragging over it highlights the letter under the finger, draws that letter enlarged to the left
 * of the column, and reports each new letter once to the OnTouchLetterChangedListener.
 */
public class FancyIndexer extends View {

    /**
     * "#" comes first because the address list puts its "#" entry (China) at row 0.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint letterPaint;
    private Paint bigPaint;
    private Paint touchBgPaint;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int touchIndex = -1;
    private float touchY;
    private OnTouchLetterChangedListener listener;

    public FancyIndexer(Context context) {
        super(context);
        init();
    }

    public FancyIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setTextSize(sp(12));
        letterPaint.setColor(0xFF666666);

        bigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bigPaint.setTextAlign(Paint.Align.CENTER);
        bigPaint.setTextSize(sp(36));
        bigPaint.setTypeface(Typeface.DEFAULT_BOLD);
        bigPaint.setColor(0xFFFF5000);

        touchBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchBgPaint.setColor(0x22000000);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Width of the letter column: the right part of the view, so the enlarged letter has room on
     * the left when the view is laid out wider than the column.
     */
    private float columnWidth() {
        return Math.min(getWidth(), sp(24));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float cellHeight = height / (float) LETTERS.length;
        float columnLeft = getWidth() - columnWidth();
        float centerX = columnLeft + columnWidth() / 2;

        if (touchIndex >= 0) {
            canvas.drawRect(columnLeft, 0, getWidth(), getHeight(), touchBgPaint);
        }
        Paint.FontMetrics fm = letterPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            float baseline = getPaddingTop() + cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            if (i == touchIndex) {
                letterPaint.setColor(0xFFFF5000);
                letterPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                letterPaint.setColor(0xFF666666);
                letterPaint.setTypeface(Typeface.DEFAULT);
            }
            canvas.drawText(LETTERS[i], centerX, baseline, letterPaint);
        }

        // The enlarged letter follows the finger, left of the column, when there is room for it.
        if (touchIndex >= 0 && columnLeft > bigPaint.getTextSize()) {
            Paint.FontMetrics bfm = bigPaint.getFontMetrics();
            float y = Math.max(bigPaint.getTextSize(), Math.min(touchY, getHeight()));
            canvas.drawText(LETTERS[touchIndex], columnLeft / 2, y - (bfm.ascent + bfm.descent) / 2, bigPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on the letter column start an index gesture.
                if (event.getX() < getWidth() - columnWidth()) {
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                int index = height <= 0 ? -1
                        : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onTouchLetterChanged(LETTERS[index]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Receives the letter under the finger each time it changes, e.g. "A" or "#".
     */
    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String letter);
    }
}
