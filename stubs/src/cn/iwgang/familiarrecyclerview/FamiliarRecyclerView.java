/*
 * Stand-in for FamiliarRecyclerView 1.x (cn.iwgang.familiarrecyclerview.FamiliarRecyclerView),
 * written from the app's calls: a RecyclerView with header views (addHeaderView) and item clicks
 * (setOnItemClickListener).
 */
package cn.iwgang.familiarrecyclerview;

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
 * Describe:带头部和条目点击的RecyclerView. The adapter set on it sits between the header views and
 * the footer views; item clicks report the position inside the adapter. Without a layout manager
 * of its own it lists vertically.
 */
public class FamiliarRecyclerView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    private static final int TYPE_HEADER_BASE = 400000;
    private static final int TYPE_FOOTER_BASE = 500000;

    private final List<View> mHeaderViews = new ArrayList<View>();
    private final List<View> mFooterViews = new ArrayList<View>();
    private WrapAdapter mWrapAdapter;
    private OnItemClickListener mOnItemClickListener;

    public FamiliarRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamiliarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    void addFooterView(View view) {
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    void removeFooterView(View view) {
        if (mFooterViews.remove(view) && mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        fullSpanHeaders();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fullSpanHeaders();
    }

    /** On a grid the header and footer rows take the whole width. */
    private void fullSpanHeaders() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
        final GridLayoutManager.SpanSizeLookup items = current instanceof HeaderSpanLookup
                ? ((HeaderSpanLookup) current).items : current;
        grid.setSpanSizeLookup(new HeaderSpanLookup(items) {
            @Override
            public int getSpanSize(int position) {
                if (mWrapAdapter == null || !mWrapAdapter.isItem(position)) {
                    return grid.getSpanCount();
                }
                return items.getSpanSize(position - mHeaderViews.size());
            }
        });
    }

    private abstract static class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final GridLayoutManager.SpanSizeLookup items;

        HeaderSpanLookup(GridLayoutManager.SpanSizeLookup items) {
            this.items = items;
        }
    }

    private static class SimpleHolder extends ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    /** The app's adapter between the header views and the footer views. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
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
                    notifyDataSetChanged();
                }
            });
        }

        boolean isItem(int position) {
            return position >= mHeaderViews.size() && position < mHeaderViews.size() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + adapter.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            if (isItem(position)) {
                return adapter.getItemViewType(position - mHeaderViews.size());
            }
            return TYPE_FOOTER_BASE + position - mHeaderViews.size() - adapter.getItemCount();
        }

        @Override
        public long getItemId(int position) {
            return isItem(position) ? adapter.getItemId(position - mHeaderViews.size()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < mFooterViews.size()) {
                fixed = mFooterViews.get(viewType - TYPE_FOOTER_BASE);
            } else if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < mHeaderViews.size()) {
                fixed = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
            }
            if (fixed == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            return new SimpleHolder(fixed);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
            if (!isItem(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int p = holder.getAdapterPosition() - mHeaderViews.size();
                        if (mOnItemClickListener != null && p >= 0) {
                            mOnItemClickListener.onItemClick(FamiliarRecyclerView.this, v, p);
                        }
                    }
                });
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof SimpleHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
