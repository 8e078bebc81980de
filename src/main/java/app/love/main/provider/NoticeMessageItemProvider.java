/*
 * Handles JoinHandsMessage content in the IM kit's message list. isMessageViewType claims it, the
 * item_notice_message layout holds it, and binding fills a fixed title and the message content.
 * The conversation summary puts the same title in brackets in front of the content.
 */
package app.love.main.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.JoinHandsMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Shows a JoinHands message as a notice card: "牵手通知" over its content.
 */
public class NoticeMessageItemProvider extends BaseMessageItemProvider<JoinHandsMessage> {

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Claims only this content type, so every other message is left to the other providers.
        return messageContent instanceof JoinHandsMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_notice_message);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, JoinHandsMessage joinHandsMessage, Message message, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText("牵手通知");
        ((TextView) holder.getView(R.id.tv_content)).setText(joinHandsMessage.getContent());
    }

    @Override
    public Spannable getSummarySpannable(Context context, JoinHandsMessage joinHandsMessage) {
        // Content "X" gives the summary "[牵手通知]X".
        return new SpannableString("[牵手通知]" + joinHandsMessage.getContent());
    }
}
