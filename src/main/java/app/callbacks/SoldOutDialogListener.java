/*
 * Handles the confirm click of a sold-out dialog in a conversation screen, choosing a path by
 * whether the product belongs to the current user. For the owner, it sends a plain text message to
 * the group conversation whose id is the activity's targetId. For anyone else, it opens
 * BuyActivity with the product's id and price as strings, then writes a preference keyed by
 * targetId.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.activity.BuyActivity;
import com.welberix.buyfriends.ui.activity.MyConversationActivity;

import app.support.PreferenceHelper;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public final class SoldOutDialogListener implements DialogInterface.OnClickListener {
    private final MyConversationActivity conversationActivity;
    private final Product product;

    /**
     * 处理确认“已出售”弹窗（Dialog）交互的点击监听器。
     *
     * conversationActivity 触发动作的会话界面
     * product          对应的商品实体
     */
    public SoldOutDialogListener(MyConversationActivity conversationActivity, Product product) {
        this.conversationActivity = conversationActivity;
        this.product = product;
    }

    /**
     * 根据当前用户角色，发送“已出售”提示或跳转购买流程。
     *
     * dialog 当前弹窗
     * which  被点击的按钮索引
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button wired to this listener takes one of these two paths.
        if (product.isOwnedByCurrentUser()) {
            TextMessage messageContent = TextMessage.obtain("已出售");
            // targetId + "" turns the id into the String that Message.obtain takes.
            Message message = Message.obtain(conversationActivity.targetId + "", Conversation.ConversationType.GROUP, messageContent);
            // Send errors are only logged under the activity's tag; attach and success events are
            // not handled.
            IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Log.d(conversationActivity.tag, "onError: " + message);
                }

                @Override
                public void onSuccess(Message message) {
                }
            });
            return;
        }
        Intent intent = new Intent(conversationActivity, BuyActivity.class);
        // Both extras are strings built by concatenation; for example, an id of 42 goes in as
        // "42".
        intent.putExtra("obj", "" + product.getId());
        intent.putExtra("price", "" + product.getPrice());
        conversationActivity.startActivity(intent);
        PreferenceHelper.putPref(conversationActivity, conversationActivity.targetId, 1, "share_date");
    }
}
