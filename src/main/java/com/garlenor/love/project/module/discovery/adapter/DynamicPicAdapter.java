/*
 * Shows a post's images as square cells, three to a row. Tapping a cell opens ShowImageActivity
 * with a copy of all the URLs and the tapped index, so the viewer starts on that image.
 */
package com.garlenor.love.project.module.discovery.adapter;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.common.ShowImageActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.base.util.HttpClient;
import app.rongim.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DynamicPicAdapter(@Nullable List<String> data) {
        super(R.layout.item_dy_pic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final String item) {
        // Screen width minus 120dp of margins, split in three. On a 1080px screen at density 3,
        // that is (1080 − 360) / 3 = 240px per side.
        final int cellSize = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(60 * 2)) / 3.0);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cellSize, cellSize);
        helper.getView(R.id.cardview).setLayoutParams(params);
        HttpClient.loadImage(mContext, item, (ImageView) helper.getView(R.id.iv_pic));

        helper.getView(R.id.iv_pic).setOnClickListener(v -> {
            // The data is copied into an ArrayList because the Bundle needs ArrayList<String>. The
            // copy also keeps the viewer's list apart from later changes to the adapter.
            List<String> data = new ArrayList<>(getData());
            Bundle bundle = new Bundle();
            // The position is read at tap time, inside the listener, not at bind time.
            bundle.putInt("position", helper.getPosition());
            // The keys "position" and "picUrls" must match the ones ShowImageActivity reads from
            // its intent.
            bundle.putStringArrayList("picUrls", (ArrayList<String>) data);
            ActivityUtils.startActivity(bundle, ShowImageActivity.class);
        });
    }
}
