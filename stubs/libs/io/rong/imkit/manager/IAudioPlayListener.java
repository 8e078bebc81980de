package io.rong.imkit.manager;

import android.net.Uri;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.manager.IAudioPlayListener (the SDK is not served
 * by any registry): told when AudioPlayManager starts, stops or completes a play.
 */
public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
