package io.rong.imkit.picture.engine;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.picture.engine.ImageEngine (the SDK is not served
 * by any registry): the picture picker's image loader, here only a type, as the picker is a
 * no-op stand-in.
 */
public interface ImageEngine {
}
