package io.rong.imkit.config;

import io.rong.imkit.picture.engine.ImageEngine;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.config.FeatureConfig (the SDK is not served by any
 * registry). The picture picker is a no-op stand-in that shows no images, so there is no image
 * engine.
 */
public class FeatureConfig {

    public ImageEngine getKitImageEngine() {
        return null;
    }
}
