// Stand-in for RongCloud IMKit's io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel: feeds the list,
// notice and refresh live data from the in-process RongIMClient, again on every change there.
package io.rong.imkit.conversationlist.viewmodel;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.event.Event;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Each change the client reports reloads the whole list and publishes it again. The notice is
 * published again only when the connected flag differs from the last one seen, so the first load
 * always sets it. IMKit's own model instead listens for connection and message events and fetches
 * the list in pages.
 */
public class ConversationListViewModel extends ViewModel {
    private final MutableLiveData<List<BaseUiConversation>> conversationList = new MutableLiveData<>();
    private final MutableLiveData<NoticeContent> noticeContent = new MutableLiveData<>();
    private final MutableLiveData<Event.RefreshEvent> refreshEvent = new MutableLiveData<>();
    private Boolean connected;
    private final Runnable changeListener = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    public ConversationListViewModel() {
        RongIMClient.getInstance().addChangeListener(changeListener);
    }

    /** Loads the list (all of it: there are no pages), then reports LoadFinish or RefreshFinish. */
    public void getConversationList(boolean loadMore) {
        load();
        set(refreshEvent, new Event.RefreshEvent(loadMore ? RefreshState.LoadFinish : RefreshState.RefreshFinish));
    }

    public LiveData<List<BaseUiConversation>> getConversationListLiveData() {
        return conversationList;
    }

    public LiveData<NoticeContent> getNoticeContentLiveData() {
        return noticeContent;
    }

    public LiveData<Event.RefreshEvent> getRefreshEventLiveData() {
        return refreshEvent;
    }

    private void load() {
        final List<BaseUiConversation> rows = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation conversation : list) {
                    rows.add(new BaseUiConversation(conversation));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        set(conversationList, rows);
        boolean nowConnected = RongIMClient.getInstance().isConnected();
        if (connected == null || connected != nowConnected) {
            connected = nowConnected;
            set(noticeContent, new NoticeContent(nowConnected ? "" : "未连接", !nowConnected));
        }
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    @Override
    protected void onCleared() {
        RongIMClient.getInstance().removeChangeListener(changeListener);
    }
}
