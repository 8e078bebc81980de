/*
 * First step of setting a numeric password. Once every digit has been typed, it opens
 * SetAgentPwdTwoActivity, passing the entry as the "pwd" extra for confirmation.
 */
package com.oblevel.app.ui.home;

import android.os.Bundle;

import butterknife.BindView;

import app.base.core.ui.BaseActivity;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.blankj.utilcode.util.ActivityUtils;
import com.ycxfg.dasdfde.R;

public class SetAgentPwdActivity extends BaseActivity {

    @BindView(R.id.pwd_view)
    public MNPasswordEditText mPswEditText;

    @Override
    public int getLayout() {
        return R.layout.activity_set_agent_pwd;
    }

    @Override
    public void initView() {
        setCenterTitle("设置密码");
        mPswEditText.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String password, boolean isComplete) {
                // Nothing happens until the input is complete, so partial entries never leave this
                // screen.
                if (isComplete) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pwd", password);
                    ActivityUtils.startActivity(bundle, SetAgentPwdTwoActivity.class);
                }
            }
        });
    }
}
