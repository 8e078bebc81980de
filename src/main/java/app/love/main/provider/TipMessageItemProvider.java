/*
 * Handles JoinHandsInfoNtfMessage content in the IM kit's message list. It inflates
 * item_tip_message and puts the notification's message text in its one text view. The conversation
 * summary is that same text, with no prefix, unlike the notice card's.
 */
package app.love.main.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.JoinHandsInfoNtfMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Shows a JoinHandsInfoNtf notification as a grey tip line in the chat.
 */
public class TipMessageItemProvider extends BaseMessageItemProvider<JoinHandsInfoNtfMessage> {

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Only this content type is claimed; other messages go to other providers.
        return messageContent instanceof JoinHandsInfoNtfMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_tip_message);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, JoinHandsInfoNtfMessage joinHandsInfoNtfMessage, Message message, int position) {
        ((TextView) holder.getView(R.id.tv_content)).setText(joinHandsInfoNtfMessage.getMessage());
    }

    @Override
    public Spannable getSummarySpannable(Context context, JoinHandsInfoNtfMessage joinHandsInfoNtfMessage) {
        // The summary uses the raw message text unchanged.
        return new SpannableString(joinHandsInfoNtfMessage.getMessage());
    }
}
