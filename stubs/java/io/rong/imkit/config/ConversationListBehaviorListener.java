// Stand-in for RongCloud IMKit's io.rong.imkit.config.ConversationListBehaviorListener: portrait taps in the list.
package io.rong.imkit.config;

import android.content.Context;

import io.rong.imlib.model.Conversation;

/**
 * The IMKit interface also has conversation click and long-click callbacks.
 */
public interface ConversationListBehaviorListener {
    boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

    boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);
}
