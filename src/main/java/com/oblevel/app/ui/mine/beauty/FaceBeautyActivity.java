/*
 * A seek bar and a text label both show the beauty level saved under one preference key. The saved
 * level sets both when the screen starts. Every move updates the label, but only moves made by the
 * user are written back, so the value is stored on each drag step with no save button.
 */
package com.oblevel.app.ui.mine.beauty;

import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ycxfg.dasdfde.R;

import app.base.core.ui.BaseActivity;

/**
 * 美颜设置: the beauty-filter level for the camera in video calls, kept in SPStaticUtils.
 */
public class FaceBeautyActivity extends BaseActivity {

    private static final String KEY_BEAUTY_LEVEL = "beauty_level";

    private TextView tvLevel;

    @Override
    public int getLayout() {
        return R.layout.activity_face_beauty;
    }

    @Override
    public void initView() {
        setCenterTitle("美颜设置");
        tvLevel = findViewById(R.id.tv_beauty_level);
        SeekBar seekBar = findViewById(R.id.seek_beauty);
        // A level that was never saved reads as 50. Stored values are progress values, so they
        // stay within the seek bar's range.
        int level = SPStaticUtils.getInt(KEY_BEAUTY_LEVEL, 50);
        // setProgress runs before the listener is attached, so it does not reach onProgressChanged
        // here.
        seekBar.setProgress(level);
        tvLevel.setText(String.valueOf(level));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvLevel.setText(String.valueOf(progress));
                // fromUser is false for changes made from code. Those update the label but are not
                // stored.
                if (fromUser) {
                    SPStaticUtils.put(KEY_BEAUTY_LEVEL, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
