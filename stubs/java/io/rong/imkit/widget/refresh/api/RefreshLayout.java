// Stand-in for RongCloud IMKit's refresh layout interface (io.rong.imkit.widget.refresh.api.RefreshLayout).
package io.rong.imkit.widget.refresh.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
