package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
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

        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this intro screen before opening the password setup, so going back from
                // that screen does not return here.
                finish();
                ActivityUtils.startActivity(SetAgentPwdActivity.class);
            }
        });
    }
}
