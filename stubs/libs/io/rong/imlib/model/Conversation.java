package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation (the SDK is not served by any
 * registry): one conversation of the current user as the in-process store sees it, with its
 * latest message and unread count.
 */
public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final int unreadMessageCount;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage.getContent();
    }

    public long getSentTime() {
        return latestMessage.getSentTime();
    }

    public enum ConversationType {
        PRIVATE,
        SYSTEM
    }
}
