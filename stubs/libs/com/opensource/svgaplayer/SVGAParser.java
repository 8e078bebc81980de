package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Stand-in for SVGAPlayer-Android's com.opensource.svgaplayer.SVGAParser (the library is not
 * served by any registry). Decoding an animation needs its file from the network and the
 * device's renderer: nothing is fetched; the parser completes on the main thread with an empty
 * entity.
 */
public class SVGAParser {

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(new SVGAVideoEntity()));
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
