/*
 * Looks up tv1 and the password box pwd_view in the inflated layout and assigns them to
 * CloseYoungModeActivity, throwing if either view is missing or of another type. unbind nulls both
 * fields and clears target, so a second unbind throws.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.ycxfg.dasdfde.R;

public class CloseYoungModeActivity_ViewBinding implements Unbinder {
  public CloseYoungModeActivity target;

  public CloseYoungModeActivity_ViewBinding(CloseYoungModeActivity target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.mPswEditText = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPswEditText'", MNPasswordEditText.class);
  }

  @Override
  public void unbind() {
    CloseYoungModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.mPswEditText = null;
  }
}
