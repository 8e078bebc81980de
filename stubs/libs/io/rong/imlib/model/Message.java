package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

/**
 * Stand-in for RongCloud IMLib's io.rong.imlib.model.Message (the SDK is not served by any
 * registry): a message content with its conversation, sender, direction, unique id (UId, the
 * same on the sender's and the receiver's copy) and local message id.
 */
public class Message {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageContent content;
    private String objectName;
    private String senderUserId;
    private String uId;
    private int messageId;
    private long sentTime;
    private MessageDirection messageDirection;
    private SentStatus sentStatus;

    public static Message obtain(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = conversationType;
        message.content = content;
        message.objectName = content.getClass().getAnnotation(MessageTag.class).value();
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    public enum SentStatus {
        SENDING,
        FAILED,
        SENT
    }

    /**
     * Only named by MessageInterceptor's insert hooks; the stand-in keeps read state as unread
     * counts per conversation.
     */
    public static class ReceivedStatus {
    }
}
