package io.rong.imkit.config;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.config.ConversationConfig (the SDK is not served by
 * any registry): the message providers the app added, the click listener, and the media picker
 * setting. A message is shown by the first provider that takes its content; a TextMessage
 * without one as its text, any other content as its class name.
 */
public class ConversationConfig {
    public boolean rc_media_selector_contain_video;
    private final List<BaseMessageItemProvider<?>> messageProviders = new ArrayList<>();
    private ConversationClickListener conversationClickListener;

    public void addMessageProvider(BaseMessageItemProvider<?> provider) {
        messageProviders.add(provider);
    }

    public BaseMessageItemProvider<?> getMessageProvider(MessageContent content) {
        for (BaseMessageItemProvider<?> provider : messageProviders) {
            if (provider.isMessageViewType(content)) {
                return provider;
            }
        }
        return null;
    }

    public int getMessageProviderIndex(BaseMessageItemProvider<?> provider) {
        return messageProviders.indexOf(provider);
    }

    public BaseMessageItemProvider<?> getMessageProvider(int index) {
        return messageProviders.get(index);
    }

    @SuppressWarnings("unchecked")
    public Spannable getMessageSummary(Context context, MessageContent content) {
        BaseMessageItemProvider<MessageContent> provider = (BaseMessageItemProvider<MessageContent>) getMessageProvider(content);
        if (provider != null) {
            return provider.getSummarySpannable(context, content);
        }
        if (content instanceof TextMessage) {
            return new SpannableString(((TextMessage) content).getContent());
        }
        return new SpannableString(content.getClass().getSimpleName());
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setConversationClickListener(ConversationClickListener conversationClickListener) {
        this.conversationClickListener = conversationClickListener;
    }
}
