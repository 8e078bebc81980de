/*
 * Carries one int type, set once by the constructor with no setter.
 */
package com.garlenor.love.project.model.event;

/**
 * 视频事件
 */
public class VideoEvent {
    public int type;

    public VideoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
