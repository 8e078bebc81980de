/*
 * Shows the intimacy level screen. The current level and two avatar URLs arrive as intent extras,
 * and the level rows stored locally with Show equal to 1 are read through greenDAO. One row is
 * flagged as current and the row after it as next, and the current row's tag image is shown above
 * the list. The flagged rows are then handed to ItemListAdapter. The status bar turns transparent
 * when the window attaches, and the base title bar is hidden.
 */
package com.garlenor.love.project.module.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.elderix.libbase.weight.RoundedImageView;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.gen.SysFavorsDataDao;
import com.oblevel.app.ui.data.SysFavorsData;

import app.base.core.config.ActivityConfig;
import app.core.base.util.HttpClient;
import app.base.core.ui.BaseActivity;

import app.data.session.DaoSessionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 亲密度界面
 */
public final class LevelInformationActivity extends BaseActivity {
    public ItemListAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_level_information;
    }

    @Override
    public void initView() {
        // The status bar is transparent on this screen, so the back button is pushed down by the
        // status bar height to stay below it.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.iv_back));
        String headUrlself = getIntent().getStringExtra("headUrlSelf");
        String headUrlOther = getIntent().getStringExtra("headUrlOther");
        // A missing extra gives level 0, which is handled after the loop.
        int level = getIntent().getIntExtra("level", 0);
        TextView tvLevel = findViewById(R.id.tv_level);
        tvLevel.setText("亲密度级别 LV." + level);
        // The other user's avatar goes on the left and this user's on the right.
        HttpClient.loadAvatar(this, headUrlOther, (RoundedImageView) findViewById(R.id.iv_left_head));
        HttpClient.loadAvatar(this, headUrlself, (RoundedImageView) findViewById(R.id.iv_right_head));
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            LevelInformationActivity.this.finish();
        });
        adapter = new ItemListAdapter();
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // No sort order is set on the query. The matching below compares each row only with the
        // row after it and treats the two as neighbouring levels.
        QueryBuilder<SysFavorsData> builder = DaoSessionManager.getInstance().getDaoSession().getSysFavorsDataDao().queryBuilder();
        builder.where(SysFavorsDataDao.Properties.Show.eq(1));
        List<SysFavorsData> sysFavorsLevelData = builder.build().list();
        // 标记当前等级和下一等级，并显示当前等级的标签图
        int size = sysFavorsLevelData.size() - 1;
        // The loop runs only when there are at least two rows and stops at the second-to-last, so
        // the last row is reached only as pos + 1. Example with rows at levels 1, 3, 6 and level
        // 5: at pos 0 neither 1 < 5 < 3 nor 3 == 5 holds. At pos 1, 3 < 5 < 6 holds, so row 1
        // becomes current and row 2 becomes next.
        if (size > 0) {
            int pos = 0;
            while (true) {
                sysFavorsLevelData.get(pos).setCurLevel(level);
                // An exact level match marks this row current and the following row next.
                if (sysFavorsLevelData.get(pos).getLevel() == level) {
                    sysFavorsLevelData.get(pos).setCurrentLevel(true);
                    if (sysFavorsLevelData.get(pos).getImage().length() > 0) {
                        ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(View.VISIBLE);
                        HttpClient.loadImage(LevelInformationActivity.this, sysFavorsLevelData.get(pos).getTitle_image(), ((ImageView) findViewById(R.id.iv_level_tag)));
                    } else {
                        ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(View.GONE);
                    }
                    if (pos < sysFavorsLevelData.size() - 1) {
                        sysFavorsLevelData.get(pos + 1).setNextLevel(true);
                    }
                } else {
                    if (pos < sysFavorsLevelData.size() - 1) {
                        if (sysFavorsLevelData.get(pos).getLevel() < level && sysFavorsLevelData.get(pos + 1).getLevel() > level) {
                            sysFavorsLevelData.get(pos).setCurrentLevel(true);
                            if (sysFavorsLevelData.get(pos).getImage().length() > 0) {
                                ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(View.VISIBLE);
                                HttpClient.loadImage(LevelInformationActivity.this, sysFavorsLevelData.get(pos).getTitle_image(), ((ImageView) findViewById(R.id.iv_level_tag)));
                            } else {
                                ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(View.GONE);
                            }
                            sysFavorsLevelData.get(pos + 1).setNextLevel(true);
                        } else if (sysFavorsLevelData.get(pos + 1).getLevel() == level) {
                            // A next row that matches exactly is marked here so the last row,
                            // which the loop never visits as pos, can still become current. With
                            // levels 1, 2, 3 and level 2, the middle row is marked at pos 0 and
                            // again at pos 1.
                            sysFavorsLevelData.get(pos + 1).setCurrentLevel(true);
                            if (sysFavorsLevelData.get(pos + 1).getImage().length() > 0) {
                                ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(View.VISIBLE);
                                HttpClient.loadImage(LevelInformationActivity.this, sysFavorsLevelData.get(pos + 1).getTitle_image(), ((ImageView) findViewById(R.id.iv_level_tag)));
                            } else {
                                ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(View.GONE);
                            }
                        }
                    }
                }
                pos++;
                if (size <= pos) {
                    break;
                }
            }
        }
        // Level 0 flags the first row as next and hides the tag while keeping its space. This also
        // covers a list of one row, which the loop skips.
        if (level == 0 && !sysFavorsLevelData.isEmpty()) {
            sysFavorsLevelData.get(0).setNextLevel(true);
            ((ImageView) findViewById(R.id.iv_level_tag)).setVisibility(View.INVISIBLE);
        }
        List data = new ArrayList<>();
        data.addAll(sysFavorsLevelData);
        if (adapter != null) {
            adapter.setNewData(data);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turning light mode off makes the status bar icons draw light over the transparent bar.
        BarUtils.setStatusBarColor(LevelInformationActivity.this, ColorUtils.getColor(android.R.color.transparent));
        BarUtils.setStatusBarLightMode(LevelInformationActivity.this, false);
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        if (config != null) {
            // The layout provides its own back button, so the base title bar is hidden.
            config.setTitleBarVisible(false);
        }
    }

    public final ItemListAdapter getAdapter() {
        return adapter;
    }
}
