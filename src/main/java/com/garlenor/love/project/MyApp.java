package com.garlenor.love.project;

import android.app.Application;
import android.content.Context;

import app.base.core.http.ApiClient;
import app.data.session.DaoSessionManager;
import app.net.interceptor.SessionExpiredHandler;
import app.rongim.RongIMUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.blankj.utilcode.util.Utils;
import com.kongzue.dialogx.DialogX;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ycxfg.dasdfde.R;

/**
 * The application: utilcode, DialogX, the config database, the session checks of every request, IM, the
 * one-key login SDK, the WeChat API, and the header and footer that the lists' refresh layouts pull and load
 * more with.
 */
public class MyApp extends Application {
    public static Context context;
    public static MyApp instance;
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        Utils.init(this);
        DialogX.init(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        DaoSessionManager.init(this);
        ApiClient.addInterceptor(new SessionExpiredHandler());
        RongIMUtils.init(this);
        RongIMUtils.registerUserInfoProvider();
        JVerificationInterface.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        wxApi.registerApp(getString(R.string.wx_app_id));
    }
}
