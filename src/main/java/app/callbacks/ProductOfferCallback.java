/*
 * Reads whether an offer on the shown product already exists; if so, asks whether the product's
 * owner is online and hands the reply to the conversation-opening callback, otherwise opens the
 * offer screen with the product and seller details.
 */
package app.callbacks;

import android.content.Intent;

import com.welberix.buyfriends.ui.activity.MakOrderActivity;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

import org.json.JSONObject;

import app.net.ApiRequest;
import app.request.GroupInfoRequest;
import app.util.ToastUtils;
import callback.HttpCallback;

/**
 * Answers the detail screen's action button: with an offer of mine already on the product, the
 * product chat opens (after the seller's online check); without one, the offer screen opens.
 */
public final class ProductOfferCallback extends HttpCallback<Object> {

    public final ProductDetailActivity activity;

    public ProductOfferCallback(ProductDetailActivity activity, ProductDetailActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean offered;
        try {
            // optBoolean gives false when "success" is missing, which leads to the offer screen;
            // text that is not a JSON object shows an error toast instead.
            offered = new JSONObject(String.valueOf(obj)).optBoolean("success");
        } catch (Exception e) {
            ToastUtils.show("报价查询异常");
            return;
        }
        if (offered) {
            ApiRequest request = new ApiRequest(activity);
            // prepare() runs before the body is attached and sent, keeping ApiRequest's order of
            // calls.
            request.prepare();
            GroupInfoRequest online = new GroupInfoRequest();
            online.setApi("user/checkOnline.json");
            // The user id is turned into text by concatenation.
            online.setUserId(activity.product.getUserId() + "");
            request.api(online);
            request.request(new ConversationOpenCallback(activity, new EmptyRequestCallback()));
            return;
        }
        Intent intent = new Intent(activity, MakOrderActivity.class);
        intent.putExtra("obj", activity.product);
        intent.putExtra("userName", activity.userName);
        intent.putExtra("userUrl", activity.userAvatar);
        activity.startActivity(intent);
    }
}
