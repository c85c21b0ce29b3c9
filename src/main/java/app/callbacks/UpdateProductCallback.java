/*
 * Reports the result of saving an edited product. A missing product, or one with id 0, counts as
 * failure. Otherwise the editor closes and the profile tab is shown. Request errors get the base
 * handling and then a toast with the exception's message.
 */
package app.callbacks;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;

import callback.HttpCallback;
import app.util.ToastUtils;

/**
 * Handles the result of editing an existing product.
 */
public final class UpdateProductCallback extends HttpCallback<Product> {

    public final ProductEditActivity activity;

    public UpdateProductCallback(ProductEditActivity activity, ProductEditActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Product product) {
        // An id of 0 counts as not saved, so a response without a real id still shows the failure
        // toast.
        if (product == null || product.getId() == 0) {
            ToastUtils.show("发布失败");
        } else {
            ToastUtils.show("发布成功");
            // The screen is finished before navigateToTab is called with the profile tab id.
            activity.finish();
            activity.navigateToTab(R.id.tab_profile);
        }
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        ToastUtils.show(e.getMessage());
    }
}
