package app.rongim;

import android.content.Context;

/**
 * Customer service is the "100000" account (小管家): a private chat with it.
 */
public class CustomerServiceUtils {
    public static final String SERVICE_ID = "100000";

    public static void openCustomerService(Context context) {
        RongIMUtils.routeToConversation(context, SERVICE_ID, "小管家");
    }

    public static void open(Context context) {
        openCustomerService(context);
    }
}
