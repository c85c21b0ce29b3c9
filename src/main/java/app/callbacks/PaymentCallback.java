/*
 * Handles the result of a payment status request from the product edit page. Success closes the
 * page and switches to the profile tab; failure retries through the activity's paymentHandler
 * until a counter limit is reached.
 */
package app.callbacks;

import android.widget.Toast;

import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.welberix.buyfriends.R;

import callback.HttpCallback;

public final class PaymentCallback extends HttpCallback<Object> {
    private final ProductEditActivity activity;

    /**
     * 构建支付结果回调，并注入父级回调实例。
     *
     * activity     商品编辑页面
     * callback     操作完成后触发的业务回调
     */
    public PaymentCallback(ProductEditActivity activity, EmptyRequestCallback3 callback) {
        super(callback);
        this.activity = activity;
    }

    /**
     * 收到支付成功响应后结束当前页面并切换到指定页签。
     *
     * success      支付成功返回结果
     */
    @Override
    public void onSucceed(Object success) {
        activity.finish();
        activity.navigateToTab(R.id.tab_profile);
    }

    /**
     * 支付失败时进行次数轮询并在超出阈值后提示错误。
     *
     * fail         失败异常
     */
    @Override
    public void onFail(Exception fail) {
        super.onFail(fail);
        // selectedIndex counts failures: at 30 it becomes 31 and message 1 is queued with a 1000
        // ms delay; at 31 or more only the toast shows and the counter stays put.
        if (activity.selectedIndex > 30) {
            Toast.makeText(activity, "微信支付失败", Toast.LENGTH_SHORT).show();
        } else {
            activity.selectedIndex++;
            activity.paymentHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
