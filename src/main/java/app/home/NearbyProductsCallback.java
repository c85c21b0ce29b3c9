package app.home;

import android.view.View;

import java.util.List;

/**
 * 附近商品列表请求回调
 */
public final class NearbyProductsCallback extends a6.a_2 {

    public final NearbyProductsFragment fragment;
    public final boolean refreshing;

    public NearbyProductsCallback(NearbyProductsFragment fragment, a6.b_2 callback, boolean isLoadMore) {
        super(callback);
        this.fragment = fragment;
        // refreshing holds isLoadMore. True means the request was a load-more, false a refresh.
        this.refreshing = isLoadMore;
    }

    @Override
    public void c(b6.c_2 call) {

    }

    @Override
    public void d(b6.c_2 call) {
        super.d(call);
        // Ends whichever action started the request: i() after a load-more, k() after a refresh.
        if (refreshing) {
            fragment.refreshLayout.i();
        } else {
            fragment.refreshLayout.k();
        }
    }

    @Override
    public void e(Object data) {
        // data must be a non-null List; anything else throws here.
        List list = (List) data;

        // 20 is the threshold: a shorter page passes false to s(), and a full one passes true.
        if (list.size() < 20) {
            fragment.refreshLayout.s(false);
        } else {
            fragment.refreshLayout.s(true);
        }
        if (refreshing) {
            fragment.adapter.a(list);
        } else {
            if (list.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            fragment.adapter.setNewData(list); }

        // The empty view is finally decided by all items the adapter holds, so an empty load-more
        // page leaves it hidden while earlier items remain.
        List goodsList = fragment.adapter.a;
        if (goodsList != null && goodsList.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }


}
