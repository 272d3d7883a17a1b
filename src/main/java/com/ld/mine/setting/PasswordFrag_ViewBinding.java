/*
 * Wires two rows of a PasswordFrag layout to that fragment's onViewClicked handler using Butter
 * Knife's binding helpers. The constructor looks up both rows, keeps references to them, and
 * attaches debouncing click listeners. unbind later removes those listeners.
 */
package com.ld.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class PasswordFrag_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reject a second call. It is set to null once unbinding is done.
   */
  private PasswordFrag target;

  private View rlModificationPassword;

  private View rlModificationPasswordPhone;

  public PasswordFrag_ViewBinding(PasswordFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout lacking either row
    // fails here rather than on the first click.
    view = Utils.findRequiredView(source, R.id.Rl_modification_password, "method 'onViewClicked'");
    rlModificationPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_modification_password_phone, "method 'onViewClicked'");
    rlModificationPasswordPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlModificationPassword.setOnClickListener(null);
    rlModificationPassword = null;
    rlModificationPasswordPhone.setOnClickListener(null);
    rlModificationPasswordPhone = null;
  }
}
