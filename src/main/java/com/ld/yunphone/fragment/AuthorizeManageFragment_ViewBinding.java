/*
 * Wires AuthorizeManageFragment to its layout. Taps on the authorize and authorize-record entries
 * go to onViewOnClicked, and unbind detaches both listeners.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class AuthorizeManageFragment_ViewBinding implements Unbinder {
  private AuthorizeManageFragment target;

  private View flAuthorizeView;

  private View flAuthorizeRecordView;

  public AuthorizeManageFragment_ViewBinding(final AuthorizeManageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.fl_yun_phone_authorize, "method 'onViewOnClicked'");
    flAuthorizeView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_yun_phone_authorize_record, "method 'onViewOnClicked'");
    flAuthorizeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    flAuthorizeView.setOnClickListener(null);
    flAuthorizeView = null;
    flAuthorizeRecordView.setOnClickListener(null);
    flAuthorizeRecordView = null;
  }
}
