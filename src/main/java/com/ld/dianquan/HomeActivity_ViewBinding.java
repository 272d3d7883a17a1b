/*
 * Fills the view fields of a HomeActivity from its layout and clears them again. The one-argument
 * constructor searches the window's decor view by passing it to the two-argument constructor. That
 * constructor looks up each id, checks its type and assigns the field, and unbind nulls the same
 * fields. Construction must come first, and unbind may run only once.
 */
package com.ld.dianquan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent from source or the
    // view is not of the given class. Some field names differ from their ids: rbCreditGood comes
    // from rb_recommend and rbHelppingMe from rb_find.
    target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbCreditGood = Utils.findRequiredViewAsType(source, R.id.rb_recommend, "field 'rbCreditGood'", RadioButton.class);
    target.rbHelppingMe = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'rbHelppingMe'", RadioButton.class);
    target.rbMe = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'rbMe'", RadioButton.class);
    target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
    target.rb_yun = Utils.findRequiredViewAsType(source, R.id.rb_yun, "field 'rb_yun'", RadioButton.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call hit the check above and
    // throw.
    this.target = null;

    target.flHome = null;
    target.rbHome = null;
    target.rbCreditGood = null;
    target.rbHelppingMe = null;
    target.rbMe = null;
    target.rgHome = null;
    target.rb_yun = null;
    target.rlContainer = null;
  }
}
