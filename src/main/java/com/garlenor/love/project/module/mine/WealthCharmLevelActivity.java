/*
 * Lists every wealth or charm level with its value range. The rows are read synchronously from the
 * local DAO session in initView and joined into one TextView.
 */
package com.garlenor.love.project.module.mine;

import android.os.Bundle;
import android.widget.TextView;

import app.base.core.ui.BaseActivity;
import app.data.session.DaoSessionManager;

import com.app.data.dao.DaoSession;
import com.oblevel.app.ui.data.SysCharmLevelData;
import com.oblevel.app.ui.data.SysWealthLevelData;
import com.ycxfg.dasdfde.R;

/**
 * 财富等级 (extra "type" 0) or 魅力等级 (type 1): each level and its range, from the config database.
 */
public class WealthCharmLevelActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_wealth_charm_level;
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // With no extras or no "type" key this falls back to 0, and any value other than 1 shows
        // the wealth list.
        int type = extras == null ? 0 : extras.getInt("type", 0);
        setCenterTitle(type == 1 ? "魅力等级" : "财富等级");
        DaoSession session = DaoSessionManager.getInstance().getDaoSession();
        StringBuilder levels = new StringBuilder();
        if (type == 1) {
            for (SysCharmLevelData level : session.getCharmLevelDataDao().loadAll()) {
                // Each level becomes one line; for example, level 3 with range 100 to 500 gives
                // "Lv3  100 - 500".
                levels.append("Lv").append(level.getLevel()).append("  ").append(level.getMin_value())
                        .append(" - ").append(level.getMax_value()).append('\n');
            }
        } else {
            for (SysWealthLevelData level : session.getWealthLevelDataDao().loadAll()) {
                // Same line format as the charm branch, taken from the wealth level table.
                levels.append("Lv").append(level.getLevel()).append("  ").append(level.getMin_value())
                        .append(" - ").append(level.getMax_value()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_level_list)).setText(levels);
    }
}
