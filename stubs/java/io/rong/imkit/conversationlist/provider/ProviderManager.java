// Stand-in for RongCloud IMKit's provider manager: the conversation list's row providers, first match wins.
package io.rong.imkit.conversationlist.provider;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

import java.util.ArrayList;
import java.util.List;

public class ProviderManager {
    private final List<BaseConversationProvider> providers = new ArrayList<>();

    public ProviderManager() {
        providers.add(new PrivateConversationProvider());
    }

    /**
     * The default provider here takes every item, so providers appended after it are never chosen,
     * and only replaceProvider changes which provider draws a row.
     */
    public void addProvider(BaseConversationProvider provider) {
        providers.add(provider);
    }

    /** Puts the provider in the place of the one of the given class. */
    public void replaceProvider(Class<? extends BaseConversationProvider> oldClass, BaseConversationProvider provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == oldClass) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    /** Index of the first provider that takes the item, used as the view type. */
    public int getProviderIndex(BaseUiConversation item) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(item)) {
                return i;
            }
        }
        return 0;
    }

    public BaseConversationProvider getProvider(int index) {
        return providers.get(index);
    }
}
