// Stand-in for RongCloud IMKit's io.rong.imkit.config.ConversationListConfig: row providers and the portrait listener.
package io.rong.imkit.config;

import io.rong.imkit.conversationlist.provider.ProviderManager;

public class ConversationListConfig {
    private final ProviderManager providerManager = new ProviderManager();
    private ConversationListBehaviorListener listener;

    public ProviderManager getProviderManager() {
        return providerManager;
    }

    /** Null until a listener is set; none of this app's code sets one. */
    public ConversationListBehaviorListener getListener() {
        return listener;
    }
}
