/*
 * Shows each new notice from the view model in the fragment's notice bar. While the bar is gone it
 * posts a NoticeUpdateRunnable to the fragment's handler to run four seconds later.
 */
package app.chat.conversation;

import androidx.lifecycle.Observer;

import io.rong.imkit.model.NoticeContent;
import android.view.View;

public final class NoticeObserver implements Observer {
    public final ConversationListFragment fragment;

    public NoticeObserver(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        NoticeContent noticeContent = (NoticeContent) obj;
        ConversationListFragment conversationListFragment = this.fragment;
        // 8 is View.GONE: while the notice bar is hidden, retry with the latest content later.
        if (conversationListFragment.noticeContainer.getVisibility() == View.GONE) {
            // The runnable rereads the LiveData's current value when it runs, so a notice that
            // arrives during the delay replaces this one. Each change seen while the bar is gone
            // posts its own runnable.
            conversationListFragment.handler.postDelayed(new NoticeUpdateRunnable(this), 4000L);
        } else {
            conversationListFragment.updateNoticeContent(noticeContent);
        }
    }
}
