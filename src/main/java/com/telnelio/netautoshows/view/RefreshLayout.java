/*
 * Adds load-more to SwipeRefreshLayout's pull-to-refresh for a ListView that must be its first
 * child. Two triggers reach loadMore: the list's scroll callback once the end is reached after
 * scrolling, and a touch released after an upward drag while the last item is visible. The touch
 * trigger also covers lists shorter than the screen. The isLoading flag allows one load at a time:
 * loadMore sets it, and the owner must call setLoading(false) when the load ends, or no later load
 * fires.
 */
package com.telnelio.netautoshows.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多的布局，其第一个子控件为ListView
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoadMore();
    }

    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean isLoading;
    private float downY;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout hooks up only a ListView as first child. With any other first child listView
        // stays null, so neither load-more trigger ever fires and only pull-to-refresh works.
        if (getChildCount() > 0 && getChildAt(0) instanceof ListView) {
            listView = (ListView) getChildAt(0);
            listView.setOnScrollListener(this);
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * 最后一项可见时向上拖动列表也加载更多，列表不满一屏时同样
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // downY minus the release Y is positive for an upward drag and must exceed the touch slop.
        // With a slop of 24, a release 30 px above the press counts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listView != null && listView.getAdapter() != null
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
            loadMore();
        }
        // Every event is still passed on, so pull-to-refresh and list scrolling see it too.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 列表被滑动过且最后一项可见时加载更多
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The firstVisibleItem > 0 check skips lists whose items all fit or are empty, where 0 + n
        // >= n would always hold. With 10 items, first 6 and 4 visible, 10 >= 10 triggers a load.
        if (firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    private void loadMore() {
        if (onLoadListener != null && !isLoading) {
            isLoading = true;
            onLoadListener.onLoadMore();
        }
    }
}
