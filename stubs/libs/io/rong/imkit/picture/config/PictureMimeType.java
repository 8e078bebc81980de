package io.rong.imkit.picture.config;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.picture.config.PictureMimeType (the SDK is not
 * served by any registry): what the picture picker offers.
 */
public class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
