package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for support-v4's SwipeRefreshLayout, which support-v4 r7 lacks: a layout around one
 * scrolling child where a pull down, while the child is at its top, starts a refresh.
 */
public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The spinner is not drawn by this stand-in, so its colours are only accepted.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pulled(ev);
        return true;
    }

    /**
     * Starts the refresh once a touch has moved down past the slop while the child is at its top.
     */
    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // This ignores isEnabled() and fires once a move passes the slop; the library skips
        // disabled layouts and fires only on release past its drag distance.
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || refreshing || ev.getY() - downY <= touchSlop
                || (child != null && child.canScrollVertically(-1))) {
            return false;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
        }
        return true;
    }
}
