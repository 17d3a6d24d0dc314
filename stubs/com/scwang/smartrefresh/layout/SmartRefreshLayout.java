// Stand-in for SmartRefreshLayout 1.x: a container around its content that refreshes on a pull down at the top and loads more on a pull up or a scroll to the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, noMoreData;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private float downY;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::loadMoreAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh when idle and refresh is enabled; the listener runs from the message queue (after attach). */
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        state = RefreshState.Refreshing;
        post(() -> {
            if (state == RefreshState.Refreshing && refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    /** Ends a refresh; more data may be loaded again. */
    @Override
    public RefreshLayout finishRefresh() {
        // The state goes back to idle at once. In the library, the header first plays its finish
        // animation, so the state leaves Refreshing only afterwards.
        if (state == RefreshState.Refreshing) state = RefreshState.None;
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) state = RefreshState.None;
        return this;
    }

    /** Ends loading and stops further loading until the next refresh. */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    private void refresh() {
        if (state != RefreshState.None || !enableRefresh) return;
        state = RefreshState.Refreshing;
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void loadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData || loadMoreListener == null) return;
        state = RefreshState.Loading;
        loadMoreListener.onLoadMore(this);
    }

    /** The scrolling view inside the content (a list, scroll view or web view), else the content itself. */
    private View scrollTarget() {
        if (getChildCount() == 0) return null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(getChildAt(0));
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
        }
        return getChildAt(0);
    }

    private void loadMoreAtEnd() {
        View t = scrollTarget();
        if (t != null && isShown() && t.canScrollVertically(-1) && !t.canScrollVertically(1)) loadMore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || state != RefreshState.None) return false;
        float dy = ev.getY() - downY;
        View t = scrollTarget();
        if (t == null) return false;
        return dy > touchSlop && enableRefresh && !t.canScrollVertically(-1)
                || dy < -touchSlop && enableLoadMore && !noMoreData && !t.canScrollVertically(1);
    }

    /** Drags the content along with the finger; on release a pull past twice the slop refreshes (down) or loads more (up). */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() == 0 ? null : getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The state stays None during the drag and only the content moves, by half the
                // finger's distance. The library shows its header or footer here and reports
                // PullDownToRefresh or PullUpToLoad.
                if (content != null) content.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                // A release triggers once the drag passes twice the touch slop: with a slop of 8
                // px, a pull of 17 px down refreshes. The library instead needs the pull to pass
                // the header or footer height times its trigger rate.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > 2 * touchSlop) {
                    if (dy > 0) refresh();
                    else loadMore();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
