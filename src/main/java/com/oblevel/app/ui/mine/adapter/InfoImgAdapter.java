/*
 * Binds each entry of the profile photo row. An entry whose url is the marker "xxx" shows the tip
 * tile in place of an image. Any other entry loads its url into the picture view. Both views
 * report taps through the adapter's child-click listener, so the hosting screen decides what a tap
 * does.
 */
package com.oblevel.app.ui.mine.adapter;

import android.widget.ImageView;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.ImgInfoData;

import app.core.base.util.HttpClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The profile photo row of the edit screen. The "xxx" item is the tile that opens the photo page.
 */
public class InfoImgAdapter extends BaseQuickAdapter<ImgInfoData, BaseViewHolder> {

    public InfoImgAdapter(List<ImgInfoData> datas) {
        super(R.layout.item_info_photo, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, ImgInfoData bean) {
        // equals is called on getUrl(), so every entry needs a non-null url before it is bound.
        boolean isAdd = bean.getUrl().equals("xxx");
        // In this adapter's setGone, a true second argument makes the view visible and false hides
        // it. So the tip tile shows only for the marker entry, and the picture view only for the
        // others.
        holder.setGone(R.id.cl_tip, isAdd);
        holder.setGone(R.id.iv_pic, !isAdd);
        if (!isAdd) {
            HttpClient.loadImage(mContext, bean.getUrl(), (ImageView) holder.getView(R.id.iv_pic));
        }
        holder.setGone(R.id.iv_audit, bean.isAudit());

        // Both ids are registered on every row, but only the visible one can be tapped.
        holder.addOnClickListener(R.id.cl_tip);
        holder.addOnClickListener(R.id.iv_pic);
    }
}
