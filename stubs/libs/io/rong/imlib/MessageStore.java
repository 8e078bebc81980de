/*
 * Unlike RongCloud, where servers and each device's database keep messages across restarts and
 * devices, everything here lives in this one in-memory instance and is lost when the process ends.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the RongCloud IM stand-in, not a class of the SDK: RongCloud's servers and every user's
 * local message store in one, in memory and shared by every client in the process. A sent
 * message is kept in the sender's conversation and, encoded by its content and decoded again by
 * the registered type of its tag, in the receiver's; the receiver is handed it while connected,
 * or at its next connect. The app's server sends its own messages through publish.
 */
public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();

    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final Map<String, Map<String, List<Message>>> messages = new HashMap<>();
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final Map<String, List<Message>> undelivered = new HashMap<>();
    private int lastMessageId;
    private long lastUId;

    private MessageStore() {
        types.put("RC:TxtMsg", TextMessage.class);
    }

    public static MessageStore getInstance() {
        return INSTANCE;
    }

    synchronized void registerType(Class<? extends MessageContent> type) {
        types.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    synchronized void send(String senderUserId, Message message) {
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(System.currentTimeMillis());
        // The UId is a base-36 count shared by every sender, followed by the sender's id, where
        // RongCloud's server issues its own ids; the count restarts with each process, so the 36th
        // id, sent by u1, is "10-u1".
        message.setUId(Long.toString(++lastUId, 36).toUpperCase() + "-" + senderUserId);
        message.setMessageId(++lastMessageId);
        keep(senderUserId, message.getTargetId(), message, false);

        MessageContent content = decode(message.getObjectName(), message.getContent().encode());
        Message received = Message.obtain(senderUserId, message.getConversationType(), content);
        received.setSenderUserId(senderUserId);
        received.setMessageDirection(Message.MessageDirection.RECEIVE);
        received.setSentTime(message.getSentTime());
        received.setUId(message.getUId());
        received.setMessageId(++lastMessageId);
        keep(message.getTargetId(), senderUserId, received, true);
        undelivered.computeIfAbsent(message.getTargetId(), k -> new ArrayList<>()).add(received);
    }

    /**
     * RongCloud's server API (message/private/publish, message/system/publish): the app's server
     * sends a message as fromUserId, given by its object name and encoded content; with
     * includeSender the sender gets it too, as a sent message. Connected receivers are handed it
     * at once. A type no client in this process has registered cannot be received here, so such a
     * message is dropped.
     */
    public void publish(String fromUserId, String toUserId, Conversation.ConversationType type, String objectName, String content, boolean includeSender) {
        synchronized (this) {
            if (!types.containsKey(objectName)) {
                return;
            }
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            Message received = Message.obtain(fromUserId, type, decode(objectName, data));
            received.setSenderUserId(fromUserId);
            received.setMessageDirection(Message.MessageDirection.RECEIVE);
            received.setSentTime(System.currentTimeMillis());
            received.setUId(Long.toString(++lastUId, 36).toUpperCase() + "-" + fromUserId);
            received.setMessageId(++lastMessageId);
            keep(toUserId, fromUserId, received, true);
            undelivered.computeIfAbsent(toUserId, k -> new ArrayList<>()).add(received);
            if (includeSender) {
                Message sent = Message.obtain(toUserId, type, decode(objectName, data));
                sent.setSenderUserId(fromUserId);
                sent.setMessageDirection(Message.MessageDirection.SEND);
                sent.setSentStatus(Message.SentStatus.SENT);
                sent.setSentTime(received.getSentTime());
                sent.setUId(received.getUId());
                sent.setMessageId(++lastMessageId);
                keep(fromUserId, toUserId, sent, false);
                undelivered.computeIfAbsent(fromUserId, k -> new ArrayList<>()).add(sent);
            }
        }
        RongIMClient.getInstance().deliverPublished();
    }

    private MessageContent decode(String objectName, byte[] data) {
        try {
            return types.get(objectName).getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void keep(String owner, String targetId, Message message, boolean incoming) {
        int flag = message.getContent().getClass().getAnnotation(MessageTag.class).flag();
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        String key = message.getConversationType().name() + ":" + targetId;
        messages.computeIfAbsent(owner, k -> new LinkedHashMap<>()).computeIfAbsent(key, k -> new ArrayList<>()).add(message);
        if (incoming && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
            unread.computeIfAbsent(owner, k -> new HashMap<>()).merge(key, 1, Integer::sum);
        }
    }

    synchronized List<Message> takeUndelivered(String userId) {
        List<Message> list = undelivered.remove(userId);
        return list == null ? new ArrayList<>() : list;
    }

    public synchronized List<Message> getMessages(String owner, Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.getOrDefault(owner, new HashMap<>()).get(type.name() + ":" + targetId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    synchronized List<Conversation> getConversations(String owner, Conversation.ConversationType... types) {
        List<Map.Entry<String, List<Message>>> entries = new ArrayList<>(messages.getOrDefault(owner, new HashMap<>()).entrySet());
        // Conversations are ordered by local message id alone, newest first, unlike the SDK, which
        // also puts pinned conversations ahead of the rest.
        entries.sort((a, b) -> Integer.compare(last(b.getValue()).getMessageId(), last(a.getValue()).getMessageId()));
        Map<String, Integer> counts = unread.getOrDefault(owner, new HashMap<>());
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, List<Message>> entry : entries) {
            String[] key = entry.getKey().split(":", 2);
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(key[0]);
            if (types.length == 0 || Arrays.asList(types).contains(type)) {
                list.add(new Conversation(type, key[1], counts.getOrDefault(entry.getKey(), 0), last(entry.getValue())));
            }
        }
        return list;
    }

    private static Message last(List<Message> list) {
        return list.get(list.size() - 1);
    }

    synchronized Message getMessageByUid(String owner, String uid) {
        for (List<Message> list : messages.getOrDefault(owner, new HashMap<>()).values()) {
            for (Message message : list) {
                if (message.getUId().equals(uid)) {
                    return message;
                }
            }
        }
        return null;
    }

    synchronized boolean setSentStatus(String owner, int messageId, Message.SentStatus sentStatus) {
        for (List<Message> list : messages.getOrDefault(owner, new HashMap<>()).values()) {
            for (Message message : list) {
                if (message.getMessageId() == messageId) {
                    message.setSentStatus(sentStatus);
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized boolean clearUnread(String owner, Conversation.ConversationType type, String targetId) {
        Integer count = unread.getOrDefault(owner, new HashMap<>()).remove(type.name() + ":" + targetId);
        return count != null;
    }
}
