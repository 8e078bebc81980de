package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.IMCenter (the SDK is not served by any registry):
 * sends through RongIMClient with the app's MessageInterceptor around it, hands received
 * messages to the interceptor, and tells the kit's views (data observers, the stand-in's own)
 * to reload when messages or user info change. Callbacks and observers run on the main thread.
 */
public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();
    private final List<Runnable> dataObservers = new CopyOnWriteArrayList<>();
    private Context context;
    private MessageInterceptor messageInterceptor;

    private IMCenter() {
        RongIMClient.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (messageInterceptor != null && messageInterceptor.interceptReceivedMessage(message, left, hasPackage, offline)) {
                    return true;
                }
                notifyDataChanged();
                return false;
            }
        });
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context;
    }

    void setMessageInterceptor(MessageInterceptor messageInterceptor) {
        this.messageInterceptor = messageInterceptor;
    }

    public Context getContext() {
        return context;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (messageInterceptor != null && messageInterceptor.interceptOnSendMessage(message)) {
            return;
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message sent) {
                if (messageInterceptor != null) {
                    messageInterceptor.interceptOnSentMessage(sent);
                }
                notifyDataChanged();
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(failed, errorCode);
                }
            }
        });
    }

    public void addDataObserver(Runnable observer) {
        dataObservers.add(observer);
    }

    public void removeDataObserver(Runnable observer) {
        dataObservers.remove(observer);
    }

    public void notifyDataChanged() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable observer : dataObservers) {
                observer.run();
            }
        });
    }
}
