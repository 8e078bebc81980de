package io.rong.callkit;

import android.content.Context;

/**
 * Stand-in for RongCloud CallKit's io.rong.callkit.RongCallKit (the SDK is not served by any
 * registry). Audio and video calls need RongCloud's RTC servers, the microphone and the camera:
 * starting a call does nothing.
 */
public class RongCallKit {

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
    }

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO,
        CALL_MEDIA_TYPE_VIDEO
    }
}
