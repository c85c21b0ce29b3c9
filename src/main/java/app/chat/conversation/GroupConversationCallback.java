/*
 * Opens the group chat screen once an HTTP request about a group conversation finishes, whatever
 * its outcome. Failure, success with code 200 and any other code all start MyConversationActivity
 * with the same extras: the lower-cased group type name, the target id, the group name from
 * RongUserInfoManager's cache, the conversation portrait URL and the fragment's stored object for
 * that target id. Only the "online" extra changes: the response status for code 200, otherwise 0.
 * The fragment must still be attached when the callback fires, because it supplies the context and
 * starts the activity.
 */
package app.chat.conversation;

import android.content.Intent;

import callback.HttpCallback;

import callback.RequestCallback;
import com.welberix.buyfriends.http.ApiResponse;
import com.welberix.buyfriends.ui.activity.MyConversationActivity;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

public final class GroupConversationCallback extends HttpCallback<ApiResponse> {
    public final Conversation conversation;
    public final ConversationListFragment fragment;

    public GroupConversationCallback(ConversationListFragment conversationListFragment, RequestCallback owner, Conversation conversation) {
        super(owner);
        this.fragment = conversationListFragment;
        this.conversation = conversation;
    }

    @Override
    public final void onFailure(Exception exc) {
        // The base class handles the failure first, then the screen opens anyway with online set
        // to 0.
        super.onFailure(exc);
        Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(this.conversation.getTargetId());
        // A group not yet in the local info cache gets an empty name rather than null.
        String name = groupInfo != null ? groupInfo.getName() : "";
        ConversationListFragment conversationListFragment = this.fragment;
        Intent intent = new Intent(conversationListFragment.getContext(), MyConversationActivity.class);
        intent.putExtra("ConversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
        intent.putExtra("targetId", this.conversation.getTargetId());
        intent.putExtra("userName", name);
        intent.putExtra("userUrl", this.conversation.getPortraitUrl());
        intent.putExtra("online", 0);
        // The extra is looked up by target id in the fragment's conversationObjects map, so it is
        // whatever the fragment stored for this group.
        intent.putExtra("obj", conversationListFragment.conversationObjects.get(this.conversation.getTargetId()));
        conversationListFragment.startActivity(intent);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        String name;
        // Only code 200 counts as success; for example, a response with code 500 takes the
        // fallback path below.
        boolean equals = Integer.valueOf(response.getCode()).equals(200);
        Conversation conversation = this.conversation;
        ConversationListFragment conversationListFragment = this.fragment;
        if (equals) {
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            name = groupInfo != null ? groupInfo.getName() : "";
            Intent intent = new Intent(conversationListFragment.getContext(), MyConversationActivity.class);
            intent.putExtra("ConversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
            intent.putExtra("targetId", conversation.getTargetId());
            intent.putExtra("userName", name);
            intent.putExtra("userUrl", conversation.getPortraitUrl());
            // Only a 200 response passes its status through as the online value.
            intent.putExtra("online", response.getStatus());
            intent.putExtra("obj", conversationListFragment.conversationObjects.get(conversation.getTargetId()));
            conversationListFragment.startActivity(intent);
            return;
        }
        // Non-200 responses open the same screen as a failure does, with online 0.
        Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
        name = groupInfo != null ? groupInfo.getName() : "";
        Intent intent = new Intent(conversationListFragment.getContext(), MyConversationActivity.class);
        intent.putExtra("ConversationType", Conversation.ConversationType.GROUP.getName().toLowerCase());
        intent.putExtra("targetId", conversation.getTargetId());
        intent.putExtra("userName", name);
        intent.putExtra("userUrl", conversation.getPortraitUrl());
        intent.putExtra("online", 0);
        intent.putExtra("obj", conversationListFragment.conversationObjects.get(conversation.getTargetId()));
        conversationListFragment.startActivity(intent);
    }
}
