/*
 * Connects the fragment to its inflated layout and later detaches it. The constructor finds the
 * four required views and stores them in the fragment's fields. It also routes clicks on tv_code
 * and confirm to the single onViewClicked method, which tells them apart by view id. unbind clears
 * those fields and removes both listeners. It may run only once.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class AuthorizeVerifyFragment_ViewBinding implements Unbinder {
  private AuthorizeVerifyFragment target;

  /**
   * Both views are kept here so unbind can remove their listeners.
   */
  private View tvCodeView;
  private View confirmView;

  public AuthorizeVerifyFragment_ViewBinding(final AuthorizeVerifyFragment target, View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    // Rapid repeated taps are filtered before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAuthorizeHint = Utils.findRequiredViewAsType(source, R.id.tv_authorize_hint, "field 'tvAuthorizeHint'", TextView.class);
    // The confirm view gets no fragment field, only the click handler.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorizeVerifyFragment target = this.target;
    // target is nulled below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    // Because of this nulling, the fragment's timer callbacks check tv_code for null.
    target.tv_code = null;
    target.tvAuthorizeHint = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
