// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM: init, connect, logout and the conversation list over the
// in-process RongIMClient.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * context and enablePush are ignored here.
     */
    public static void init(Context context, String appKey, boolean enablePush) {
        RongIMClient.getInstance().init(appKey);
    }

    /**
     * timeLimit is ignored here, while in IMKit it bounds how long the connection attempt may
     * take.
     */
    public static void connect(String token, int timeLimit, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    /** Adds the provider to the conversation list's providers. */
    public void registerConversationTemplate(BaseConversationProvider provider) {
        RongConfigCenter.conversationListConfig().getProviderManager().addProvider(provider);
    }
}
