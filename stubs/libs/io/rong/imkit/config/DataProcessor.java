package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.config.DataProcessor (the SDK is not served by any
 * registry): the conversation list shows the conversations of the supported types, as filtered
 * here.
 */
public interface DataProcessor<T> {
    Conversation.ConversationType[] supportedTypes();

    List<T> filtered(List<T> data);
}
