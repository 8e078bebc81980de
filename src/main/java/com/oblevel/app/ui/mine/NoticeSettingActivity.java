/*
 * Shows three notification switches, each tied to its own boolean preference key through
 * bindSwitch. The saved value sets each switch when the screen opens, and every toggle writes the
 * new state straight back, so the screen has no save step and makes no server call.
 */
package com.oblevel.app.ui.mine;

import android.widget.Switch;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ycxfg.dasdfde.R;

import app.base.core.ui.BaseActivity;

/**
 * 消息通知: the message-notification switches, kept in SPStaticUtils.
 */
public class NoticeSettingActivity extends BaseActivity {

    private static final String KEY_NOTICE_MSG = "notice_msg";
    private static final String KEY_NOTICE_SOUND = "notice_sound";
    private static final String KEY_NOTICE_VIBRATE = "notice_vibrate";

    @Override
    public int getLayout() {
        return R.layout.activity_notice_setting;
    }

    @Override
    public void initView() {
        setCenterTitle("消息通知");
        bindSwitch(R.id.switch_notice_msg, KEY_NOTICE_MSG);
        bindSwitch(R.id.switch_notice_sound, KEY_NOTICE_SOUND);
        bindSwitch(R.id.switch_notice_vibrate, KEY_NOTICE_VIBRATE);
    }

    private void bindSwitch(int id, String key) {
        Switch view = findViewById(id);
        // A key that was never written reads as true, so all three switches start on for a new
        // user. The listener is attached after setChecked, so setting the starting value does not
        // write it back.
        view.setChecked(SPStaticUtils.getBoolean(key, true));
        view.setOnCheckedChangeListener((compoundButton, b) -> SPStaticUtils.put(key, b));
    }
}
