package com.renvitix.lvcheng.track.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Array;

/**
 * Describe: base of a grid of up to nine square cells, three to a row. The subclass builds the
 * cells once in fill() (usually fill(layoutId) then findInChildren for the views it needs) and
 * shows data in render(); setDisplayCount(n) shows the first n cells and hides the rest, and the
 * grid is only as tall as its visible rows.
 *
 * @param <T> the data render() takes
 */
public abstract class AbstractNineGridLayout<T> extends FrameLayout {

    private static final int MAX_CELLS = 9;
    private static final int COLUMNS = 3;

    /**
     * Space between cells, in pixels.
     */
    private int spacing;
    private int displayCount = 0;

    public AbstractNineGridLayout(Context context) {
        super(context);
        init();
    }

    public AbstractNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        fill();
        setDisplayCount(0);
    }

    /**
     * Builds the cells; called once from the constructor.
     */
    protected abstract void fill();

    public abstract void render(T data);

    /**
     * Adds nine cells inflated from the layout, all hidden until setDisplayCount.
     */
    protected void fill(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < MAX_CELLS; i++) {
            View cell = inflater.inflate(layoutId, this, false);
            cell.setVisibility(View.GONE);
            addView(cell);
        }
    }

    /**
     * The view with this id in each cell, in cell order (null for a cell without one).
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V[] findInChildren(int viewId, Class<V> clazz) {
        V[] views = (V[]) Array.newInstance(clazz, getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            View found = getChildAt(i).findViewById(viewId);
            views[i] = clazz.isInstance(found) ? clazz.cast(found) : null;
        }
        return views;
    }

    /**
     * Shows the first count cells (at most nine) and hides the others.
     */
    protected void setDisplayCount(int count) {
        displayCount = Math.max(0, Math.min(count, getChildCount()));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i < displayCount ? View.VISIBLE : View.GONE);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight();
        return Math.max(0, (inner - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int rows = (displayCount + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < displayCount; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cell = cellSize(right - left);
        for (int i = 0; i < displayCount; i++) {
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int l = getPaddingLeft() + column * (cell + spacing);
            int t = getPaddingTop() + row * (cell + spacing);
            getChildAt(i).layout(l, t, l + cell, t + cell);
        }
    }
}
