/*
 * Renders HtmlPushMessage content as styled, tappable text in item_html_message and as plain text
 * in the conversation summary.
 */
package com.garlenor.love.project.module.provide;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.HtmlPushMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Shows a server message written in HTML, its links clickable.
 */
public class HtmlMessageItemProvider extends BaseMessageItemProvider<HtmlPushMessage> {

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof HtmlPushMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_html_message);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, HtmlPushMessage htmlPushMessage, Message message, int position) {
        TextView tvContent = holder.getView(R.id.tv_content);
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks; this
        // two-argument overload needs API level 24.
        tvContent.setText(Html.fromHtml(htmlPushMessage.getContent(), Html.FROM_HTML_MODE_COMPACT));
        // Without LinkMovementMethod the link spans would render but not respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public Spannable getSummarySpannable(Context context, HtmlPushMessage htmlPushMessage) {
        // toString drops every span, so the summary shows the text without markup or links.
        return new SpannableString(Html.fromHtml(htmlPushMessage.getContent(), Html.FROM_HTML_MODE_COMPACT).toString());
    }
}
