/*
 * Youth-mode entry page. It reads the stored mode flag to word the message and the button: 1 means
 * on, and any other or missing value means off. The button then hands off to SetAgentPwdActivity.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import app.rongim.NumberFormatUtils;
import com.ycxfg.dasdfde.R;

import app.base.core.ui.BaseActivity;

public class AgentActivity extends BaseActivity {

    @BindView(R.id.tv_go)
    public TextView tvGo;

    @Override
    public int getLayout() {
        return R.layout.activity_agent;
    }

    @Override
    public void initView() {
        setCenterTitle("青少年模式");
        // The password pages toggle the stored mode (SetAgentPwdTwoActivity), so this page says which way.
        boolean on = SPStaticUtils.getInt(NumberFormatUtils.YOUNG_MODEL_TYPE_KEY, 0) == 1;
        ((TextView) findViewById(R.id.tv1)).setText(on ? "青少年模式已开启，关闭需输入密码" : "青少年模式已关闭，开启后部分功能将受限");
        tvGo.setText(on ? "关闭青少年模式" : "开启青少年模式");

        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting the next page removes this one from the back stack, so
                // pressing back on the password page skips it.
                finish();
                ActivityUtils.startActivity(SetAgentPwdActivity.class);
            }
        });
    }
}
