/* Stand-in for the unserved SmartRefreshLayout library: what a refresh/load-more listener is given. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
