// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout: what listeners get back to end a refresh or load.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
