/*
 * Has no fields; the class type alone carries the signal.
 */
package com.garlenor.love.project.model.event;

/**
 * 礼物
 */
public class GiftEvent {
    public GiftEvent() {
    }
}
