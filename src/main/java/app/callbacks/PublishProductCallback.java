/*
 * Handles the server's reply to publishing a product from the edit screen and starts the next
 * request. A free release sends an activation whose reply goes to ShareProductCallback. A paid
 * release requests a payment prepay whose reply goes to WechatPayCallback. Failures toast the
 * exception message.
 */
package app.callbacks;

import android.util.Log;

import callback.HttpCallback;
import app.net.ApiRequest;
import app.request.ProductRequest;
import app.util.ToastUtils;

import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.welberix.buyfriends.R;

public final class PublishProductCallback extends HttpCallback<Product> {

    public final ProductEditActivity editActivity;

    public PublishProductCallback(ProductEditActivity editActivity, ProductEditActivity owner) {
        super(owner);
        this.editActivity = editActivity;
    }

    @Override
    public final void onSuccess(Product product) {
        boolean success = false;
        // A reply counts as published only if it carries a non-zero id. A null product or id 0
        // shows the failure toast.
        if (product != null && product.getId() != 0) {
            success = true;
        }
        if (success) {
            // The new id is recorded on the screen before either follow-up request is built.
            editActivity.selectedIndex = 0;
            editActivity.productId = product.getId();
            if (editActivity.freeRelease) {
                int id = product.getId();
                ApiRequest apiRequest = new ApiRequest(editActivity);
                ProductRequest productRequest = new ProductRequest();
                productRequest.setApi("products/active");
                productRequest.setProductId("" + id);
                productRequest.setFreeMethod();
                apiRequest.api(productRequest);
                // The activation reply is handled later by ShareProductCallback, but the toast,
                // finish and tab switch happen right away without waiting for it.
                apiRequest.request(new ShareProductCallback(editActivity, editActivity));
                ToastUtils.show("发布成功");
                editActivity.finish();
                editActivity.navigateToTab(R.id.tab_profile);
            } else {
                Log.d("hccccc", "产品id：" + editActivity.productId);
                int id = product.getId();
                ApiRequest apiRequest = new ApiRequest(editActivity);
                ProductRequest productRequest = new ProductRequest();
                productRequest.setApi("payment/wechat/prepay");
                productRequest.setProductId("" + id);
                apiRequest.api(productRequest);
                // Paid publishing continues in WechatPayCallback, which receives the prepay reply.
                apiRequest.request(new WechatPayCallback(editActivity));
            }
        } else {
            ToastUtils.show("发布失败");
        }
    }

    @Override
    public final void onFailure(Exception ex) {
        super.onFailure(ex);
        ToastUtils.show(ex.getMessage());
    }
}
