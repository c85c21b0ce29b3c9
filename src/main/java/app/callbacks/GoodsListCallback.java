package app.callbacks;

import android.view.View;

import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.activity.GoodsListActivity;

import java.util.List;

import callback.HttpCallback;
import callback.RequestCallback;
import okhttp3.Call;

/**
 * Fills the goods list from one page of results. loadMore selects both the completion call and
 * whether new items are appended or replace the list.
 */
public final class GoodsListCallback extends HttpCallback<List<Product>> {

    public final GoodsListActivity activity;
    public final boolean loadMore;

    public GoodsListCallback(GoodsListActivity activity,RequestCallback requestCallback, boolean loadMore) {
        super(requestCallback);
        this.loadMore = loadMore;
        this.activity = activity;
    }

    @Override
    public void onStart(Call call) {
    }

    @Override
    public void onComplete(Call call) {
        super.onComplete(call);
        if(loadMore){
            activity.refreshLayout.finishLoadMore();
        }else{
            activity.refreshLayout.finishRefresh();
        }
    }

    @Override
    public final void onSuccess(List<Product> productList) {
        // Pages hold 20 items, so a shorter page calls setEnableLoadMore(false). Exactly 20 calls setEnableLoadMore(true).
        if(productList.size() < 20){
            activity.refreshLayout.setEnableLoadMore(false);
        }else{
            activity.refreshLayout.setEnableLoadMore(true);
        }
        // The header shows only when the first page is empty. The list must not be null.
        if(productList.size() == 0 && activity.page == 1){
            activity.headerLayout.setVisibility(View.VISIBLE);
        }else{
            activity.headerLayout.setVisibility(View.GONE);
        }
        // With loadMore true the page is appended; otherwise it replaces the current data.
        if(loadMore){
            activity.productAdapter.addData(productList);
        }else{
            activity.productAdapter.setNewData(productList);
        }
    }
}
