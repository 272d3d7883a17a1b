/*
 * Connects AddHourDialog's title, edit text, unit, message and two button fields to the layout
 * views with those ids. It throws with the field name when a view is missing or of another type.
 * unbind nulls all of them and throws if called a second time.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;

public class AddHourDialog_ViewBinding implements Unbinder {
  private AddHourDialog target;

  public AddHourDialog_ViewBinding(AddHourDialog target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AddHourDialog_ViewBinding(AddHourDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'mEditText'", REditText.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msgTv'", TextView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_cancle, "field 'btnCancle'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    AddHourDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mEditText = null;
    target.unitTv = null;
    target.msgTv = null;
    target.btnCancle = null;
    target.btnSure = null;
  }
}
