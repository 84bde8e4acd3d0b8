/*
 * Stand-in for HListView 1.x (it.sephiroth.android.library.widget.HListView), written from the
 * app's calls: a horizontal list (setAdapter, setChoiceMode(CHOICE_MODE_SINGLE), setItemsCanFocus,
 * setOnItemClickListener).
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Describe:横向列表. The adapter's views stand side by side in a horizontal scroller and are made
 * again whenever the adapter's data changes; in single choice mode the clicked item is checked
 * (Checkable) or activated.
 */
public class HListView extends AdapterView<ListAdapter> {
    public static final int CHOICE_MODE_SINGLE = 1;

    private final HorizontalScrollView mScroller;
    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private int mChoiceMode;
    private int mCheckedPosition = -1;
    private boolean mItemsCanFocus;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new HorizontalScrollView(context);
        mScroller.setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        mScroller.addView(mRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScroller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mCheckedPosition = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        fillRow();
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
        if (choiceMode != CHOICE_MODE_SINGLE) {
            mCheckedPosition = -1;
        }
        showChecked();
    }

    public void setItemsCanFocus(boolean itemsCanFocus) {
        mItemsCanFocus = itemsCanFocus;
        fillRow();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (mChoiceMode == CHOICE_MODE_SINGLE) {
            mCheckedPosition = position;
            showChecked();
        }
        return super.performItemClick(view, position, id);
    }

    private void fillRow() {
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // The convertView passed in is always null, so every item view is made again on each
            // data change and none is reused; the library's list, like ListView, recycles item
            // views that have scrolled off.
            final View item = mAdapter.getView(i, null, mRow);
            if (!mItemsCanFocus && item instanceof ViewGroup) {
                ((ViewGroup) item).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(item, position, mAdapter.getItemId(position));
                }
            });
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            mRow.addView(item, new LinearLayout.LayoutParams(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mCheckedPosition >= mAdapter.getCount()) {
            mCheckedPosition = -1;
        }
        showChecked();
    }

    private void showChecked() {
        for (int i = 0; i < mRow.getChildCount(); i++) {
            View child = mRow.getChildAt(i);
            boolean checked = i == mCheckedPosition;
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else {
                child.setActivated(checked);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mScroller, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(mScroller.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mScroller.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        mScroller.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mScroller.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
    }
}
