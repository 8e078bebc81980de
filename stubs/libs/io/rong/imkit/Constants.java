package io.rong.imkit;

/**
 * Stand-in for the app-customised IMKit's io.rong.imkit.Constants (the SDK is not served by any
 * registry): flags the app sets for the kit.
 */
public class Constants {
    public static boolean chat_limit;
    public static boolean isVip;
}
