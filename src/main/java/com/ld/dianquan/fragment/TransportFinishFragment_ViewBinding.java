/*
 * Binds the fragment's refresh field to the R.id.refresh view inside the source view during
 * construction; unbind clears that field and the target, and throws IllegalStateException when
 * called again.
 */
package com.ld.dianquan.fragment;

import android.support.annotation.i_2;
import android.support.annotation.u0;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.c.g_2;

import com.ld.dianquan.R;

public class TransportFinishFragment_ViewBinding implements Unbinder {
  private TransportFinishFragment target;

  @u0
  public TransportFinishFragment_ViewBinding(TransportFinishFragment target, View source) {
    this.target = target;

    target.refresh = g_2.c(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @i_2
  public void unbind() {
    TransportFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what makes a second unbind fail on the check above.
    this.target = null;

    target.refresh = null;
  }
}
