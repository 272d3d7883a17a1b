/*
 * Binds InviteListFrag's title and rcyInvite fields to the views with matching ids, failing at
 * bind time if either is missing or of the wrong type, and nulls them on unbind. Only the first
 * unbind clears anything; later calls throw IllegalStateException because target is already null.
 */
package com.ld.welfare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InviteListFrag_ViewBinding implements Unbinder {
  private InviteListFrag target;

  @UiThread
  public InviteListFrag_ViewBinding(InviteListFrag target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rcyInvite = Utils.findRequiredViewAsType(source, R.id.rcy_invite, "field 'rcyInvite'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rcyInvite = null;
  }
}
