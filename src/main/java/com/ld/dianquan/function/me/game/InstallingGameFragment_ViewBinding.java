/*
 * Binds InstallingGameFragment's RecyclerView field from the inflated layout and clears it again
 * on unbind. The constructor fails if the view with that id is missing or has another type, and
 * the binding can be released only once.
 */
package com.ld.dianquan.function.me.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class InstallingGameFragment_ViewBinding implements Unbinder {
  private InstallingGameFragment target;

  @UiThread
  public InstallingGameFragment_ViewBinding(InstallingGameFragment target, View source) {
    this.target = target;

    target.reyInstall = Utils.findRequiredViewAsType(source, R.id.rey_install, "field 'reyInstall'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallingGameFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reyInstall = null;
  }
}
