/*
 * Shows a list as one RecyclerView whose rows are its header views, then the rows of the adapter
 * it was given, then its footer views. setAdapter wraps the given adapter in WrapperAdapter and
 * registers that wrapper's observer on it, so each change the adapter reports is passed on shifted
 * by the current header count. Header and footer rows get view types at or below TYPE_HEADER_BASE
 * that map straight back to an index in mHeaderViews or mFooterViews, and their views are used as
 * they are, not inflated. A GridLayoutManager gets a span lookup that gives those rows the full
 * width, and row clicks are reported in the given adapter's positions.
 */
package com.renvitix.lvcheng.track.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: RecyclerView with header and footer views, the list inside FamiliarRefreshRecyclerView.
 * It lays its rows out vertically unless given another LayoutManager. Headers may be added before
 * or after setAdapter; the adapter given is wrapped so headers come first and footers last, and
 * the adapter's own change notifications are passed on with the header rows counted in.
 */
public class FamiliarRecyclerView extends RecyclerView {

    /**
     * Header i gets type -1000 - i and footer i gets -2000 - i, so the given adapter's own view
     * types must stay outside -2999 to -1000, and at most 1000 headers fit before their types
     * reach the footer range.
     */
    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_FOOTER_BASE = -2000;

    private List<View> mHeaderViews = new ArrayList<View>();
    private List<View> mFooterViews = new ArrayList<View>();
    /**
     * The caller's adapter; the wrapper asks it for counts, types, ids and holders on each call.
     */
    private Adapter mRealAdapter;
    private WrapperAdapter mWrapperAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A click on a row of the adapter given (headers and footers not counted).
     */
    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    /**
     * Rebinding every row is what attaches click handlers to rows bound earlier; each handler
     * reads this field at click time, so a null listener stops the calls.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    public FamiliarRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The RecyclerView constructor may already have set a layout manager; only when none is
        // set does the list fall back to a vertical, non-reversed linear layout.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    public void addHeaderView(View view) {
        // Null and duplicate views are ignored, so a view appears at most once as a header.
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        // The new header's position is the last header index, e.g. the third header goes in at
        // position 2, and everything after it moves down by one.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    /**
     * Used by FamiliarRefreshRecyclerView to turn adapter positions into list positions.
     */
    int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    /**
     * Footers go after all rows, so adding one refreshes the whole list instead of computing its
     * position; null and duplicates are ignored.
     */
    void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        if (mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    void removeFooterView(View view) {
        // Removing a view that is not a footer changes nothing and triggers no refresh.
        if (mFooterViews.remove(view) && mWrapperAdapter != null) {
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter must stop reporting into the old wrapper, or its changes would keep
        // arriving at a wrapper no longer shown.
        if (mRealAdapter != null && mWrapperAdapter != null) {
            mRealAdapter.unregisterAdapterDataObserver(mWrapperAdapter.observer);
        }
        mRealAdapter = adapter;
        // A null adapter clears the list, headers and footers included, because the wrapper is the
        // only adapter that shows them.
        if (adapter == null) {
            mWrapperAdapter = null;
            super.setAdapter(null);
            return;
        }
        // Each adapter gets a fresh wrapper, and its observer is registered before the wrapper is
        // shown.
        mWrapperAdapter = new WrapperAdapter();
        adapter.registerAdapterDataObserver(mWrapperAdapter.observer);
        super.setAdapter(mWrapperAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The lookup already on the grid is kept and asked only about real rows.
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            // Header and footer rows take the whole width of a grid.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mWrapperAdapter != null && !mWrapperAdapter.isRealItem(position)) {
                        return grid.getSpanCount();
                    }
                    // Real rows are passed on with the header count removed: with 2 headers, list
                    // position 5 asks the inner lookup about row 3.
                    return inner.getSpanSize(position - mHeaderViews.size());
                }
            });
        }
    }

    /**
     * Puts headers, the real adapter's rows and footers in one list.
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {

        /**
         * Turns the given adapter's change reports into list positions by adding the header count
         * at the time of the report.
         */
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change stays a full change; no shifting is needed.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A block move is reported as one move per item, each shifted by the header count:
                // with 1 header, moving 2 rows from 0 to 4 reports 1 to 5 and 2 to 6.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaderViews.size() + i, toPosition + mHeaderViews.size() + i);
                }
            }
        };

        boolean isRealItem(int position) {
            // With 2 headers and 5 real rows, positions 2 to 6 are real; 0 and 1 are headers and 7
            // onward footers.
            return position >= mHeaderViews.size() && position < mHeaderViews.size() + mRealAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Counts are read live, so headers and footers added later show up at the next layout
            // or notification.
            return mHeaderViews.size() + mRealAdapter.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                // Header types count down from the base by position: header 1 has type -1001.
                return TYPE_HEADER_BASE - position;
            }
            int real = mRealAdapter.getItemCount();
            if (position < headers + real) {
                return mRealAdapter.getItemViewType(position - headers);
            }
            // Example: with 2 headers and 5 rows, position 8 is footer 1 and gets type -2001.
            return TYPE_FOOTER_BASE - (position - headers - real);
        }

        @Override
        public long getItemId(int position) {
            if (isRealItem(position)) {
                return mRealAdapter.getItemId(position - mHeaderViews.size());
            }
            // Header and footer rows have no stable id.
            return NO_ID;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reverses the type mapping: type -1001 gives header index 1, type -2001 gives footer
            // index 1; any other type belongs to the given adapter.
            if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_FOOTER_BASE) {
                return new FixedHolder(prepare(mHeaderViews.get(TYPE_HEADER_BASE - viewType)));
            }
            if (viewType <= TYPE_FOOTER_BASE && viewType > TYPE_FOOTER_BASE - 1000) {
                return new FixedHolder(prepare(mFooterViews.get(TYPE_FOOTER_BASE - viewType)));
            }
            return mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Header and footer views are shown as added, so only real rows are bound.
            if (isRealItem(position)) {
                mRealAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
                if (mOnItemClickListener != null) {
                    // The handler is set on each bind, replacing the one a reused row had before.
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is looked up at click time so it stays right after rows
                            // move; an unknown position (-1) minus the headers is negative and is
                            // dropped.
                            int p = holder.getAdapterPosition() - mHeaderViews.size();
                            if (mOnItemClickListener != null && p >= 0) {
                                mOnItemClickListener.onItemClick(FamiliarRecyclerView.this, v, p);
                            }
                        }
                    });
                }
            }
        }

        private View prepare(View view) {
            // A view can have only one parent, so a header or footer still attached from an
            // earlier holder is detached before a new holder takes it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Views without RecyclerView layout params get them, full width and with their own
            // height kept, or wrap_content if they had none.
            if (!(params instanceof LayoutParams)) {
                int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return view;
        }
    }

    /**
     * Holder for header and footer rows; it carries the added view and nothing else.
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
