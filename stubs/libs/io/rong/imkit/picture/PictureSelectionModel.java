package io.rong.imkit.picture;

import io.rong.imkit.picture.engine.ImageEngine;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.picture.PictureSelectionModel (the SDK is not
 * served by any registry). The gallery is a device service: the settings are taken and
 * forResult opens nothing.
 */
public class PictureSelectionModel {

    public PictureSelectionModel loadImageEngine(ImageEngine imageEngine) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        return this;
    }

    public PictureSelectionModel videoDurationLimit(int seconds) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public void forResult(int requestCode) {
    }
}
