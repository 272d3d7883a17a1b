/*
 * Butter Knife binding for AuthorizePermissionDialog. It fills the message field and the two radio
 * group fields from the dialog's views, and it routes close, cancel and confirm clicks through
 * debouncing listeners to onViewClicked. unbind reverses both steps.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class AuthorizePermissionDialog_ViewBinding implements Unbinder {
  private AuthorizePermissionDialog target;

  private View closeView;
  private View cancelView;
  private View confirmView;

  public AuthorizePermissionDialog_ViewBinding(AuthorizePermissionDialog target) {
    // Searches the dialog window's decor view, so the layout must already be on the window or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizePermissionDialog_ViewBinding(final AuthorizePermissionDialog target,
                                               View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or has another type, so all three fields
    // are non-null after construction.
    target.message = Utils.findRequiredViewAsType(source, R.id.permission_dialog_message, "field 'message'", TextView.class);
    target.replaceGroup = Utils.findRequiredViewAsType(source, R.id.permission_replace_group, "field 'replaceGroup'", RadioGroup.class);
    target.resetGroup = Utils.findRequiredViewAsType(source, R.id.permission_reset_group, "field 'resetGroup'", RadioGroup.class);
    // All three buttons share one handler. The debouncing listener drops a click that follows too
    // closely on a previous one.
    view = Utils.findRequiredView(source, R.id.permission_dialog_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_dialog_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_dialog_confirm, "method 'onViewClicked'");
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
    // Copies target into a local so its fields can still be nulled after the shared reference is
    // cleared; a second call throws.
    AuthorizePermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields and listeners releases the views, so the dialog must not touch
    // message or the groups after unbind.
    target.message = null;
    target.replaceGroup = null;
    target.resetGroup = null;

    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
