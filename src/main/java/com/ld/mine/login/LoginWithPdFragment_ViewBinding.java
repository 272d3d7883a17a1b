/*
 * Connects the login fragment's fields to the views in its layout and forwards their events. Edits
 * in phone and password both go to afterTextChanged. Clicks on clear, forget_password,
 * act_login_list_iv and display_pwd_control go to onViewClicked through debouncing listeners. The
 * constructor fills each fragment field and keeps its own reference to each view and watcher, so
 * unbind can detach exactly those listeners and clear the fragment's fields.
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

public class LoginWithPdFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call finds it null and throws.
   */
  private LoginWithPdFragment target;

  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View clearView;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View forgetPasswordView;
  private View loginListView;
  private View displayPwdView;

  public LoginWithPdFragment_ViewBinding(final LoginWithPdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'afterTextChanged'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", EditText.class);
    phoneView = view;
    // Only afterTextChanged forwards to the fragment; the other two callbacks are empty.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clearView' and method 'onViewClicked'");
    target.clearView = Utils.castView(view, R.id.clear, "field 'clearView'", ImageView.class);
    clearView = view;
    // The debouncing listener adds to the ClickFilter check that onViewClicked performs on its
    // own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'afterTextChanged'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    passwordView = view;
    // A separate watcher instance is used for the password field, so each one can be removed from
    // its own view in unbind.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_list_iv, "field 'loginListIv' and method 'onViewClicked'");
    target.loginListIv = Utils.castView(view, R.id.act_login_list_iv, "field 'loginListIv'", ImageView.class);
    loginListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_pwd_control, "field 'displayPwdControl' and method 'onViewClicked'");
    target.displayPwdControl = Utils.castView(view, R.id.display_pwd_control, "field 'displayPwdControl'", ImageView.class);
    displayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginWithPdFragment target = this.target;
    // This guard makes a repeated unbind fail loudly instead of running against references that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    // The fragment's fields are cleared first. The view references held here are still needed
    // below to remove the listeners.
    target.phone = null;
    target.clearView = null;
    target.password = null;
    target.forgetPassword = null;
    target.loginListIv = null;
    target.displayPwdControl = null;
    
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    
    // Each click listener is detached from the stored view before that reference is dropped.
    clearView.setOnClickListener(null);
    clearView = null;
    
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    
    loginListView.setOnClickListener(null);
    loginListView = null;
    
    displayPwdView.setOnClickListener(null);
    displayPwdView = null;
  }
}
