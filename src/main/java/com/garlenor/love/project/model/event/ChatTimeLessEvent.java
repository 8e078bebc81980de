/*
 * Event object wrapping one int, chatLessTime, which is set once in the constructor.
 */
package com.garlenor.love.project.model.event;

public class ChatTimeLessEvent {
    public int chatLessTime;

    public ChatTimeLessEvent(int chatLessTime) {
        this.chatLessTime = chatLessTime;
    }
}
