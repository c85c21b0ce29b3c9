package app.home;

import com.welberix.buyfriends.http.entity.Product;

import android.view.View;

import java.util.List;

/**
 * 附近商品列表请求回调
 */
public final class NearbyProductsCallback extends callback.HttpCallback<List<Product>> {

    public final NearbyProductsFragment fragment;
    public final boolean loadMore;

    public NearbyProductsCallback(NearbyProductsFragment fragment, callback.RequestCallback callback, boolean loadMore) {
        super(callback);
        this.fragment = fragment;
        // True means the request was a load-more, false a refresh.
        this.loadMore = loadMore;
    }

    @Override
    public void onHttpStart(okhttp3.Call call) {

    }

    @Override
    public void onHttpEnd(okhttp3.Call call) {
        super.onHttpEnd(call);
        // Ends whichever action started the request: finishLoadMore() after a load-more, finishRefresh() after a refresh.
        if (loadMore) {
            fragment.refreshLayout.finishLoadMore();
        } else {
            fragment.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onHttpSuccess(List<Product> list) {
        // list must not be null.

        // 20 is the threshold: a shorter page passes false to setEnableLoadMore(), and a full one passes true.
        if (list.size() < 20) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        if (loadMore) {
            fragment.adapter.addData(list);
        } else {
            if (list.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            fragment.adapter.setNewData(list); }

        // The empty view is finally decided by all items the adapter holds, so an empty load-more
        // page leaves it hidden while earlier items remain.
        List goodsList = fragment.adapter.getData();
        if (goodsList != null && goodsList.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }


}
