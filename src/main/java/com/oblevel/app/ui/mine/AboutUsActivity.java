/*
 * Shows the app's label and its versionName, both read from the PackageManager.
 */
package com.oblevel.app.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ycxfg.dasdfde.R;

import app.base.core.ui.BaseActivity;

/**
 * 关于: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setCenterTitle("关于");
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(pm));
        try {
            // If the lookup throws, the version text keeps whatever the layout gives it and only a
            // stack trace is printed.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
