package com.oblevel.app.ui.mine;

import android.widget.TextView;

import app.base.core.ui.BaseActivity;

import com.ycxfg.dasdfde.R;

/**
 * 真人认证: real-person verification (a face check by a liveness service). That service is outside the app and not to be had here, so the screen says so.
 */
public class CertainHeadActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_certification_service;
    }

    @Override
    public void initView() {
        setCenterTitle("真人认证");
        ((TextView) findViewById(R.id.tv_certification_note)).setText("真人认证需由人脸核验服务完成，本设备暂不支持。");
    }
}
