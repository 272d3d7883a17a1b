/*
 * Wires PasswordFrag's two menu rows to onViewClicked through debouncing listeners. No views are
 * stored on the fragment; they are kept here only so they can be released later. unbind clears the
 * target and both listeners, and a second call throws IllegalStateException.
 */
package com.ld.dianquan.function.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class PasswordFrag_ViewBinding implements Unbinder {
  private PasswordFrag target;

  /**
   * The row views are kept only so unbind can clear their listeners.
   */
  private View viewModificationPassword;

  private View viewModificationPasswordPhone;

  @UiThread
  public PasswordFrag_ViewBinding(final PasswordFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Rl_modification_password, "method 'onViewClicked'");
    viewModificationPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_modification_password_phone, "method 'onViewClicked'");
    viewModificationPasswordPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment has no fields to clear, so only the target reference and the two listeners are
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewModificationPassword.setOnClickListener(null);
    viewModificationPassword = null;
    viewModificationPasswordPhone.setOnClickListener(null);
    viewModificationPasswordPhone = null;
  }
}
