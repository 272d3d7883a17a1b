/*
 * Assigns the dialog's button and checkbox fields from a view tree and clears them on unbind. The
 * one-argument constructor searches the dialog window's decor view. Each lookup throws if the id
 * is missing or the view has the wrong type, and a second unbind throws.
 */
package com.ld.yunphone.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

public class VeticalOpenDeviceDialog_ViewBinding implements Unbinder {
  private VeticalOpenDeviceDialog target;

  public VeticalOpenDeviceDialog_ViewBinding(VeticalOpenDeviceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VeticalOpenDeviceDialog_ViewBinding(VeticalOpenDeviceDialog target, View source) {
    this.target = target;

    target.btKnow = Utils.findRequiredViewAsType(source, R.id.know, "field 'btKnow'", RTextView.class);
    target.mRCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mRCheckBox'", RCheckBox.class);
  }

  @Override
  public void unbind() {
    VeticalOpenDeviceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btKnow = null;
    target.mRCheckBox = null;
  }
}
