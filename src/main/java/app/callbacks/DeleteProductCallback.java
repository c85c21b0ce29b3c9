/*
 * Handles a product deletion response by parsing its string form as JSON and closing the detail
 * screen when "success" is true.
 */
package app.callbacks;

import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

import callback.HttpCallback;
import app.util.ToastUtils;

import org.json.JSONObject;

public final class DeleteProductCallback extends HttpCallback<Object> {

    public final ProductDetailActivity activity;

    public DeleteProductCallback(ProductDetailActivity activity, ProductDetailActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        super.onSuccess(response);
        try {
            JSONObject object = new JSONObject(response.toString());
            // optBoolean returns false when the key is absent, so such a response leaves the
            // screen open with no toast; only a parse failure shows the failure toast.
            boolean success = object.optBoolean("success");
            if (success) {
                ToastUtils.show("删除成功");
                activity.finish();
            }
        } catch (Exception e) {
            ToastUtils.show("删除失败");
        }
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        ToastUtils.show(e.getMessage());
    }
}
