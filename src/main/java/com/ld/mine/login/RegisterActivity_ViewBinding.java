/*
 * Connects a RegisterActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, and installs listeners. Every click goes to onViewClicked, and every
 * edit in the phone, code and password fields goes to afterTextChanged. The views that got
 * listeners are kept here so unbind can remove exactly those listeners and clear the activity's
 * references. The constructor needs the layout already inflated, and unbind may run only once.
 */
package com.ld.mine.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private RegisterActivity target;

  /**
   * Each stored view is one that got a listener, kept so unbind can detach it; views bound only as
   * fields need no entry.
   */
  private View backView;

  private View phoneView;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher phoneWatcher;

  private View codeView;

  private TextWatcher codeWatcher;

  private View forgetPasswordView;

  private View passwordView;

  private TextWatcher passwordWatcher;

  private View loginView;

  private View backLoginView;

  private View phonePrivacyView;

  private View userAgreementView;

  private View checkLayoutView;

  /**
   * Binds against the window's decor view, so the activity must have set its content view first or
   * the lookups below fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, naming
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives right after one it has just handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'afterTextChanged'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", REditText.class);
    phoneView = view;
    // Only afterTextChanged forwards. The phone, code and password watchers all call the same
    // target method with just the Editable, so the call itself does not say which field changed.
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    view = Utils.findRequiredView(source, R.id.code, "field 'code' and method 'afterTextChanged'");
    target.code = Utils.castView(view, R.id.code, "field 'code'", EditText.class);
    codeView = view;
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'afterTextChanged'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", REditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", RTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_login, "field 'backLogin' and method 'onViewClicked'");
    target.backLogin = Utils.castView(view, R.id.back_login, "field 'backLogin'", TextView.class);
    backLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is bound as a field only, with no listener, so unbind just nulls it; taps on
    // the surrounding ll_check row go to onViewClicked instead.
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", RCheckBox.class);
    // The privacy, agreement and ll_check views are click targets with no activity field, so
    // references to them exist only in this class.
    view = Utils.findRequiredView(source, R.id.phone_privacy, "method 'onViewClicked'");
    phonePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onViewClicked'");
    checkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying and nulling target first makes a repeated unbind throw instead of touching views
    // that were already released.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.phone = null;
    target.code = null;
    target.forgetPassword = null;
    target.password = null;
    target.login = null;
    target.backLogin = null;
    target.cbCheck = null;

    // Listeners are detached before the view fields are cleared, because each anonymous listener
    // holds the activity and would keep it reachable from the views.
    backView.setOnClickListener(null);
    backView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    ((TextView) codeView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backLoginView.setOnClickListener(null);
    backLoginView = null;
    phonePrivacyView.setOnClickListener(null);
    phonePrivacyView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    checkLayoutView.setOnClickListener(null);
    checkLayoutView = null;
  }
}
