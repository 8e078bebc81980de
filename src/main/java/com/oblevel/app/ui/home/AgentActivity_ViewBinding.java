/*
 * Binds AgentActivity's tvGo from the inflated layout and clears it again on unbind. The lookup
 * throws if the layout lacks tv_go, and a second unbind throws because target is already null.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class AgentActivity_ViewBinding implements Unbinder {
  public AgentActivity target;

  public AgentActivity_ViewBinding(AgentActivity target, View source) {
    this.target = target;

    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
  }

  @Override
  public void unbind() {
    AgentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGo = null;
  }
}
