package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.utils.RouteUtils (the SDK is not served by any
 * registry): starts the activity the app registered for a conversation, with the extras
 * "targetId" and "ConversationType" (the type's name in lower case) and the caller's bundle.
 */
public class RouteUtils {
    private static final Map<RongActivityType, Class<? extends Activity>> activities = new HashMap<>();

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        activities.put(type, activity);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType conversationType, String targetId, Bundle bundle) {
        Intent intent = new Intent(context, activities.get(RongActivityType.ConversationActivity));
        intent.putExtra("targetId", targetId);
        intent.putExtra("ConversationType", conversationType.name().toLowerCase(Locale.US));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public enum RongActivityType {
        ConversationActivity
    }
}
