package app.rongim;

import android.content.Context;

import core.helper.common.util.UserPageLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Opening a user's chat or profile from lists, and the quick-reply words the chat offers.
 */
public class ChatHelper {
    /**
     * Quick-reply words already known; the chat fetches them from the server while this is empty.
     */
    public static List<String> shortcutWords = new ArrayList<>();

    public static void openUserProfile(Context context, String uid) {
        UserPageLauncher.launch(context, uid);
    }

    public static void openUserInfo(Context context, String uid) {
        openUserProfile(context, uid);
    }

    /**
     * Opens the private chat with uid.
     */
    public static void startChat(Context context, String uid) {
        RongIMUtils.routeToConversation(context, uid, "");
    }

    public static void startPrivateChat(Context context, String uid) {
        startChat(context, uid);
    }
}
