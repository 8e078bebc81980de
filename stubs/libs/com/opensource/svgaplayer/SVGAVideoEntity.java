package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer-Android's com.opensource.svgaplayer.SVGAVideoEntity (the library is not
 * served by any registry): a parsed animation; the stand-in's has no frames.
 */
public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
