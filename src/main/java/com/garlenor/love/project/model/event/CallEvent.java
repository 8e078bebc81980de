/*
 * Carries a call request to a target id together with the media type from the RongCloud call
 * library. Both values are set by the constructor, can be changed later by setters, and are stored
 * without null checks.
 */
package com.garlenor.love.project.model.event;

import io.rong.calllib.RongCallCommon;

public class CallEvent {
    public  String  targetId;
    /**
     * An enum from RongCallCommon; null is accepted and stored as given.
     */
    public RongCallCommon.CallMediaType mediaType;

    public CallEvent(String targetId, RongCallCommon.CallMediaType mediaType) {
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
