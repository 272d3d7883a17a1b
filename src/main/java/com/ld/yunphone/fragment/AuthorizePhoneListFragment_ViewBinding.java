/*
 * Binds the RecyclerView and progress layout that AuthorizePhoneListFragment uses into its fields
 * when constructed, and unbind clears them again; the binding must exist before configViews
 * touches either field.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;

public class AuthorizePhoneListFragment_ViewBinding implements Unbinder {
  private AuthorizePhoneListFragment target;

  public AuthorizePhoneListFragment_ViewBinding(AuthorizePhoneListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.rvAuthorizePhoneList = Utils.findRequiredViewAsType(source, R.id.rv_authorize_phone_list, "field 'rvAuthorizePhoneList'", RecyclerView.class);
    target.loadingProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgressFrameLayout'", ProgressFrameLayout.class);
  }

  @Override
  public void unbind() {
    AuthorizePhoneListFragment target = this.target;
    // A second unbind throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuthorizePhoneList = null;
    target.loadingProgressFrameLayout = null;
  }
}
