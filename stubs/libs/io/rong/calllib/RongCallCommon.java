package io.rong.calllib;

/**
 * Stand-in for RongCloud CallLib's io.rong.calllib.RongCallCommon (the SDK is not served by any
 * registry): the media type of a call.
 */
public class RongCallCommon {

    public enum CallMediaType {
        AUDIO,
        VIDEO
    }
}
