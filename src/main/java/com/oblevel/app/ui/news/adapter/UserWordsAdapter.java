package com.oblevel.app.ui.news.adapter;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserOftenWordsData;

import i.g.a.c.a.BaseQuickAdapter;
import i.g.a.c.a.BaseViewHolder;

import java.util.List;

public class UserWordsAdapter extends BaseQuickAdapter<UserOftenWordsData.UserOftenWordsBean, BaseViewHolder> {

    public UserWordsAdapter(List<UserOftenWordsData.UserOftenWordsBean> data) {
        super(R.layout.item_user_words,data);
    }
    @Override
    public void n(BaseViewHolder helper, UserOftenWordsData.UserOftenWordsBean item) {
        helper.n(io.rong.callkit.R.id.tv_content, item.getContent());
        // Status 0 and every value other than 1, negatives included, set iv_status true, each with
        // its own drawable. Only the last branch sets iv_edit true.
        if (item.getStatus() == 0){
            helper.l(R.id.iv_status, true);
            helper.m(R.id.iv_status, R.drawable.ic_heart_shz);
            helper.p(R.id.iv_send,false);
            helper.p(R.id.iv_edit,false);
        }else if(item.getStatus() == 1){
            helper.l(R.id.iv_status, false);
            helper.p(R.id.iv_send,true);
            helper.p(R.id.iv_edit,false);
        }else {
            helper.l(R.id.iv_status, true);
            helper.p(R.id.iv_send,false);
            helper.p(R.id.iv_edit,true);
            helper.m(R.id.iv_status, R.drawable.ic_heart_yjj);
        }
        // Every branch above sets a flag for iv_status, iv_send and iv_edit, so a reused row never
        // keeps the previous item's state.
        helper.c(R.id.iv_edit);
    }
}
