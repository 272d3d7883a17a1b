/*
 * Binds the fragment's refresh field to the R.id.refresh view of the given root and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class TransportFinishFragment_ViewBinding implements Unbinder {
  private TransportFinishFragment target;

  @UiThread
  public TransportFinishFragment_ViewBinding(TransportFinishFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type, so the layout
    // must contain a SwipeRefreshLayout with this id.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TransportFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
  }
}
