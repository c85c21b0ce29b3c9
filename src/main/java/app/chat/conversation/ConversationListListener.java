/*
 * Connects the conversation list fragment to its view model. As a LiveData observer it receives
 * each new conversation list, drops entries whose core object name is "RC:InfoNtf", and gives the
 * rest to the fragment's adapter. As a pull-to-refresh listener it asks the view model to reload
 * the list. It keeps no state beyond the fragment it was built with.
 */
package app.chat.conversation;

import androidx.lifecycle.Observer;

import io.rong.common.RLog;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imkit.widget.refresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConversationListListener implements OnRefreshListener, Observer {
    public final ConversationListFragment fragment;

    public ConversationListListener(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        ConversationListFragment conversationListFragment = this.fragment;
        RLog.d(conversationListFragment.tag, "conversation list onChanged.");
        // Filtering into a new list leaves the observed list unchanged; entries whose object name
        // is null are kept.
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BaseUiConversation baseUiConversation = (BaseUiConversation) it.next();
            // Info notifications are left out of the list.
            if (baseUiConversation.mCore.getObjectName() != null && baseUiConversation.mCore.getObjectName().equals("RC:InfoNtf")) {
                continue;
            }
            arrayList.add(baseUiConversation);
        }
        // The adapter gets the whole filtered list each time, so an empty input clears the
        // displayed list.
        conversationListFragment.conversationAdapter.setDataCollection(arrayList);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ConversationListFragment conversationListFragment = this.fragment;
        ConversationListViewModel conversationListViewModel = conversationListFragment.viewModel;
        // Without a view model the pull does nothing; the flag is false here and true in
        // LoadMoreListener's load-more call.
        if (conversationListViewModel != null) {
            conversationListViewModel.getConversationList(false);
        }
    }
}
