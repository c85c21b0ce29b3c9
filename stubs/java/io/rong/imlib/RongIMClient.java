// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient: IM state kept in process (no RongCloud servers).
// A token of the form chat:<userId>:<anything> (as stubs/server's user/getToken.json issues) connects as <userId>.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002), NOT_INIT(33001);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004), RC_CLIENT_NOT_INIT(33001);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private boolean initialized;
    private String currentUserId;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    /** Per user and conversation, how many of its messages that user has seen. */
    private final Map<String, Integer> seenCounts = new LinkedHashMap<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void init(String appKey) {
        initialized = appKey != null && !appKey.isEmpty();
    }

    /**
     * The callbacks run synchronously, before connect returns, and no server is asked; the SDK's
     * connect validates the token with RongCloud and reports the result asynchronously.
     */
    public void connect(String token, ConnectCallback callback) {
        if (!initialized) {
            callback.onError(ConnectionErrorCode.RC_CLIENT_NOT_INIT);
            return;
        }
        String[] parts = token == null ? new String[0] : token.split(":", 3);
        if (parts.length < 3 || !parts[0].equals("chat") || parts[1].isEmpty()) {
            callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        synchronized (this) {
            currentUserId = parts[1];
            recountUnread();
        }
        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        callback.onSuccess(parts[1]);
        notifyChanged();
    }

    public void logout() {
        synchronized (this) {
            currentUserId = null;
        }
        notifyChanged();
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized boolean isConnected() {
        return currentUserId != null;
    }

    /** Conversations, pinned first, then the latest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list;
        synchronized (this) {
            if (currentUserId == null) {
                list = null;
            } else {
                list = new ArrayList<>(conversations.values());
                Collections.sort(list, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation a, Conversation b) {
                        if (a.isTop() != b.isTop()) {
                            return a.isTop() ? -1 : 1;
                        }
                        return Long.compare(b.getSentTime(), a.getSentTime());
                    }
                });
            }
        }
        if (list == null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
        } else {
            callback.onSuccess(list);
        }
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    /**
     * Returns every stored message at once and synchronously; the SDK's history calls take a
     * starting message and a count and answer through a callback.
     */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /**
     * Stores the message in its conversation (made on first use) as sent by the current user, calls
     * onAttached, then onSuccess, or onError with the message marked failed while not connected.
     */
    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        String key = key(message.getConversationType(), message.getTargetId());
        boolean connected;
        synchronized (this) {
            connected = currentUserId != null;
            message.setSenderUserId(currentUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENDING);
            Conversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new Conversation(message.getConversationType(), message.getTargetId());
                conversations.put(key, conversation);
                messages.put(key, new ArrayList<Message>());
            }
            messages.get(key).add(message);
            conversation.setLatestMessage(message);
            recountUnread();
        }
        notifyChanged();
        if (callback != null) {
            callback.onAttached(message);
        }
        synchronized (this) {
            message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            conversations.get(key).setLatestMessage(message);
        }
        notifyChanged();
        if (callback != null) {
            if (connected) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
    }

    /** Marks the conversation's messages read by the current user. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId));
            if (list == null || currentUserId == null) {
                return;
            }
            seenCounts.put(currentUserId + "/" + key(type, targetId), list.size());
            recountUnread();
        }
        notifyChanged();
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String draft) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null || equal(conversation.getDraft(), draft)) {
                return;
            }
            conversation.setDraft(draft);
        }
        notifyChanged();
    }

    /** Sets the title and portrait of the conversation with this target, if there is one and they differ. */
    public void updateConversationInfo(Conversation.ConversationType type, String targetId, String title, String portraitUrl) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null
                    || (equal(conversation.getConversationTitle(), title) && equal(conversation.getPortraitUrl(), portraitUrl))) {
                return;
            }
            conversation.setConversationTitle(title);
            conversation.setPortraitUrl(portraitUrl);
        }
        notifyChanged();
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** Unread = others' messages the current user has not seen; users who connect in turn in this process share the messages. */
    private void recountUnread() {
        for (Map.Entry<String, Conversation> entry : conversations.entrySet()) {
            int unread = 0;
            if (currentUserId != null) {
                List<Message> list = messages.get(entry.getKey());
                Integer seen = seenCounts.get(currentUserId + "/" + entry.getKey());
                for (int i = seen == null ? 0 : seen; i < list.size(); i++) {
                    if (!currentUserId.equals(list.get(i).getSenderUserId())) {
                        unread++;
                    }
                }
            }
            entry.getValue().setUnreadMessageCount(unread);
        }
    }

    private void notifyChanged() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
