/*
 * Shows the same conversation list, but reads the current user from the second part of the target
 * id, so only conversations where they are the seller appear.
 */
package app.chat.conversation;

import com.welberix.buyfriends.http.entity.Product;

import java.util.HashMap;

/**
 * The selling conversations of the messages tab: those where the current user is the seller.
 */
public class SellingListFragment extends ConversationListFragment {

    public SellingListFragment(HashMap<String, Product> conversationObjects) {
        super(conversationObjects);
    }

    @Override
    protected int roleIndex() {
        return 1;
    }
}
