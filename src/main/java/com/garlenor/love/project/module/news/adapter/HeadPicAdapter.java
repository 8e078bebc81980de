/*
 * Adapts a list of image URLs to item_head_pic rows and loads each one into the row's ImageView.
 */
package com.garlenor.love.project.module.news.adapter;

import android.widget.ImageView;

import com.ycxfg.dasdfde.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.base.util.HttpClient;

import java.util.List;

/**
 * The strip of a user's moment thumbnails above the chat.
 */
public class HeadPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HeadPicAdapter(List<String> data) {
        super(R.layout.item_head_pic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // convert runs on every bind, recycled rows included, so each row's image is set from its
        // current URL.
        HttpClient.loadImage(mContext, item, (ImageView) helper.getView(R.id.iv_pic));
    }
}
