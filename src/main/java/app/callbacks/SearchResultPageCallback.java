/*
 * Applies one page of product search results to the result screen. On success it fills or extends
 * the list and toggles load-more and the empty view. On completion it stops whichever indicator,
 * refresh or load-more, matches how the request was started.
 */
package app.callbacks;

import android.view.View;

import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.activity.SearchResultActivity;

import java.util.List;

import callback.HttpCallback;
import callback.RequestCallback;
import okhttp3.Call;

/**
 * Fills the product results of a search, one page at a time. loadMore true appends the next page,
 * false replaces the list.
 */
public final class SearchResultPageCallback extends HttpCallback<List<Product>> {

    public final SearchResultActivity activity;
    public final boolean loadMore;

    public SearchResultPageCallback(SearchResultActivity activity, RequestCallback owner, boolean loadMore) {
        super(owner);
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onComplete(Call call) {
        // The base completion runs first. Then only the indicator matching loadMore is finished,
        // which leaves the other one untouched.
        super.onComplete(call);
        if (loadMore) {
            activity.refreshLayout.finishLoadMore();
        } else {
            activity.refreshLayout.finishRefresh();
        }
    }

    @Override
    public final void onSuccess(List<Product> products) {
        // A page of 20 or more items keeps load-more enabled. A page of 19 or fewer is taken as
        // the last one, so pulling up does nothing further.
        activity.refreshLayout.setEnableLoadMore(products.size() >= 20);
        // The empty view shows only when the first page (page 1) comes back empty. An empty later
        // page keeps the rows already shown.
        activity.emptyLayout.setVisibility(products.isEmpty() && activity.page == 1 ? View.VISIBLE : View.GONE);
        if (loadMore) {
            activity.productAdapter.addData(products);
        } else {
            activity.productAdapter.setNewData(products);
        }
    }
}
