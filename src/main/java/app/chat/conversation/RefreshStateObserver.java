/*
 * Ends the fragment's refresh layout animations when the view model reports that loading has
 * finished. A LoadFinish event stops the load-more footer, a RefreshFinish event stops the
 * pull-to-refresh header, and any other state is ignored.
 */
package app.chat.conversation;

import androidx.lifecycle.Observer;

import io.rong.imkit.event.Event;
import io.rong.imkit.widget.refresh.constant.RefreshState;

public final class RefreshStateObserver implements Observer {
    public final ConversationListFragment fragment;

    public RefreshStateObserver(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Event.RefreshEvent refreshEvent = (Event.RefreshEvent) obj;
        // The event's state must be non-null, because equals is called on it directly.
        boolean equals = refreshEvent.state.equals(RefreshState.LoadFinish);
        ConversationListFragment conversationListFragment = this.fragment;
        if (equals) {
            conversationListFragment.refreshLayout.finishLoadMore();
        } else if (refreshEvent.state.equals(RefreshState.RefreshFinish)) {
            conversationListFragment.refreshLayout.finishRefresh();
        }
    }
}
