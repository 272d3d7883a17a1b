/*
 * Butter Knife binder for CustomEditTextDialog. The constructor looks up five views by id and
 * assigns them to the dialog's fields, throwing if any is missing or of the wrong type. unbind
 * clears those fields, and it can run only once.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;

/**
 * CustomEditTextDialog  view绑定
 */
public class CustomEditTextDialog_ViewBinding implements Unbinder {
  private CustomEditTextDialog target;

  public CustomEditTextDialog_ViewBinding(CustomEditTextDialog target) {
    // Searching the window's decor view covers the dialog's whole content, so the dialog must
    // already have a window holding its layout.
    this(target, target.getWindow().getDecorView());
  }

  public CustomEditTextDialog_ViewBinding(CustomEditTextDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", REditText.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msgTv'", TextView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_cancle, "field 'btnCancle'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomEditTextDialog target = this.target;
    // A second unbind call throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.editText = null;
    target.msgTv = null;
    target.btnCancle = null;
    target.btnSure = null;
  }
}
