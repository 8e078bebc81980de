/*
 * Has no fields; the class type alone carries the signal.
 */
package com.garlenor.love.project.model.event;

/**
 * 余额不足
 */
public class CoinsNotEnoughEvent {
    public CoinsNotEnoughEvent() {
    }
}
