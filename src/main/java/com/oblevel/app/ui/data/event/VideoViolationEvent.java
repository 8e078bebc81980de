/*
 * Carries one String extra set in the constructor; there is no getter, so receivers read the
 * public field.
 */
package com.oblevel.app.ui.data.event;

public class VideoViolationEvent {
    public String extra;

    public VideoViolationEvent(String extra) {
        this.extra = extra;
    }
}
