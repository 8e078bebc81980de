package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserDetailPhotoData;

import app.core.base.util.HttpClient;
import app.rongim.ScreenUtils;
import i.g.a.c.a.a;
import i.g.a.c.a.b;

import java.util.List;

/**
 * Five-column photo list in which items of type 2 act as the add placeholder and every other item
 * loads its URL.
 */
public class SupplyPhotoAdapter extends a<UserDetailPhotoData, b> {

    //尺寸
    public int itemSize = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(74.0F);

    public SupplyPhotoAdapter(List<UserDetailPhotoData> datas) {
        super(R.layout.item_supply_photo, datas);
    }

    @Override
    public void n(b holder, UserDetailPhotoData bean) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) (itemSize / 5.0), (int) (itemSize / 5.0));
        holder.getView(R.id.iv).setLayoutParams(params);

        // type 为 2 时是添加图片的占位项
        if (bean.getType() == 2) {
            holder.m(R.id.iv, R.drawable.icon_add_photo);
            holder.l(R.id.iv_delete, false);
        } else {
            holder.l(R.id.iv_delete, true);
            HttpClient.loadImage(x, bean.getUrl(), (ImageView) holder.getView(R.id.iv));
        }

        holder.c(R.id.iv_delete);
        holder.c(R.id.iv);
    }
}
