package io.rong.imkit.manager;

import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.manager.SendImageManager (the SDK is not served by
 * any registry). Picked pictures come from the device's gallery, which the no-op picture picker
 * never returns, so sending one does nothing.
 */
public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImage(Conversation.ConversationType conversationType, String targetId, LocalMedia image, boolean isFull) {
    }
}
