package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer-Android's com.opensource.svgaplayer.SVGACallback (the library is not
 * served by any registry): told about an SVGAImageView's animation.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
