package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (the SDK is not served by any registry
 * and needs RongCloud's servers). It works in-process over MessageStore: connecting with an IM
 * token the backend stand-in issued ("rc-<uid>-<random>") makes that uid the current user and
 * hands it the messages sent to it meanwhile. Callbacks and receive listeners run on the main
 * thread, except a SyncCallback, which runs on the caller's thread. Typing status is not kept.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Pattern TOKEN = Pattern.compile("rc-(.+)-[0-9a-zA-Z]+");
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageStore.getInstance().registerType(type);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    /**
     * No server checks the token, and timeLimit is ignored: any token of the right shape is
     * accepted. The greedy group takes everything up to the last hyphen, so "rc-a-b-x9" connects
     * as user "a-b".
     */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        Matcher matcher = TOKEN.matcher(token);
        if (!matcher.matches()) {
            post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        String userId = matcher.group(1);
        INSTANCE.currentUserId = userId;
        post(() -> callback.onSuccess(userId));
        INSTANCE.deliver(true);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Unlike the SDK's logout, which also disconnects from the server, this only forgets the
     * current user; messages sent to that user wait in MessageStore until the next connect.
     */
    public void logout() {
        currentUserId = null;
    }

    /**
     * pushContent and pushData are ignored, as there is no push service here; the SDK passes them
     * on to the push notification.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null) {
            post(() -> callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID));
            return;
        }
        MessageStore.getInstance().send(currentUserId, message);
        post(() -> callback.onSuccess(message));
        if (message.getTargetId().equals(currentUserId)) {
            deliver(false);
        }
    }

    void deliverPublished() {
        if (currentUserId != null) {
            deliver(false);
        }
    }

    private void deliver(boolean offline) {
        List<Message> messages = MessageStore.getInstance().takeUndelivered(currentUserId);
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            int left = messages.size() - 1 - i;
            post(() -> {
                for (OnReceiveMessageWrapperListener listener : receiveListeners) {
                    listener.onReceived(message, left, false, offline);
                }
            });
        }
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... conversationTypes) {
        result(callback, MessageStore.getInstance().getConversations(currentUserId, conversationTypes));
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        result(callback, MessageStore.getInstance().getMessageByUid(currentUserId, uid));
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        result(callback, MessageStore.getInstance().setSentStatus(currentUserId, message.getMessageId(), message.getSentStatus()));
    }

    public int getVideoLimitTime() {
        return 120;
    }

    public void sendTypingStatus(Conversation.ConversationType conversationType, String targetId, String typingContentType) {
    }

    private static <T> void result(ResultCallback<T> callback, T value) {
        if (callback instanceof SyncCallback) {
            callback.onSuccess(value);
        } else {
            post(() -> callback.onSuccess(value));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID("not connected");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SyncCallback<T> extends ResultCallback<T> {
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }
}
