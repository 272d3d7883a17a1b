/*
 * Connects LoginInstallStatusActivity to its views: tv_content is stored in the activity's field,
 * and taps on tv_close go to onViewClicked. The one-argument constructor binds against the
 * window's decor view, so it must be called after the content view is set. unbind clears the field
 * and the close listener, and it throws if called twice.
 */
package com.ld.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginInstallStatusActivity_ViewBinding implements Unbinder {
  private LoginInstallStatusActivity target;

  /**
   * tv_close has no field in the activity, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View viewClose;

  public LoginInstallStatusActivity_ViewBinding(LoginInstallStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginInstallStatusActivity_ViewBinding(final LoginInstallStatusActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    viewClose = view;
    // The debouncing listener drops clicks that repeat in quick succession before it forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginInstallStatusActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
