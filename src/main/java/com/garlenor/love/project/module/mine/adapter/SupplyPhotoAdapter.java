/*
 * Shows user photo entries as square cells, five to a row. An entry of type 2 shows the add-photo
 * icon and no delete button. Every other entry loads its URL and shows a delete button. Taps on
 * the image and on the delete button both reach the adapter's child-click listener, which tells
 * them apart by view id.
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

public class SupplyPhotoAdapter extends BaseQuickAdapter<UserDetailPhotoData, BaseViewHolder> {

    //尺寸
    public int itemSize = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(74.0F);

    public SupplyPhotoAdapter(List<UserDetailPhotoData> datas) {
        super(R.layout.item_supply_photo, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, UserDetailPhotoData bean) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) (itemSize / 5.0), (int) (itemSize / 5.0));
        holder.getView(R.id.iv).setLayoutParams(params);

        // type 为 2 时是添加图片的占位项
        if (bean.getType() == 2) {
            holder.setImageResource(R.id.iv, R.drawable.icon_add_photo);
            // The placeholder hides its delete button, so only real photos offer removal.
            holder.setGone(R.id.iv_delete, false);
        } else {
            holder.setGone(R.id.iv_delete, true);
            HttpClient.loadImage(mContext, bean.getUrl(), (ImageView) holder.getView(R.id.iv));
        }

        // The delete listener is registered even when the button is gone, but a gone view takes no
        // taps.
        holder.addOnClickListener(R.id.iv_delete);
        holder.addOnClickListener(R.id.iv);
    }
}
