/*
 * Handles two buttons on the product detail page, chosen by action. For action 0, the behaviour
 * depends on the action button's label and the login token. The edit label opens
 * ProductEditActivity with the product and category data. An empty token sends the user to
 * MainActivity's profile tab. Otherwise a products/offer GET request is sent with
 * ProductOfferCallback. Any other action requests CALL_PHONE with a CallPermissionListener.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;
import com.welberix.buyfriends.ui.activity.CallPermissionListener;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.welberix.buyfriends.R;

import app.request.ProductRequest;
import app.support.ActivityTracker;
import app.permission.PermissionRequest;
import request.GetRequest;
import request.HttpRequest;

public final class ProductDetailClickListener implements View.OnClickListener {
    /**
     * 0 selects the action button behaviour; every other value means the call button.
     */
    private final int action;
    private final ProductDetailActivity activity;

    /**
     * 构造商品详情页按钮点击处理器，并绑定具体页面与操作类型。
     *
     * activity        商品详情页面实例
     * action          操作类型 (0=操作按钮, 其他=拨打联系电话)
     */
    public ProductDetailClickListener(ProductDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * 根据当前按钮文案与登录状态决定进入编辑页、跳转登录或发起 products/offer 请求；
     * 或申请拨打电话权限。
     *
     * view            被点击的视图
     */
    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The label check comes first, so a page showing the edit label opens the editor
                // even when no token is stored.
                if (activity.actionButton.getText().toString().equals("编辑产品")) {
                    Intent intent = new Intent(activity, ProductEditActivity.class);
                    Bundle bundle = new Bundle();
                    // Keys goodsBean and mCateDataBean carry the product and category data as
                    // Parcelables.
                    bundle.putParcelable("goodsBean", activity.product);
                    bundle.putParcelable("mCateDataBean", activity.cateData);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (activity.mmkv.getString("token", "").isEmpty()) {
                    // 未登录：回到主界面的指定页签
                    ActivityTracker.getInstance().finishOthers();
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    intent.putExtra("index", R.id.tab_profile);
                    // Runs after finishOthers has closed every tracked activity. The "index" extra is
                    // passed through unchanged.
                    activity.startActivity(intent);
                } else {
                    HttpRequest<GetRequest> httpRequest = new GetRequest(activity);
                    ProductRequest productRequest = new ProductRequest();
                    productRequest.setPath("products/offer");
                    // user_id is read with decodeString, and productId comes from the detail page.
                    productRequest.setUserId(activity.mmkv.decodeString("user_id"));
                    productRequest.setProductId(activity.productId);
                    httpRequest.api(productRequest);
                    httpRequest.request(new ProductOfferCallback(activity, activity));
                }
                return;
            default: {
                // 申请拨打电话权限
                PermissionRequest permissionRequest = new PermissionRequest(activity);
                permissionRequest.permission("android.permission.CALL_PHONE");
                // The permission result goes to CallPermissionListener, which is built with this
                // page.
                permissionRequest.request(new CallPermissionListener(activity));
                return;
            }
        }
    }
}
