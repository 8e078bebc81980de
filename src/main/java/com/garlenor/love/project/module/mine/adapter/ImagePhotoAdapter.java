/*
 * Shows photo entries as a grid of square cells, three to a row. Each cell shows either a fixed
 * add-photo icon for the placeholder entry or the entry's loaded image, plus an audit badge. Taps
 * and long presses on the image go to the adapter's child listeners, for the host to handle.
 */
package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.ImgInfoData;

import app.core.base.util.HttpClient;
import app.rongim.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImagePhotoAdapter extends BaseQuickAdapter<ImgInfoData, BaseViewHolder> {

    //尺寸
    public int itemSize = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(44.0F);

    public ImagePhotoAdapter(List<ImgInfoData> datas) {
        super(R.layout.item_image_photo, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, ImgInfoData bean) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) (itemSize / 3.0), (int) (itemSize / 3.0));
        holder.getView(R.id.iv_pic).setLayoutParams(params);

        // "xxx" 表示添加图片的占位项
        if (bean.getUrl().equals("xxx")) {
            // Reaching this branch needs a non-null getUrl(), because equals is called on it. The
            // placeholder only sets a local drawable and loads nothing.
            holder.setImageResource(R.id.iv_pic, R.drawable.icon_add_photo);
        } else {
            HttpClient.loadImage(mContext, bean.getUrl(), (ImageView) holder.getView(R.id.iv_pic));
        }

        // setGone shows the audit badge when isAudit() is true and hides it otherwise.
        holder.setGone(R.id.iv_audit, bean.isAudit());

        // Both listeners sit on the same image view, so the host tells tap from long press by
        // which listener fires.
        holder.addOnLongClickListener(R.id.iv_pic);
        holder.addOnClickListener(R.id.iv_pic);
    }
}
