/*
 * Binds SysTipsPushMessage items into item_tip_message. On each bind the extra JSON is parsed to
 * decide whether the line gets a click listener; the summary is the raw content.
 */
package com.garlenor.love.project.module.provide;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.JsonUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.SysTipsPushMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.event.CertificationEvent;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a system tip as a grey line. A tip whose extra names a target ({"href_type": n,
 * "href_data": "..."}) posts a CertificationEvent when tapped, which the chat screen routes.
 */
public class SysTipsMessageItemProvider extends BaseMessageItemProvider<SysTipsPushMessage> {

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof SysTipsPushMessage;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_tip_message);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, SysTipsPushMessage sysTipsPushMessage, Message message, int position) {
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(sysTipsPushMessage.getContent());
        String extra = sysTipsPushMessage.getExtra();
        // An empty or null extra means no target, and a missing href_type also reads as 0.
        int hrefType = TextUtils.isEmpty(extra) ? 0 : JsonUtils.getInt(extra, "href_type", 0);
        if (hrefType != 0) {
            // Defaults to an empty string when the key is missing, so the event never carries null
            // here.
            String hrefData = JsonUtils.getString(extra, "href_data", "");
            // hrefType and hrefData are captured at this bind, so a recycled view posts the
            // current message's target.
            tvContent.setOnClickListener(v -> EventBus.getDefault().post(new CertificationEvent(hrefType, hrefData)));
        } else {
            // Views are recycled, so the listener must be cleared; otherwise a plain tip could
            // keep an earlier tip's click target.
            tvContent.setOnClickListener(null);
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, SysTipsPushMessage sysTipsPushMessage) {
        return new SpannableString(sysTipsPushMessage.getContent());
    }
}
