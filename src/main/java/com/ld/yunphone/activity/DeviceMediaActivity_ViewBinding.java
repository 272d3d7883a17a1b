/*
 * Binds six view fields of DeviceMediaActivity to views looked up by id, and sets them back to
 * null on unbind. The constructor does every lookup at once. After unbind the activity's fields
 * are null and the binding cannot be used again.
 */
package com.ld.yunphone.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ld.yunphone.view.DragFloatActionButton;

public class DeviceMediaActivity_ViewBinding implements Unbinder {
  private DeviceMediaActivity target;

  public DeviceMediaActivity_ViewBinding(DeviceMediaActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMediaActivity_ViewBinding(DeviceMediaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field that failed.
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    target.d_btn = Utils.findRequiredViewAsType(source, R.id.d_btn, "field 'd_btn'", DragFloatActionButton.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.tv_main = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tv_main'", TextView.class);
    target.tv_main_pic = Utils.findRequiredViewAsType(source, R.id.tv_main_pic, "field 'tv_main_pic'", ImageView.class);
    target.mViewStubError = Utils.findRequiredViewAsType(source, R.id.vs_phone_error, "field 'mViewStubError'", ViewStub.class);
  }

  @Override
  public void unbind() {
    DeviceMediaActivity target = this.target;
    // Clearing target before the fields means a second unbind call throws here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_text = null;
    target.d_btn = null;
    target.rootView = null;
    target.tv_main = null;
    target.tv_main_pic = null;
    target.mViewStubError = null;
  }
}
