package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMKit's
 * io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider (the SDK is not served by
 * any registry), reduced to what the stand-in's conversation views use: a provider added with
 * RongConfigCenter.conversationConfig().addMessageProvider shows the contents it takes in the
 * message list, and gives their summary in the conversation list.
 */
public abstract class BaseMessageItemProvider<T extends MessageContent> {

    public abstract boolean isMessageViewType(MessageContent messageContent);

    public abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    public abstract void bindMessageContentViewHolder(ViewHolder holder, T t, Message message, int position);

    public abstract Spannable getSummarySpannable(Context context, T t);
}
