package app.home;

import android.view.View;

import callback.HttpCallback;
import callback.RequestCallback;
import error.HttpError;

import java.util.List;

public final class ProductListCallback extends HttpCallback {
    public final ProfileFragment profile;
    public final boolean refresh;

    public ProductListCallback(ProfileFragment profileFragment, RequestCallback requestCallback, boolean refresh) {
        super(requestCallback);
        this.profile = profileFragment;
        this.refresh = refresh;
    }

    @Override
    public final void onStart(HttpError error) {
    }

    @Override
    public final void onFinish(HttpError error) {
        super.onFinish(error);
        if (refresh) {
            profile.refreshLayout.i();
        } else {
            profile.refreshLayout.k();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        profile.products = list;
        if (list.size() < 20) {
            profile.refreshLayout.s(false);
        } else {
            profile.refreshLayout.s(true);
        }
        if (refresh || !profile.products.isEmpty()) {
            profile.productList.setVisibility(View.VISIBLE);
            profile.emptyView.setVisibility(View.GONE);
            if (refresh) {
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
