package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

/**
 * Stand-in for RongCloud Push's io.rong.push.RongPushClient (the SDK is not served by any
 * registry). Vendor push needs the phone makers' push services: the configuration is not used.
 */
public class RongPushClient {

    public static void setPushConfig(PushConfig config) {
    }
}
