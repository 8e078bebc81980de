/*
 * A view type is either the single header row, the default row showing the summary text, or a
 * provider's index in ConversationConfig. onCreateViewHolder turns that index back into the
 * provider to build the content view. All header views share one vertical LinearLayout at position
 * 0.
 */
package io.rong.imkit.conversation;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.R;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationConfig;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.conversation.MessageListAdapter (the SDK is not
 * served by any registry): the header views above a conversation's messages. Each message shows
 * its sender's name (the portrait click) and its content, through the provider that takes it.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = -2;
    private static final int TYPE_DEFAULT = -1;
    private final List<Message> messages = new ArrayList<>();
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private LinearLayout headerLayout;

    public MessageListAdapter(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public void addHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(view);
        notifyDataSetChanged();
    }

    void setMessages(List<Message> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerLayout == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        ConversationConfig config = RongConfigCenter.conversationConfig();
        BaseMessageItemProvider<?> provider = config.getMessageProvider(messages.get(position - headerCount()).getContent());
        // With providers A then B added, a message only B takes gets type 1. A message no provider
        // takes gets -1 and shows getMessageSummary.
        return provider == null ? TYPE_DEFAULT : config.getMessageProviderIndex(provider);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            return new ViewHolder(context, headerLayout);
        }
        MessageHolder holder = new MessageHolder(context, LayoutInflater.from(context).inflate(R.layout.rc_stub_item_message, parent, false));
        if (viewType != TYPE_DEFAULT) {
            FrameLayout container = holder.getView(R.id.rc_stub_message_content);
            holder.content = RongConfigCenter.conversationConfig().getMessageProvider(viewType).onCreateMessageContentViewHolder(container, viewType);
            container.addView(holder.content.itemView);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof MessageHolder)) {
            return;
        }
        MessageHolder holder = (MessageHolder) viewHolder;
        Context context = holder.getContext();
        Message message = messages.get(position - headerCount());
        ConversationClickListener listener = RongConfigCenter.conversationConfig().getConversationClickListener();
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());

        ((LinearLayout) holder.itemView).setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        TextView senderView = holder.getView(R.id.rc_stub_message_sender);
        senderView.setText(sender != null ? sender.getName() : message.getSenderUserId());
        senderView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserPortraitClick(context, conversationType, sender, targetId);
            }
        });
        holder.getView(R.id.rc_stub_message_failed).setVisibility(message.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
        TextView textView = holder.getView(R.id.rc_stub_message_text);
        if (holder.content != null) {
            textView.setVisibility(View.GONE);
            ((BaseMessageItemProvider<MessageContent>) RongConfigCenter.conversationConfig().getMessageProvider(getItemViewType(position)))
                    .bindMessageContentViewHolder(holder.content, message.getContent(), message, position);
        } else {
            textView.setText(RongConfigCenter.conversationConfig().getMessageSummary(context, message.getContent()));
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageClick(context, v, message);
            }
        });
        // The long click is consumed only when a listener exists and returns true.
        holder.itemView.setOnLongClickListener(v -> listener != null && listener.onMessageLongClick(context, v, message));
    }

    private static class MessageHolder extends ViewHolder {
        ViewHolder content;

        MessageHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
}
