/*
 * Binds SetAgentPwdTwoActivity's password input and customer-service label, and clears both on
 * unbind.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.ycxfg.dasdfde.R;

public class SetAgentPwdTwoActivity_ViewBinding implements Unbinder {
  public SetAgentPwdTwoActivity target;

  public SetAgentPwdTwoActivity_ViewBinding(SetAgentPwdTwoActivity target, View source) {
    this.target = target;

    target.mPswEditText = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPswEditText'", MNPasswordEditText.class);
    // Missing views or wrong types make the lookup fail, naming the field in the message.
    target.tvGoCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvGoCustomer'", TextView.class);
  }

  @Override
  public void unbind() {
    SetAgentPwdTwoActivity target = this.target;
    // Throws if unbind is called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPswEditText = null;
    target.tvGoCustomer = null;
  }
}
