package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.manager.AudioPlayManager (the SDK is not served by
 * any registry). Audio output is a device service: nothing is played; a play starts at once and
 * completes on the main thread's next turn unless stopped first.
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private Uri playingUri;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playingUri != null;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        stopPlay();
        this.playingUri = uri;
        this.listener = listener;
        listener.onStart(uri);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (playingUri == uri) {
                playingUri = null;
                listener.onComplete(uri);
            }
        });
    }

    public void stopPlay() {
        if (playingUri != null) {
            Uri uri = playingUri;
            playingUri = null;
            listener.onStop(uri);
        }
    }
}
