/*
 * Updates the product detail page's follow button after a follow request returns. The body is
 * parsed as JSON and, only when success is true, the activity's ready flag picks between the
 * followed and unfollowed button states. Failures show the exception message as a toast.
 */
package app.callbacks;

import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

import org.json.JSONObject;

import callback.HttpCallback;
import app.util.ToastUtils;
import android.view.View;

public final class ProductFollowCallback extends HttpCallback<Object> {
    private final ProductDetailActivity activity;

    /**
     * 构建关注状态更新回调，并注入所需的上下文和监听器。
     *
     * activity       业务逻辑持有的活动引用
     * owner      HTTP 回调需要的监听器
     */
    public ProductFollowCallback(ProductDetailActivity activity, ProductDetailActivity owner) {
        // owner goes to HttpCallback. activity is the page whose follow button is updated.
        super(owner);
        this.activity = activity;
    }

    /**
     * 根据响应更新关注按钮文案与可见性。
     *
     * response           响应中的 JSON 数据
     */
    @Override
    public void onSucceed(Object response) {
        super.onSucceed(response);
        try {
            // response.toString() must be JSON text; a parse error or any other exception here is
            // swallowed, leaving the button as it was.
            JSONObject json = new JSONObject(response.toString());
            // optBoolean returns false when the key is missing, so such a response changes
            // nothing.
            if (json.optBoolean("success")) {
                if (activity.ready) {
                    activity.followButton.setSelected(true);
                    activity.followButton.setText("已关注");
                    // In the followed state the button is also hidden, so its selected state and
                    // label are set while it is not visible.
                    activity.followButton.setVisibility(View.GONE);
                } else {
                    activity.followButton.setSelected(false);
                    activity.followButton.setText("关注");
                    activity.followButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 透传异常并提示关注失败原因。
     *
     * fail           请求异常
     */
    @Override
    public void onFail(Exception fail) {
        super.onFail(fail);
        ToastUtils.show(fail.getMessage());
    }
}
