package com.garlenor.love.project.module.provide;

import io.rong.imkit.config.DataProcessor;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * The conversation list of the messages tab: private chats and the system notices, latest first.
 */
public class StrangeDataProcessor implements DataProcessor<Conversation> {

    @Override
    public Conversation.ConversationType[] supportedTypes() {
        return new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM};
    }

    @Override
    public List<Conversation> filtered(List<Conversation> data) {
        return data;
    }
}
