/*
 * Binds SetAgentPwdActivity's password input from the inflated view, and clears it on unbind.
 */
package com.oblevel.app.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.ycxfg.dasdfde.R;

public class SetAgentPwdActivity_ViewBinding implements Unbinder {
  public SetAgentPwdActivity target;

  public SetAgentPwdActivity_ViewBinding(SetAgentPwdActivity target, View source) {
    this.target = target;

    target.mPswEditText = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPswEditText'", MNPasswordEditText.class);
  }

  @Override
  public void unbind() {
    SetAgentPwdActivity target = this.target;
    // Throws on a second unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPswEditText = null;
  }
}
