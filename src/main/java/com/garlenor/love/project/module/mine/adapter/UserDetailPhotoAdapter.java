/*
 * Shows a user's photo entries as square cells, three to a row, laid out from
 * item_user_detail_photo. A type 2 entry is an add-photo placeholder with no delete button. Every
 * other entry loads its URL and shows a delete button. Taps on the image and on the delete button
 * go to the adapter's child-click listener, which tells them apart by id.
 */
package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserDetailPhotoData;

import app.core.base.util.HttpClient;
import app.rongim.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserDetailPhotoAdapter extends BaseQuickAdapter<UserDetailPhotoData, BaseViewHolder> {

    //尺寸
    public int itemSize = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(44.0F);

    public UserDetailPhotoAdapter(List<UserDetailPhotoData> datas) {
        super(R.layout.item_user_detail_photo, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, UserDetailPhotoData bean) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) (itemSize / 3.0), (int) (itemSize / 3.0));
        holder.getView(R.id.iv).setLayoutParams(params);

        // type 为 2 时是添加图片的占位项
        if (bean.getType() == 2) {
            holder.setImageResource(R.id.iv, R.drawable.icon_add_photo);
            // setGone with false removes the delete button, so the add slot cannot be deleted.
            holder.setGone(R.id.iv_delete, false);
        } else {
            // Real photos show the delete button before the image load starts.
            holder.setGone(R.id.iv_delete, true);
            HttpClient.loadImage(mContext, bean.getUrl(), (ImageView) holder.getView(R.id.iv));
        }

        // The same child-click listener receives both ids, so the host must check the view id to
        // tell delete from open.
        holder.addOnClickListener(R.id.iv_delete);
        holder.addOnClickListener(R.id.iv);
    }
}
