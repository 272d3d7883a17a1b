/*
 * Binds AlterPasswordFragment to its layout. The three password fields are found and cast in one
 * step with no listener. The eye icon and confirm button are also kept here and given debounced
 * click listeners that forward to onViewClicked. unbind clears the five fragment fields, detaches
 * the two listeners, and throws if run a second time.
 */
package com.ld.mine.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class AlterPasswordFragment_ViewBinding implements Unbinder {
  private AlterPasswordFragment target;

  private View showPwdView;

  private View confirmView;

  public AlterPasswordFragment_ViewBinding(AlterPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Text watchers for these fields are not added here; the fragment adds them in configViews, so
    // unbind leaves them attached.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", REditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", REditText.class);
    target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'confirmNewPassword'", REditText.class);
    // Views with listeners go through findRequiredView plus castView so the untyped view can be
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.show_pwd, "field 'showPwdImg' and method 'onViewClicked'");
    target.showPwdImg = Utils.castView(view, R.id.show_pwd, "field 'showPwdImg'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", RTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before anything else makes any later unbind call hit the exception above.
    AlterPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.confirmNewPassword = null;
    target.showPwdImg = null;
    target.confirm = null;

    showPwdView.setOnClickListener(null);
    showPwdView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
