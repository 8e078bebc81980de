package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMLib's io.rong.imlib.IRongCallback (the SDK is not served by any
 * registry): the callback of a message send, called on the main thread.
 */
public interface IRongCallback {

    interface ISendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
