/*
 * Fills a grid of tiles from a list of image URL strings. An item equal to "xxx" marks the
 * add-photo tile, which shows a local drawable instead of loading a URL. Every tile reports iv_pic
 * taps through the adapter's child-click listener.
 */
package com.garlenor.love.project.module.discovery.adapter;

import android.widget.ImageView;

import com.ycxfg.dasdfde.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.base.util.HttpClient;

public class DynamicCenterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, String item) {
        // A null item fails this test and is passed on to loadImage like any URL.
        if (item != null && item.equals("xxx")) {
            helper.setImageResource(R.id.iv_pic, R.drawable.icon_add_photo);
        } else {
            HttpClient.loadImage(mContext, item, (ImageView) helper.getView(R.id.iv_pic));
        }

        // The tap is delivered to the hosting screen's OnItemChildClickListener, which tells the
        // add tile from photos by item.
        helper.addOnClickListener(R.id.iv_pic);
    }

    protected DynamicCenterAdapter() {
        super(0);
    }
}
