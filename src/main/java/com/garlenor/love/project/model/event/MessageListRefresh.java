/*
 * Has no fields; the class type alone carries the signal.
 */
package com.garlenor.love.project.model.event;

/**
 * 通知刷新会话列表
 */
public class MessageListRefresh {
    public MessageListRefresh() {
    }
}
