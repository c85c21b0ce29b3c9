/*
 * Adapts SmartRefreshLayout's two callbacks to argument-free ones, so subclasses implement
 * onRefresh() and onLoadMore() without seeing the layout.
 */
package refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh and load-more of a SmartRefreshLayout, without the layout argument.
 */
public abstract class RefreshListener implements OnRefreshLoadMoreListener {

    public abstract void onRefresh();

    public abstract void onLoadMore();

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Drops the layout argument and calls the no-argument overload.
        onRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore();
    }
}
