/*
 * Has no fields; the class type alone carries the signal.
 */
package com.garlenor.love.project.model.event;

public class UpdateImageEvent {
    public UpdateImageEvent() {
    }
}
