// Stand-in for RongCloud IMKit's io.rong.imkit.conversationlist.model.BaseUiConversation: a conversation list row.
package io.rong.imkit.conversationlist.model;

import android.text.SpannableString;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class BaseUiConversation {
    public Conversation mCore;
    public SpannableString mConversationContent;

    /** The row text is the draft when there is one, else the latest message (text, or its object name). */
    public BaseUiConversation(Conversation conversation) {
        mCore = conversation;
        MessageContent latest = conversation.getLatestMessage();
        String content;
        if (!TextUtils.isEmpty(conversation.getDraft())) {
            content = conversation.getDraft();
        } else if (latest instanceof TextMessage) {
            content = ((TextMessage) latest).getContent();
        } else if (latest != null) {
            content = "[" + latest.getObjectName() + "]";
        } else {
            content = "";
        }
        mConversationContent = new SpannableString(content);
    }
}
