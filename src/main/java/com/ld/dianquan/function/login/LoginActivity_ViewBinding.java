/*
 * Connects LoginActivity's fields to views found by id and sends clicks on six views to
 * onViewClicked. The qq and weixin views get a listener but no field. unbind nulls the six fields,
 * clears all six listeners and throws on a second call.
 */
package com.ld.dianquan.function.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which checks it to detect a repeated call.
   */
  private LoginActivity target;

  private View backView;

  private View forgetPasswordView;

  private View loginView;

  private View phoneRegisterView;

  /**
   * weixin and qq are referenced only here, since the activity keeps no fields for them.
   */
  private View weixinView;

  private View qqView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With the decor view as root, every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the description text if the layout has no back view. castView also checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener lets only one click through until the current one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // account and password take no clicks, so only the typed lookups are stored.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", REditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", RTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_register, "field 'phoneRegister' and method 'onViewClicked'");
    target.phoneRegister = Utils.castView(view, R.id.phone_register, "field 'phoneRegister'", TextView.class);
    phoneRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.weixin, "method 'onViewClicked'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.account = null;
    target.password = null;
    target.forgetPassword = null;
    target.login = null;
    target.phoneRegister = null;

    // Removing each listener drops its reference to the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    phoneRegisterView.setOnClickListener(null);
    phoneRegisterView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
