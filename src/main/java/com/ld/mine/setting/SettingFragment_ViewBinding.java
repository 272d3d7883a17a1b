/*
 * Connects SettingFragment to its inflated layout with Butter Knife helpers. It fills the
 * fragment's view fields and routes taps on nine rows to onViewClicked through debouncing
 * listeners. Two rows are both fields and click targets, the switches and labels are fields only,
 * and the rest are click targets only. Each clickable view is also kept here, because unbind must
 * remove its listener after the fragment's own fields have been cleared.
 */
package com.ld.mine.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to reject a second call.
   */
  private SettingFragment target;

  /**
   * These are private copies of the clickable views, separate from the fragment's fields, so
   * listeners can still be detached after those fields are nulled.
   */
  private View RlCleanApk;

  private View RlCleanCache;

  private View rlAboutUs;

  private View RlExitLogin;

  private View rlFloatActionAlpha;

  private View RlRestartApp;

  private View messageManager;
  private View rlCollectUserInfo;
  private View rlShareUserInfo;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, so every id used here
    // must exist there. castView then checks the view's type before storing it in the fragment.
    view = Utils.findRequiredView(source, R.id.Rl_clean_apk, "field 'RlCleanApk' and method 'onViewClicked'");
    target.RlCleanApk = Utils.castView(view, R.id.Rl_clean_apk, "field 'RlCleanApk'", RelativeLayout.class);
    RlCleanApk = view;
    // DebouncingOnClickListener filters rapid repeated taps. Each listener forwards the tapped
    // view to onViewClicked, which decides what to do by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_clean_cache, "field 'RlCleanCache' and method 'onViewClicked'");
    target.RlCleanCache = Utils.castView(view, R.id.Rl_clean_cache, "field 'RlCleanCache'", RelativeLayout.class);
    RlCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Switches and labels get no listener here; SettingFragment attaches its checked-change
    // listeners itself in configViews.
    target.switchRecommend = Utils.findRequiredViewAsType(source, R.id.switch_recommend, "field 'switchRecommend'", SwitchCompat.class);
    target.switchPhoneBackConfirm = Utils.findRequiredViewAsType(source, R.id.switch_phone_back_confirm, "field 'switchPhoneBackConfirm'", SwitchCompat.class);
    target.switchCheckLastGroup = Utils.findRequiredViewAsType(source, R.id.switch_check_last_group, "field 'switchCheckLastGroup'", SwitchCompat.class);
    target.switchScreenLandscapeRotationControl = Utils.findRequiredViewAsType(source, R.id.switch_screen_landscape_rotation_control, "field 'switchScreenLandscapeRotationControl'", SwitchCompat.class);
    target.switchLandNavigationBarControl = Utils.findRequiredViewAsType(source, R.id.switch_land_navigation_bar_control, "field 'switchLandNavigationBarControl'", SwitchCompat.class);
    target.switchRecordControl = Utils.findRequiredViewAsType(source, R.id.record_control, "field 'switchRecordControl'", SwitchCompat.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvCurrentActionAlpha = Utils.findRequiredViewAsType(source, R.id.tv_current_alpha, "field 'tvCurrentActionAlpha'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    // From here on the rows are click targets only: the fragment has no fields for them, so
    // nothing is cast.
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    rlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_exit_login, "method 'onViewClicked'");
    RlExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_float_action_alpha, "method 'onViewClicked'");
    rlFloatActionAlpha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_restart_app, "method 'onViewClicked'");
    RlRestartApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_manager, "method 'onViewClicked'");
    messageManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect_user_info, "method 'onViewClicked'");
    rlCollectUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_user_info, "method 'onViewClicked'");
    rlShareUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Using a local copy lets the field be cleared first, so the binding is already marked cleared
    // before any later step runs.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's references are cleared first. After this point, any fragment code that
    // touches these fields sees null.
    target.RlCleanApk = null;
    target.RlCleanCache = null;
    target.switchRecommend = null;
    target.switchPhoneBackConfirm = null;
    target.switchCheckLastGroup = null;
    target.switchScreenLandscapeRotationControl = null;
    target.switchLandNavigationBarControl = null;
    target.switchRecordControl = null;
    target.tvRecommend = null;
    target.tvCurrentActionAlpha = null;
    target.tvAboutUs = null;

    // Listeners are removed through the binding's own references because the fragment's were
    // nulled just above.
    RlCleanApk.setOnClickListener(null);
    RlCleanApk = null;
    RlCleanCache.setOnClickListener(null);
    RlCleanCache = null;
    rlAboutUs.setOnClickListener(null);
    rlAboutUs = null;
    RlExitLogin.setOnClickListener(null);
    RlExitLogin = null;
    rlFloatActionAlpha.setOnClickListener(null);
    rlFloatActionAlpha = null;
    RlRestartApp.setOnClickListener(null);
    RlRestartApp = null;
    messageManager.setOnClickListener(null);
    messageManager = null;
    rlCollectUserInfo.setOnClickListener(null);
    rlCollectUserInfo = null;
    rlShareUserInfo.setOnClickListener(null);
    rlShareUserInfo = null;
  }
}
