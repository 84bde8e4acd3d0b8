/*
 * Puts a FamiliarRecyclerView inside a SwipeRefreshLayout and drives two request cycles around it.
 * A pull on the frame goes to OnPullRefreshListener and the spinner stays until
 * pullRefreshComplete(); a downward scroll that shows the list's last position goes through
 * startLoadMore, which sets mIsLoadingMore, shows the footer's loading state and calls
 * OnLoadMoreListener until loadMoreComplete(). Each cycle checks the other's flag before starting,
 * so a pull during load more is cancelled and load more waits while the frame is refreshing. The
 * load-more view sits in the list as a footer only while load more is enabled.
 */
package com.renvitix.lvcheng.track.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Describe: a FamiliarRecyclerView inside a pull-to-refresh frame, with "load more" at the end.
 * Pulling down at the top calls OnPullRefreshListener (when pull refresh is enabled) until
 * pullRefreshComplete(). Scrolling down to the last row shows the load-more view in its loading
 * state and calls OnLoadMoreListener (when load more is enabled) until loadMoreComplete(). Only one
 * of the two runs at a time.
 */
public class FamiliarRefreshRecyclerView extends SwipeRefreshLayout {

    private FamiliarRecyclerView mRecyclerView;
    private IFamiliarLoadMore mLoadMoreView;
    private boolean mLoadMoreEnabled = false;
    private boolean mIsLoadingMore = false;
    private OnPullRefreshListener mPullRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public FamiliarRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public FamiliarRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mRecyclerView = new FamiliarRecyclerView(context);
        // The list is the frame's child and fills it.
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The frame's own refresh listener is set once here; callers plug in through
        // setOnPullRefreshListener instead.
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mIsLoadingMore) {
                    // A load-more request is still out; this pull is dropped.
                    setRefreshing(false);
                    return;
                }
                if (mPullRefreshListener != null) {
                    mPullRefreshListener.onPullRefresh();
                } else {
                    // With no listener nobody would end the refresh, so the spinner is stopped at
                    // once.
                    setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; repeats while a request is out are stopped in
                // startLoadMore.
                if (dy > 0 && isAtLastRow()) {
                    startLoadMore();
                }
            }
        });
    }

    public FamiliarRecyclerView getFamiliarRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.mPullRefreshListener = listener;
    }

    public void pullRefreshComplete() {
        setRefreshing(false);
    }

    /**
     * The view shown after the last row while load more is enabled.
     */
    public void setLoadMoreView(IFamiliarLoadMore loadMoreView) {
        if (mLoadMoreView != null) {
            // Removing the old view first keeps at most one load-more footer; removing one that
            // was never added does nothing.
            mRecyclerView.removeFooterView(mLoadMoreView.getView());
        }
        mLoadMoreView = loadMoreView;
        // A view set while load more is off is only kept, and is added once load more is enabled.
        if (mLoadMoreView != null && mLoadMoreEnabled) {
            mLoadMoreView.showNormal();
            mRecyclerView.addFooterView(mLoadMoreView.getView());
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Repeated calls return here, so the footer is added or removed only on a real change.
        if (mLoadMoreEnabled == enabled) {
            return;
        }
        mLoadMoreEnabled = enabled;
        if (mLoadMoreView != null) {
            if (enabled) {
                mLoadMoreView.showNormal();
                mRecyclerView.addFooterView(mLoadMoreView.getView());
            } else {
                mRecyclerView.removeFooterView(mLoadMoreView.getView());
            }
        }
        if (!enabled) {
            // Turning load more off also ends any request in flight, so a later pull is not
            // dropped on its account.
            mIsLoadingMore = false;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public void loadMoreComplete() {
        // Clearing the flag lets the next downward scroll at the end start another request.
        mIsLoadingMore = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.showNormal();
        }
    }

    /**
     * Scrolls so the row at this adapter position (headers not counted) is at the top.
     */
    public void selectItemPosition(int position) {
        if (position < 0) {
            return;
        }
        // Header views come first in the list: with 2 headers, position 3 is list position 5.
        int target = position + mRecyclerView.getHeaderViewsCount();
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        // A linear or grid manager puts the row at the very top; other managers get a plain
        // scrollToPosition.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(target, 0);
        } else {
            mRecyclerView.scrollToPosition(target);
        }
    }

    private boolean isAtLastRow() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // The count is the wrapper's, so headers and footers are included: with 2 headers, 10 rows
        // and a load-more footer, load more starts once list position 12 is visible.
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        // Other layout managers never trigger load more.
        if (!(manager instanceof LinearLayoutManager)) {
            return false;
        }
        // Also covers GridLayoutManager, a LinearLayoutManager.
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last >= adapter.getItemCount() - 1;
    }

    private void startLoadMore() {
        // Each guard keeps to one request at a time: disabled, already loading, refreshing, or
        // nobody to call.
        if (!mLoadMoreEnabled || mIsLoadingMore || isRefreshing() || mLoadMoreListener == null) {
            return;
        }
        // The flag is set and the loading state shown before the listener runs, so a listener that
        // finishes at once and calls loadMoreComplete() leaves the footer in its normal state.
        mIsLoadingMore = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.showLoading();
        }
        mLoadMoreListener.onLoadMore();
    }

    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
