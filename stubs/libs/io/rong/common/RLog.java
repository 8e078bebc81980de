package io.rong.common;

import android.util.Log;

/**
 * Stand-in for RongCloud IMLib's io.rong.common.RLog (the SDK is not served by any registry):
 * error logging through android.util.Log.
 */
public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
