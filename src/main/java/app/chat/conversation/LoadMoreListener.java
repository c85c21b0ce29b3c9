/*
 * Asks the fragment's view model for more conversations when the user pulls up at the end of the
 * list, passing true where ConversationListListener's refresh passes false. It does nothing while
 * the fragment has no view model, and RefreshStateObserver later ends the load-more animation.
 */
package app.chat.conversation;

import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imkit.widget.refresh.listener.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final ConversationListFragment fragment;

    public LoadMoreListener(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        ConversationListFragment conversationListFragment = this.fragment;
        ConversationListViewModel conversationListViewModel = conversationListFragment.viewModel;
        if (conversationListViewModel != null) {
            conversationListViewModel.getConversationList(true);
        }
    }
}
