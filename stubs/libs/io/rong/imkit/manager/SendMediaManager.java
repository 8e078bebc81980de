package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.manager.SendMediaManager (the SDK is not served by
 * any registry). Picked videos come from the device's gallery, which the no-op picture picker
 * never returns, so sending one does nothing.
 */
public class SendMediaManager {
    private static final SendMediaManager INSTANCE = new SendMediaManager();

    public static SendMediaManager getInstance() {
        return INSTANCE;
    }

    public void sendMedia(Context context, Conversation.ConversationType conversationType, String targetId, Uri mediaUri, long duration) {
    }
}
