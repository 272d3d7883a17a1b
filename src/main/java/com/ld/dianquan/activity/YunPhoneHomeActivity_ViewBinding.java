/*
 * Butterknife binder that fills the five @BindView fields of YunPhoneHomeActivity from its view
 * tree. Each view is looked up by id and type, so a missing or mistyped view fails at binding
 * time. unbind nulls the fields and the held activity, and a second unbind throws
 * IllegalStateException.
 */
package com.ld.dianquan.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class YunPhoneHomeActivity_ViewBinding implements Unbinder {
  private YunPhoneHomeActivity target;

  @UiThread
  public YunPhoneHomeActivity_ViewBinding(YunPhoneHomeActivity target) {
    // With no explicit root, lookups run over the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YunPhoneHomeActivity_ViewBinding(YunPhoneHomeActivity target, View source) {
    this.target = target;

    target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
    target.rbYun = Utils.findRequiredViewAsType(source, R.id.rb_yun, "field 'rbYun'", RadioButton.class);
    target.rbDiscovery = Utils.findRequiredViewAsType(source, R.id.rb_discovery, "field 'rbDiscovery'", RadioButton.class);
    target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunPhoneHomeActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind call stops at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.flHome = null;
    target.rbYun = null;
    target.rbDiscovery = null;
    target.rgHome = null;
    target.rlContainer = null;
  }
}
