// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation: a conversation kept in process by RongIMClient.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), CHATROOM("chatroom"), CUSTOMER_SERVICE("customer_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /** The type whose name equals the given one, ignoring case; null for none. */
        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;
    private String portraitUrl;
    private String senderUserId;
    private String objectName;
    private Message.SentStatus sentStatus;
    private MessageContent latestMessage;
    private long sentTime;
    private int unreadMessageCount;
    private String draft;
    private boolean top;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    /** Sender of the latest message. */
    public String getSenderUserId() {
        return senderUserId;
    }

    /** Object name of the latest message's content. */
    public String getObjectName() {
        return objectName;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** Takes the latest message's sender, content, status and time. */
    public void setLatestMessage(Message message) {
        this.senderUserId = message.getSenderUserId();
        this.objectName = message.getObjectName();
        this.latestMessage = message.getContent();
        this.sentStatus = message.getSentStatus();
        this.sentTime = message.getSentTime();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * Nothing here sets top, so it is always false and the pinned-first sort in
     * getConversationList never applies; the SDK's Conversation can be pinned.
     */
    public boolean isTop() {
        return top;
    }
}
