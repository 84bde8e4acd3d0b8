/*
 * Stand-in for FamiliarRecyclerView 1.x (cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView),
 * written from the app's calls: a pull-to-refresh frame around a FamiliarRecyclerView with
 * load-more (getFamiliarRecyclerView, setAdapter, setLoadMoreView, setColorSchemeColors,
 * setLoadMoreEnabled, setPullRefreshEnabled, setOnLoadMoreListener, setOnPullRefreshListener,
 * pullRefreshComplete, loadMoreComplete).
 */
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Describe:下拉刷新+上拉加载的列表. Pull-to-refresh is the SwipeRefreshLayout gesture; scrolling
 * to the last item shows the load-more view (below the items) and calls onLoadMore.
 */
public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {
    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final FamiliarRecyclerView mRecyclerView;
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean loadMoreEnabled;
    private boolean isLoadingMore;

    public FamiliarRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new FamiliarRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView loading = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        loading.setPadding(pad, pad, pad, pad);
        loading.setGravity(Gravity.CENTER);
        loading.setText("正在加载...");
        setLoadMoreView(loading);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtEnd()) {
                    startLoadMore();
                }
            }
        });
        setEnabled(true);
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /** The view shown below the items while more are loading. */
    public void setLoadMoreView(View view) {
        if (mLoadMoreView != null) {
            mRecyclerView.removeFooterView(mLoadMoreView);
        }
        mLoadMoreView = view;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setVisibility(isLoadingMore ? VISIBLE : GONE);
        if (loadMoreEnabled) {
            mRecyclerView.addFooterView(view);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (enabled) {
            mRecyclerView.addFooterView(mLoadMoreView);
        } else {
            isLoadingMore = false;
            mLoadMoreView.setVisibility(GONE);
            mRecyclerView.removeFooterView(mLoadMoreView);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onPullRefresh();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
        mLoadMoreView.setVisibility(GONE);
    }

    private boolean isAtEnd() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        // The load-more view itself is the last row; the row before it is the last item.
        return last >= adapter.getItemCount() - 2;
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || isLoadingMore || isRefreshing() || mOnLoadMoreListener == null) {
            return;
        }
        isLoadingMore = true;
        mLoadMoreView.setVisibility(VISIBLE);
        mOnLoadMoreListener.onLoadMore();
    }
}
