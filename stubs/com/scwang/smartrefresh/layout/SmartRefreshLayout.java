// Stand-in for SmartRefreshLayout 1.0.x: pulling its content down past its top refreshes, pulling up past its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing, loading, pulled;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The flag is cleared at once with no closing animation, so the next pull can start
        // straight away.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
            return false;
        }
        return pull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) down(ev);
        else pull(ev);
        return true;
    }

    private void down(MotionEvent ev) {
        downY = ev.getY();
        pulled = false;
    }

    /** Starts a refresh or load once per gesture when the drag passes the slop at that end of the content. */
    private boolean pull(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dy = ev.getY() - downY;
        if (pulled || refreshing || loading || Math.abs(dy) <= touchSlop
                || (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)) return pulled;
        View content = getChildAt(0);
        // This fires mid-drag once past the slop, with no header or footer drawn and the content
        // left still; the library pulls the content along and fires on release past the header
        // height.
        if (dy > 0 && refreshListener != null && !content.canScrollVertically(-1)) {
            pulled = refreshing = true;
            refreshListener.onRefresh(this);
        } else if (dy < 0 && loadmoreListener != null && !content.canScrollVertically(1)) {
            pulled = loading = true;
            loadmoreListener.onLoadmore(this);
        }
        return pulled;
    }
}
