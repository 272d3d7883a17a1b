/*
 * Connects AlterPasswordFragment to its inflated layout. The constructor looks up the three
 * password fields by id, assigns them into the fragment, and wires the confirm view to
 * onViewClicked through a debouncing listener. unbind undoes this once by nulling the fields and
 * the listener; a second call throws.
 */
package com.ld.dianquan.function.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ruffian.library.widget.REditText;

public class AlterPasswordFragment_ViewBinding implements Unbinder {
  private AlterPasswordFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewConfirm;

  @UiThread
  public AlterPasswordFragment_ViewBinding(final AlterPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", REditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", REditText.class);
    target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'confirmNewPassword'", REditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    AlterPasswordFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails fast with IllegalStateException
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.confirmNewPassword = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
