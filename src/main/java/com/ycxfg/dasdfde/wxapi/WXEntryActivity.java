/*
 * onCreate and onNewIntent both pass the incoming intent to the shared MyApp.wxApi, which calls
 * back onReq or onResp on this object. Each callback, and any intent the API cannot handle, ends
 * in finish(). Only a SendAuth response with ERR_OK posts a WechatCodeEvent carrying its code;
 * cancelled, refused or other responses just close the screen.
 */
package com.ycxfg.dasdfde.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.event.WechatCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the answer to the app's request; the code of an agreed login goes
 * to the login screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApp.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent, not the one that
        // first started the screen.
        setIntent(intent);
        if (!MyApp.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WechatCodeEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
