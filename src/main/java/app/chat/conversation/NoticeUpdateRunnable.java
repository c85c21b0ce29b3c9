/*
 * Deferred task posted by NoticeObserver. When it runs, it puts whatever notice content the view
 * model holds at that moment into the fragment's notice bar, without checking the bar's visibility
 * again.
 */
package app.chat.conversation;

import io.rong.imkit.model.NoticeContent;

public final class NoticeUpdateRunnable implements Runnable {
    public final NoticeObserver observer;

    public NoticeUpdateRunnable(NoticeObserver noticeObserver) {
        this.observer = noticeObserver;
    }

    @Override
    public final void run() {
        ConversationListFragment conversationListFragment = this.observer.fragment;
        conversationListFragment.updateNoticeContent((NoticeContent) conversationListFragment.viewModel.getNoticeContentLiveData().getValue());
    }
}
