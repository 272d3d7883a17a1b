/*
 * Binds DeviceMediaActivity's text field, draggable button, root layout and main text view from
 * its view tree by id, and releases them on unbind.
 */
package com.ld.dianquan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ld.dianquan.view.DragFloatActionButton;

public class DeviceMediaActivity_ViewBinding implements Unbinder {
  private DeviceMediaActivity target;

  @UiThread
  public DeviceMediaActivity_ViewBinding(DeviceMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceMediaActivity_ViewBinding(DeviceMediaActivity target, View source) {
    this.target = target;

    // Each view must exist with the stated class; the description string names the field in the
    // error raised when a lookup fails.
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    target.d_btn = Utils.findRequiredViewAsType(source, R.id.d_btn, "field 'd_btn'", DragFloatActionButton.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.tv_main = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tv_main'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later unbind call hits the exception
    // above.
    this.target = null;

    target.et_text = null;
    target.d_btn = null;
    target.rootView = null;
    target.tv_main = null;
  }
}
