/*
 * Binds each often-used-words bean to a list row: the content text is always set, and the bean's
 * status picks which of the status, send and edit icons are shown. Only the edit icon gets a child
 * click listener, so the host hears about edit taps through the adapter's item-child click
 * callback.
 */
package com.oblevel.app.ui.news.adapter;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserOftenWordsData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserWordsAdapter extends BaseQuickAdapter<UserOftenWordsData.UserOftenWordsBean, BaseViewHolder> {

    public UserWordsAdapter(List<UserOftenWordsData.UserOftenWordsBean> data) {
        super(R.layout.item_user_words,data);
    }
    @Override
    public void convert(BaseViewHolder helper, UserOftenWordsData.UserOftenWordsBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        // Status 0 and every status other than 0 or 1 pass true to setGone for the status icon,
        // each with its own heart drawable. Status 1 passes false and sets no drawable, so a
        // recycled row keeps whichever drawable it had. Send shows only for status 1, and edit
        // only for statuses other than 0 and 1.
        if (item.getStatus() == 0){
            helper.setGone(R.id.iv_status, true);
            helper.setImageResource(R.id.iv_status, R.drawable.ic_heart_shz);
            helper.setVisible(R.id.iv_send,false);
            helper.setVisible(R.id.iv_edit,false);
        }else if(item.getStatus() == 1){
            helper.setGone(R.id.iv_status, false);
            helper.setVisible(R.id.iv_send,true);
            helper.setVisible(R.id.iv_edit,false);
        }else {
            helper.setGone(R.id.iv_status, true);
            helper.setVisible(R.id.iv_send,false);
            helper.setVisible(R.id.iv_edit,true);
            helper.setImageResource(R.id.iv_status, R.drawable.ic_heart_yjj);
        }
        helper.addOnClickListener(R.id.iv_edit);
    }
}
