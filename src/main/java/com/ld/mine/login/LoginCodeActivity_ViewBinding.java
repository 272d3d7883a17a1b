/*
 * ButterKnife binding for LoginCodeActivity. The constructor finds each required view in the given
 * root and stores the ones backed by fields on the activity. It sends clicks through debouncing
 * listeners to onViewClicked and sends text changes of the phone and password boxes to
 * afterTextChanged. Each view that gets a listener is also kept here, so unbind can detach it
 * again and leave the views with no reference to the activity.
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

public class LoginCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private LoginCodeActivity target;

  /**
   * This and the other view fields below exist only so unbind can remove the listeners registered
   * in the constructor.
   */
  private View backView;

  private View phoneView;
  /**
   * Watcher instances are kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher phoneTextWatcher;

  private View passwordView;
  private TextWatcher passwordTextWatcher;

  private View forgetPasswordView;

  private View loginView;

  private View loginListView;

  private View phonePrivacyView;

  private View userAgreementView;

  private View checkLayoutView;

  private View disclaimerView;

  /**
   * Binding an activity directly uses its window's decor view as the root for all lookups.
   */
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'afterTextChanged'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", REditText.class);
    phoneView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are required by
    // TextWatcher and left empty.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'afterTextChanged'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    passwordView = view;
    // The password box gets its own watcher but calls the same activity method, which reads both
    // fields each time.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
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
    // The checkbox is bound as a field with no listener; its state is toggled through the ll_check
    // row's click.
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", RCheckBox.class);
    view = Utils.findRequiredView(source, R.id.act_login_list_iv, "field 'loginListIv' and method 'onViewClicked'");
    target.loginListIv = Utils.castView(view, R.id.act_login_list_iv, "field 'loginListIv'", ImageView.class);
    loginListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three link views and the checkbox row have no activity field, only a click listener
    // routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.phone_privacy, "method 'onViewClicked'");
    phonePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onViewClicked'");
    checkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disclaimer, "method 'onViewClicked'");
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches every click listener and text watcher,
   * and drops the stored references.
   */
  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.phone = null;
    target.password = null;
    target.forgetPassword = null;
    target.login = null;
    target.cbCheck = null;
    target.loginListIv = null;

    backView.setOnClickListener(null);
    backView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginListView.setOnClickListener(null);
    loginListView = null;
    phonePrivacyView.setOnClickListener(null);
    phonePrivacyView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    checkLayoutView.setOnClickListener(null);
    checkLayoutView = null;
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
  }
}
