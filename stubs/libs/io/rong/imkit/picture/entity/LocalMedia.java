package io.rong.imkit.picture.entity;

import java.io.Serializable;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.picture.entity.LocalMedia (the SDK is not served by
 * any registry): a picked picture or video.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String mimeType;
    private long duration;
    private boolean original;

    public LocalMedia(String path, String mimeType, long duration, boolean original) {
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
        this.original = original;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isOriginal() {
        return original;
    }
}
