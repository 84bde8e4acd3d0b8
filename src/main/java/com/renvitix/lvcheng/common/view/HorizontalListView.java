/*
 * Places every adapter row side by side in onLayout, each shifted left by mScrollX. Scrolling
 * never moves views directly: scrollToX clamps the new offset to 0..mMaxScrollX and requests a
 * layout, which fetches each row again from the adapter with the previous view as convertView.
 * Touches reach the GestureDetector after the children have seen them; drags call scrollToX, and
 * flings start the Scroller, which computeScroll advances frame by frame. mMaxScrollX is only
 * known after a layout pass, so scrolling before the first layout stays at 0.
 */
package com.renvitix.lvcheng.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: a list laid out in one row that scrolls sideways by dragging or flinging. The rows come
 * from a ListAdapter, fill the view's height and keep their own width; a tap on a row is reported
 * through setOnItemClickListener like a ListView row click. Meant for short lists such as the
 * nine media thumbnails of a footprint, so every row stays attached.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Pixels of content hidden past the left edge; 0 puts the first row at the left padding.
     */
    private int mScrollX = 0;
    /**
     * How far the content overhangs the view, recomputed on every layout.
     */
    private int mMaxScrollX = 0;
    private Scroller mScroller;
    private GestureDetector mGesture;
    /**
     * Row views by position, handed back to the adapter as convertView on the next layout.
     */
    private List<View> mRowViews = new ArrayList<View>();

    /**
     * A data change keeps the scroll offset and cached rows for reuse, while invalidation first
     * discards both.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            reset();
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a new touch catches the list where it is.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A mostly horizontal drag asks the parent not to intercept, so an enclosing
                // vertical list does not take over the gesture.
                if (getParent() != null && Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous minus the current x, so dragging left gives a positive
                // value and reveals later rows.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A finger moving left has negative velocity but must raise the offset, hence the
                // negation; the fling stays within 0..mMaxScrollX.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index equals adapter position because onLayout re-adds the rows in order
                // from 0.
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        setWillNotDraw(false);
    }

    /**
     * Synchronized with onLayout; clearing the cache makes the adapter receive null convertViews
     * next time.
     */
    private synchronized void reset() {
        mScrollX = 0;
        mMaxScrollX = 0;
        mScroller.forceFinished(true);
        mRowViews.clear();
        removeAllViewsInLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes stop triggering layouts here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Sums the widths of laid-out rows before the position, e.g. rows of 100 px and position 3
        // give 300; positions past the last child stop at the total, and scrollToX clamps the
        // result.
        int x = 0;
        for (int i = 0; i < position && i < getChildCount(); i++) {
            x += getChildAt(i).getWidth();
        }
        scrollToX(x);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Computes a height only when the parent leaves it open and there is at least one row.
        if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // Wrap-content height: as tall as the first row wants to be.
            View first = mAdapter.getView(0, mRowViews.size() > 0 ? mRowViews.get(0) : null, this);
            if (first.getLayoutParams() == null) {
                first.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // Example: a 120 px row with 8 px padding top and bottom gives 136, capped at 100
            // under AT_MOST 100.
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Every layout detaches all rows and attaches them again from the adapter.
        removeAllViewsInLayout();
        int count = mAdapter.getCount();
        int rowHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            View convert = i < mRowViews.size() ? mRowViews.get(i) : null;
            View child = mAdapter.getView(i, convert, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // Only a positive fixed width is honoured exactly; WRAP_CONTENT, MATCH_PARENT and 0
            // all measure to the row's content width.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            int childLeft = x - mScrollX;
            child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rows.add(child);
        }
        // Rows past the new count are dropped from the cache.
        mRowViews = rows;
        // Example: three 200 px rows, no padding and a 500 px view give x = 600 and a maximum of
        // 100; content narrower than the view gives 0.
        mMaxScrollX = Math.max(0, x + getPaddingRight() - getWidth());
        if (mScrollX > mMaxScrollX) {
            // The list got shorter: jump back so the last row ends at the right edge.
            mScrollX = mMaxScrollX;
            requestLayout();
        }
    }

    private void scrollToX(int x) {
        // Clamping happens here, and an unchanged target skips the layout request.
        int target = Math.max(0, Math.min(mMaxScrollX, x));
        if (target != mScrollX) {
            mScrollX = target;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the fling is active it moves the list and schedules the next
        // frame.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event even when a child consumed it, and the event counts as
        // handled if either side took it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }
}
