/*
 * After the group-creation request, opens the group conversation with the offer's product and
 * counterpart details and closes the offer screen; any other reply, or a failure, shows a toast.
 */
package app.callbacks;

import android.content.Intent;

import com.welberix.buyfriends.http.ApiResponse;
import com.welberix.buyfriends.ui.activity.MakOrderActivity;
import com.welberix.buyfriends.ui.activity.MyConversationActivity;

import app.util.ToastUtils;
import callback.HttpCallback;
import io.rong.imlib.model.Conversation;

/**
 * Opens the new offer group's conversation once the chat server has created it.
 */
public final class CreateGroupCallback extends HttpCallback<ApiResponse> {

    public final MakOrderActivity activity;

    public CreateGroupCallback(MakOrderActivity activity, MakOrderActivity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // Only code 200 counts as success; the server's message is shown when present, otherwise a
        // fixed text.
        if (response == null || response.getCode() != 200) {
            ToastUtils.show(response != null && response.getMsg() != null ? response.getMsg() : "创建会话失败");
            return;
        }
        Intent intent = new Intent(activity, MyConversationActivity.class);
        // The conversation type is passed as the lower-case name of the group type.
        intent.putExtra("ConversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
        intent.putExtra("targetId", activity.groupId);
        intent.putExtra("userName", activity.userName);
        intent.putExtra("userUrl", activity.userUrl);
        intent.putExtra("obj", activity.product);
        activity.startActivity(intent);
        // Finishing the offer screen keeps it out of the back stack behind the chat.
        activity.finish();
    }

    @Override
    public final void onFailure(Exception e) {
        // super runs first, so the base handling still happens before the toast.
        super.onFailure(e);
        ToastUtils.show(e.getMessage());
    }
}
