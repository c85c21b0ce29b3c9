/*
 * Opens the chat screen for a product once a request completes, whatever its outcome. The
 * conversation id joins the stored user id, the seller id and the product id with dashes, e.g.
 * "5-17-42". It is sent as a lowercased group conversation type, along with the seller's name and
 * avatar, the product and an order of 1. Only a 200 response passes the server status as the
 * online flag; any other code, or an error, passes 0.
 */
package app.callbacks;

import android.content.Intent;

import com.welberix.buyfriends.http.ApiResponse;
import com.welberix.buyfriends.ui.activity.MyConversationActivity;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

import callback.HttpCallback;
import io.rong.imlib.model.Conversation;

public final class ConversationOpenCallback extends HttpCallback<ApiResponse> {

    public final ProductDetailActivity activity;

    /**
     * The base class receives an EmptyRequestCallback, whose methods all do nothing, rather than
     * an activity.
     */
    public ConversationOpenCallback(ProductDetailActivity activity, EmptyRequestCallback emptyRequestCallback) {
        super(emptyRequestCallback);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (apiResponse.getCode() == 200) {
            // The current user id is read from the activity's MMKV store under "user_id"; if
            // decodeString returns null, the id starts with the text "null".
            String id = activity.mmkv.decodeString("user_id") + "-" + activity.product.getUserId() + "-" + activity.product.getId();
            Intent intent = new Intent(activity, MyConversationActivity.class);
            intent.putExtra("ConversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
            intent.putExtra("targetId", id);
            intent.putExtra("userName", activity.userName);
            intent.putExtra("userUrl", activity.userAvatar);
            intent.putExtra("order", 1);
            intent.putExtra("online", apiResponse.getStatus());
            intent.putExtra("obj", activity.product);
            activity.startActivity(intent);
        } else {
            String id = activity.mmkv.decodeString("user_id") + "-" + activity.product.getUserId() + "-" + activity.product.getId();
            Intent intent = new Intent(activity, MyConversationActivity.class);
            intent.putExtra("ConversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
            intent.putExtra("targetId", id);
            intent.putExtra("userName", activity.userName);
            intent.putExtra("userUrl", activity.userAvatar);
            intent.putExtra("order", 1);
            intent.putExtra("online", 0);
            intent.putExtra("obj", activity.product);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onError(Exception e) {
        // Errors still open the conversation after the base handler runs, with the online flag set
        // to 0.
        super.onError(e);
        String id = activity.mmkv.decodeString("user_id") + "-" + activity.product.getUserId() + "-" + activity.product.getId();
        Intent intent = new Intent(activity, MyConversationActivity.class);
        intent.putExtra("ConversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
        intent.putExtra("targetId", id);
        intent.putExtra("userName", activity.userName);
        intent.putExtra("userUrl", activity.userAvatar);
        intent.putExtra("order", 1);
        intent.putExtra("online", 0);
        intent.putExtra("obj", activity.product);
        activity.startActivity(intent);
    }
}
