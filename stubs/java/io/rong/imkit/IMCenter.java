// Stand-in for RongCloud IMKit's io.rong.imkit.IMCenter: sends through the in-process RongIMClient.
package io.rong.imkit;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /** Stores the message in its conversation, names the conversation from the caches, then calls back. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here, while in IMKit they carry the remote push
        // notification's text and data.
        RongIMClient.getInstance().sendMessage(message, callback);
        RongUserInfoManager.getInstance().applyToConversation(message.getConversationType(), message.getTargetId());
    }
}
