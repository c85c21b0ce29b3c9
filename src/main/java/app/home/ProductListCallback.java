/*
 * Handles the product list response for ProfileFragment. The loadMore flag says whether the page
 * is appended to the grid or replaces it. onFinish stops the matching refresh or load-more
 * indicator, and onSuccess writes the page into the fragment's fields, adapter and view
 * visibility.
 */
package app.home;

import com.welberix.buyfriends.http.entity.Product;

import android.view.View;

import callback.HttpCallback;
import callback.RequestCallback;
import okhttp3.Call;

import java.util.List;

public final class ProductListCallback extends HttpCallback<List<Product>> {
    public final ProfileFragment profile;
    public final boolean loadMore;

    public ProductListCallback(ProfileFragment profileFragment, RequestCallback requestCallback, boolean loadMore) {
        super(requestCallback);
        this.profile = profileFragment;
        this.loadMore = loadMore;
    }

    @Override
    public final void onStart(Call call) {
    }

    @Override
    public final void onFinish(Call call) {
        super.onFinish(call);
        if (loadMore) {
            profile.refreshLayout.finishLoadMore();
        } else {
            profile.refreshLayout.finishRefresh();
        }
    }

    @Override
    public final void onSuccess(List<Product> list) {
        // The fragment's products field holds only this latest page, not everything the grid
        // shows.
        profile.products = list;
        // A full page is 20 items: 20 or more keeps load-more enabled, while 7 items disables it.
        if (list.size() < 20) {
            profile.refreshLayout.setEnableLoadMore(false);
        } else {
            profile.refreshLayout.setEnableLoadMore(true);
        }
        // An empty first load hides the list and shows the empty view; during load-more, an empty
        // page still goes to addData and the list stays visible.
        if (loadMore || !profile.products.isEmpty()) {
            profile.productList.setVisibility(View.VISIBLE);
            profile.emptyView.setVisibility(View.GONE);
            if (loadMore) {
                profile.productAdapter.addData(list);
            } else {
                profile.productAdapter.setNewData(list);
            }
        } else {
            profile.productList.setVisibility(View.GONE);
            profile.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
