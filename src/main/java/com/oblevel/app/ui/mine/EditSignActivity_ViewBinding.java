/*
 * Fills EditSignActivity's text field and counter label from the layout and nulls them again on
 * unbind; no click listeners are bound.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

/**
 * 爱情宣言
 */
public class EditSignActivity_ViewBinding implements Unbinder {
  public EditSignActivity target;

  /**
   * Both ids are required, and a missing one throws during binding.
   */
  public EditSignActivity_ViewBinding(EditSignActivity target, View source) {
    this.target = target;

    target.mEditIntro = Utils.findRequiredViewAsType(source, R.id.edit_sign, "field 'mEditIntro'", EditText.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
  }

  @Override
  public void unbind() {
    EditSignActivity target = this.target;
    // A second unbind fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditIntro = null;
    target.tvSignCount = null;
  }
}
