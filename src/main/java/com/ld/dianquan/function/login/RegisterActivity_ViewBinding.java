/*
 * Connects RegisterActivity's nine fields to views found by id. It sends clicks on the back,
 * forget_password, login, phone_register and back_login views to onViewClicked. tvRegister is
 * looked up last and gets no listener. unbind nulls all nine fields and clears five listeners, and
 * it throws if bindings were already cleared.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null as its already-cleared marker.
   */
  private RegisterActivity target;

  private View backView;

  private View forgetPasswordView;

  private View loginView;

  private View phoneRegisterView;

  /**
   * Kept only so unbind can clear the back_login listener.
   */
  private View backLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view root means ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the description text if the layout lacks the id. castView then checks the
    // field's type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", REditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // This view is both a field and a click target; the activity uses it as the request-code
    // button.
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", REditText.class);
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
    // back_login is bound like the other clickable views so unbind can release it.
    view = Utils.findRequiredView(source, R.id.back_login, "field 'backLogin' and method 'onViewClicked'");
    target.backLogin = Utils.castView(view, R.id.back_login, "field 'backLogin'", TextView.class);
    backLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only as a field, so no view reference or listener is kept for it.
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Fails fast on a repeated call instead of calling methods on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.phone = null;
    target.code = null;
    target.forgetPassword = null;
    target.password = null;
    target.login = null;
    target.phoneRegister = null;
    target.backLogin = null;
    target.tvRegister = null;

    // Clearing each listener releases its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    phoneRegisterView.setOnClickListener(null);
    phoneRegisterView = null;
    backLoginView.setOnClickListener(null);
    backLoginView = null;
  }
}
