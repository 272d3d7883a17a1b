/*
 * Binds LoginActivity's fields and listeners to views looked up under a root view, which by
 * default is the window's decor view. Six fields are filled from required views. The cb_check box
 * forwards each checked change to checkCheck, and every id in CLICK_IDS gets a debouncing click
 * listener that calls onViewClicked. unbind clears the fields and all listeners, and it may run
 * only once.
 */
package com.ld.mine.login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ld.mine.view.LoginTypeView;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

/**
 * Connects LoginActivity's fields, its click handler and its agreement check box to the views of
 * act_login_uc; unbind() undoes it.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nine views share onViewClicked; several of them are also bound to fields, and the listener
   * goes on the same view object. Adding an id here wires it to the handler, and its position in
   * the array does not matter.
   */
  private static final int[] CLICK_IDS = {R.id.login, R.id.login_wx, R.id.tv_register, R.id.login_qq,
      R.id.login_one_click, R.id.login_type, R.id.phone_privacy, R.id.user_agreement, R.id.tv_disclaimer};

  private LoginActivity target;
  private View[] clickViews;
  private View checkView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mLoginTypeView = Utils.findRequiredViewAsType(source, R.id.login_one_click, "field 'mLoginTypeView'", LoginTypeView.class);
    target.loginTyTv = Utils.findRequiredViewAsType(source, R.id.login_type, "field 'loginTyTv'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", RTextView.class);
    target.phonePrivacy = Utils.findRequiredViewAsType(source, R.id.phone_privacy, "field 'phonePrivacy'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Kept in checkView so unbind can remove the checked-change listener.
    checkView = Utils.findRequiredView(source, R.id.cb_check, "field 'cbCheck' and method 'checkCheck'");
    target.cbCheck = Utils.castView(checkView, R.id.cb_check, "field 'cbCheck'", RCheckBox.class);
    ((CompoundButton) checkView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkCheck(p0, p1);
      }
    });
    // Sized from CLICK_IDS so unbind walks exactly the views that were given listeners.
    clickViews = new View[CLICK_IDS.length];
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginTypeView = null;
    target.loginTyTv = null;
    target.cbCheck = null;
    target.login = null;
    target.phonePrivacy = null;
    target.tvVersion = null;

    ((CompoundButton) checkView).setOnCheckedChangeListener(null);
    checkView = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
