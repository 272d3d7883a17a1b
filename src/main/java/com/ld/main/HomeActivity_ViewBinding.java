/*
 * Butter Knife binder that fills HomeActivity's bar from a root view and nulls it on unbind; a
 * second unbind throws IllegalStateException because target is already cleared.
 */
package com.ld.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.main.view.EasyNavigationBar;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Optional lookup: bar stays null when the layout has no R.id.bar.
    target.bar = Utils.findOptionalViewAsType(source, R.id.bar, "field 'bar'", EasyNavigationBar.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
  }
}
