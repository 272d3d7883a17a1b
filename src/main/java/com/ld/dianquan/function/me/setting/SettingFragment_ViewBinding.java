/*
 * Links SettingFragment's annotated fields and its click handler to the views of the inflated
 * layout, and undoes that link on unbind. The constructor looks up each id in source and assigns
 * it to the target field. If an id is missing or has the wrong type, it throws an exception built
 * from the description string. For the eight clickable ids it installs a debouncing listener that
 * forwards to onViewClicked. It keeps its own references to those clickable views, so unbind can
 * detach their listeners after the target's fields are cleared. A second unbind throws.
 */
package com.ld.dianquan.function.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes it the flag that the bindings were already cleared.
   */
  private SettingFragment target;

  /**
   * Holds the eight clicked views apart from the target's fields. Rl_deal has no target field, and
   * the target's fields are nulled before the listeners are removed.
   */
  private View authenticationView;
  private View modificationPasswordView;
  private View bindPhoneView;
  private View cleanApkView;
  private View cleanCacheView;
  private View exitLoginView;
  private View modificationPasswordPhoneView;
  private View dealView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the failure message and names both the field and the
    // method that need this id.
    view = Utils.findRequiredView(source, R.id.Rl_authentication, "field 'RlAuthentication' and method 'onViewClicked'");
    target.RlAuthentication = Utils.castView(view, R.id.Rl_authentication, "field 'RlAuthentication'", RelativeLayout.class);
    authenticationView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending. A
    // fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_modification_password, "field 'RlModificationPassword' and method 'onViewClicked'");
    target.RlModificationPassword = Utils.castView(view, R.id.Rl_modification_password, "field 'RlModificationPassword'", RelativeLayout.class);
    modificationPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_bind_phone, "field 'RlBindPhone' and method 'onViewClicked'");
    target.RlBindPhone = Utils.castView(view, R.id.Rl_bind_phone, "field 'RlBindPhone'", RelativeLayout.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_clean_apk, "field 'RlCleanApk' and method 'onViewClicked'");
    target.RlCleanApk = Utils.castView(view, R.id.Rl_clean_apk, "field 'RlCleanApk'", RelativeLayout.class);
    cleanApkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_clean_cache, "field 'RlCleanCache' and method 'onViewClicked'");
    target.RlCleanCache = Utils.castView(view, R.id.Rl_clean_cache, "field 'RlCleanCache'", RelativeLayout.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit listener goes on the TextView, so a tap on the surrounding Rl_exit_login row
    // outside the text does nothing.
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onViewClicked'");
    target.exitLogin = Utils.castView(view, R.id.exit_login, "field 'exitLogin'", TextView.class);
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rl_exit_login, clean_apk_line and exitLoginLine are only looked up for visibility changes;
    // no listener is attached to them.
    target.Rl_exit_login = Utils.findRequiredViewAsType(source, R.id.Rl_exit_login, "field 'Rl_exit_login'", RelativeLayout.class);
    target.clean_apk_line = Utils.findRequiredView(source, R.id.clean_apk_line, "field 'clean_apk_line'");
    view = Utils.findRequiredView(source, R.id.Rl_modification_password_phone, "field 'RlModificationPasswordPhone' and method 'onViewClicked'");
    target.RlModificationPasswordPhone = Utils.castView(view, R.id.Rl_modification_password_phone, "field 'RlModificationPasswordPhone'", RelativeLayout.class);
    modificationPasswordPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.exitLoginLine = Utils.findRequiredView(source, R.id.exit_login_line, "field 'exitLoginLine'");
    // Rl_deal is bound only for its click, so dealView is the only reference this class keeps to
    // it.
    view = Utils.findRequiredView(source, R.id.Rl_deal, "method 'onViewClicked'");
    dealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the null check above.
    this.target = null;

    // Nulls all ten target fields so the fragment stops holding views from the torn-down layout.
    target.RlAuthentication = null;
    target.RlModificationPassword = null;
    target.RlBindPhone = null;
    target.RlCleanApk = null;
    target.RlCleanCache = null;
    target.exitLogin = null;
    target.Rl_exit_login = null;
    target.clean_apk_line = null;
    target.RlModificationPasswordPhone = null;
    target.exitLoginLine = null;

    // Removing each listener ends the reference from the view back to the fragment held by the
    // anonymous listener.
    authenticationView.setOnClickListener(null);
    authenticationView = null;
    modificationPasswordView.setOnClickListener(null);
    modificationPasswordView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    cleanApkView.setOnClickListener(null);
    cleanApkView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
    modificationPasswordPhoneView.setOnClickListener(null);
    modificationPasswordPhoneView = null;
    dealView.setOnClickListener(null);
    dealView = null;
  }
}
