/*
 * Renders gift messages in a chat. isMessageViewType accepts GiftPushMessage, and the holder
 * inflates item_gift_message. Binding resolves the gift from the "id" in the message's JSON
 * content through GiftUtils. The describe helper builds the name-and-count text for both the
 * bubble and the conversation summary, so the two read alike.
 */
package com.garlenor.love.project.module.provide;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.JsonUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.GiftPushMessage;
import com.oblevel.app.ui.data.SysGiftData;

import app.core.base.util.HttpClient;
import app.rongim.GiftUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Shows a gift message: the gift's picture, and "送出"/"收到" with its name and count.
 */
public class GiftMessageItemProvider extends BaseMessageItemProvider<GiftPushMessage> {

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GiftPushMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_gift_message);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, GiftPushMessage giftPushMessage, Message message, int position) {
        // Looks the gift up here to load its picture; describe performs its own lookup for the
        // text.
        SysGiftData.ItemListBean gift = GiftUtils.getGiftById(JsonUtils.getInt(giftPushMessage.getContent(), "id"));
        // Outgoing messages read "送出" and incoming ones "收到", placed before the name and count.
        String action = message.getMessageDirection() == Message.MessageDirection.SEND ? "送出" : "收到";
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(action + describe(giftPushMessage));
        // With no matching gift no picture is loaded, though the text still falls back to a
        // generic name.
        if (gift != null) {
            HttpClient.loadGiftImage(holder.getContext(), gift.getGift_url(), holder.getView(R.id.iv_gift));
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, GiftPushMessage giftPushMessage) {
        // The summary is the same description prefixed with "[礼物]", e.g. "[礼物]玫瑰 x2".
        return new SpannableString("[礼物]" + describe(giftPushMessage));
    }

    private static String describe(GiftPushMessage giftPushMessage) {
        SysGiftData.ItemListBean gift = GiftUtils.getGiftById(JsonUtils.getInt(giftPushMessage.getContent(), "id"));
        // cnt defaults to 1 when absent, so content {"id":5} gives "<gift name> x1".
        int cnt = JsonUtils.getInt(giftPushMessage.getContent(), "cnt", 1);
        // An id with no known gift uses the generic "礼物" label, e.g. "礼物 x3".
        return (gift != null ? gift.getGift_name() : "礼物") + " x" + cnt;
    }
}
