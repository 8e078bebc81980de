package com.oblevel.app.ui.mine;

import android.widget.TextView;

import app.base.core.ui.BaseActivity;

import com.ycxfg.dasdfde.R;

/**
 * 实名认证: real-name verification (the name and ID card checked by an identity service). That service is outside the app and not to be had here, so the screen says so.
 */
public class GuestCertificationActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_certification_service;
    }

    @Override
    public void initView() {
        setCenterTitle("实名认证");
        ((TextView) findViewById(R.id.tv_certification_note)).setText("实名认证需由身份核验服务完成，本设备暂不支持。");
    }
}
