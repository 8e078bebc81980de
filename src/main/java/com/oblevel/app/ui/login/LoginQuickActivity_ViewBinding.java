/*
 * Connects LoginQuickActivity to its layout. It looks up four required views in source, stores the
 * agreement TextView in tvProtocol, and sends clicks on all four to onClickViewed through
 * debounced listeners. The views are kept in fields so unbind can detach each listener and drop
 * the references. unbind works once; a second call throws.
 */
package com.oblevel.app.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class LoginQuickActivity_ViewBinding implements Unbinder {
    public LoginQuickActivity target;

    public View viewProtocol;
    public View viewQuicklyLogin;
    public View viewWechatLogin;
    public View viewPhoneLogin;

    /**
     * Each lookup fails if its id is absent; the description string names the field or method for
     * that error.
     */
    public LoginQuickActivity_ViewBinding(final LoginQuickActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClickViewed'");
        target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        viewProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quickly_login, "method 'onClickViewed'");
        viewQuicklyLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat_login, "method 'onClickViewed'");
        viewWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phone_login, "method 'onClickViewed'");
        viewPhoneLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewed(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginQuickActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of touching already-cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProtocol = null;

        // Detaching listeners stops later clicks from reaching an activity whose bindings are
        // gone.
        viewProtocol.setOnClickListener(null);
        viewProtocol = null;
        viewQuicklyLogin.setOnClickListener(null);
        viewQuicklyLogin = null;
        viewWechatLogin.setOnClickListener(null);
        viewWechatLogin = null;
        viewPhoneLogin.setOnClickListener(null);
        viewPhoneLogin = null;
    }
}
