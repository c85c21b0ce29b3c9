/*
 * Receives the category list response for NearbyFragment, keeping the whole bean on the fragment
 * and pushing its categories into the category adapter so the category grid shows them; a new
 * instance is created on every pull-to-refresh.
 */
package app.home;

import com.welberix.buyfriends.http.entity.CateDataBean;

import callback.HttpCallback;
import okhttp3.Call;
import app.shop.ui.CategoryAdapter;

public final class CategoryRequestCallback extends HttpCallback<CateDataBean> {
    public final NearbyFragment owner;

    public CategoryRequestCallback(NearbyFragment fragment, NearbyFragment lifecycleOwner) {
        super(lifecycleOwner);
        this.owner = fragment;
    }

    @Override
    public final void onStart(Call call) {
    }

    @Override
    public final void onSuccess(CateDataBean bean) {
        NearbyFragment fragment = this.owner;
        fragment.categoryData = bean;
        CategoryAdapter adapter = fragment.categoryAdapter;
        adapter.setNewData(bean.getCategories());
    }

    @Override
    public final void onError(Exception exc) {
        // Only the base error handling runs, so on failure the category list keeps whatever data
        // it already had.
        super.onError(exc);
    }
}
