/*
 * Binds PreViewActivity's layout views to the activity's fields and sends clicks from sixteen
 * views to target.onViewClicked. All binding happens once in the constructor. unbind reverses it
 * by nulling the activity's view fields and removing every listener, and it may be called only
 * once. A view that both fills a field and takes clicks is looked up once, cast, and kept in a
 * private field so that unbind can clear its listener. Click-only views are kept for that purpose
 * alone. Every lookup is required, so a missing id or a wrong view type throws while binding.
 */
package com.ld.yunphone.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ld.yunphone.view.ScreenImageView;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public class PreViewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private PreViewActivity target;

  /**
   * Each of these private fields holds one clickable view so unbind can remove its listener. This
   * includes views that have no matching activity field, such as manage through quick_change.
   */
  private View viewBack;

  private View viewImg;

  private View viewRenew;

  private View viewChanging;

  private View viewShareDevice;

  private View viewManage;

  private View viewScreenshot;

  private View viewChangeName;

  private View viewIntoDevice;

  private View viewRestart;

  private View viewReset;

  private View viewReplaceDevice;

  private View viewRefresh;

  private View viewAuthorizeManage;

  private View viewLineCopy;

  private View viewQuickChange;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity content.
   * The layout must already be set, or the required lookups fail.
   */
  public PreViewActivity_ViewBinding(PreViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up.
   */
  public PreViewActivity_ViewBinding(final PreViewActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view. Its value is copied into the matching
    // private field before it is reassigned.
    View view;
    // Fills the field only; this view gets no click listener.
    target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
    // The string is a description used in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks the view's type against ImageView and throws with the field description if
    // it does not match.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores a click that comes right after another click on any
    // debounced view, until the main thread re-enables clicks. This prevents double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view uses this one handler, so onViewClicked must tell clicks apart by the
        // view passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ScreenImageView.class);
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looks up and casts in one call, for views that fill a field but take no clicks.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", RTextView.class);
    target.deviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceId'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.renew, "field 'renew' and method 'onViewClicked'");
    target.renew = Utils.castView(view, R.id.renew, "field 'renew'", TextView.class);
    viewRenew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_refresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'img_refresh'", ImageView.class);
    target.refresh_group = Utils.findRequiredViewAsType(source, R.id.refresh_group, "field 'refresh_group'", FrameLayout.class);
    target.fl_authorize = Utils.findRequiredViewAsType(source, R.id.fl_authorize, "field 'fl_authorize'", RFrameLayout.class);
    target.tv_authorize = Utils.findRequiredViewAsType(source, R.id.tv_authorize, "field 'tv_authorize'", RTextView.class);
    target.ig_future_maintain = Utils.findRequiredViewAsType(source, R.id.ig_future_maintain, "field 'ig_future_maintain'", ScreenImageView.class);
    target.tv_future_maintain = Utils.findRequiredViewAsType(source, R.id.tv_future_maintain, "field 'tv_future_maintain'", RTextView.class);
    target.tv_system_maintain = Utils.findRequiredViewAsType(source, R.id.tv_system_maintain, "field 'tv_system_maintain'", TextView.class);
    // Field names need not match ids. Here the view with id operation fills operationLy.
    target.operationLy = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operationLy'", LinearLayout.class);
    target.change_device = Utils.findRequiredViewAsType(source, R.id.change_device, "field 'change_device'", LinearLayout.class);
    target.imAuthorizeIcon = Utils.findRequiredViewAsType(source, R.id.ig_authorize_icon, "field 'imAuthorizeIcon'", ImageView.class);
    // The view with id changing fills changingFra and also takes clicks.
    view = Utils.findRequiredView(source, R.id.changing, "field 'changingFra' and method 'onViewClicked'");
    target.changingFra = Utils.castView(view, R.id.changing, "field 'changingFra'", RFrameLayout.class);
    viewChanging = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tip_share = Utils.findRequiredViewAsType(source, R.id.tip_share, "field 'tip_share'", ImageView.class);
    target.noteToYunPhone = Utils.findRequiredViewAsType(source, R.id.to_yun_phone, "field 'noteToYunPhone'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.share_device, "field 'shareDevice' and method 'onViewClicked'");
    target.shareDevice = Utils.castView(view, R.id.share_device, "field 'shareDevice'", RTextView.class);
    viewShareDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only view with no activity field. viewManage is its only reference, so unbind can
    // still remove its listener.
    view = Utils.findRequiredView(source, R.id.manage, "method 'onViewClicked'");
    viewManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot, "method 'onViewClicked'");
    viewScreenshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_name, "method 'onViewClicked'");
    viewChangeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.into_device, "method 'onViewClicked'");
    viewIntoDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.restart, "method 'onViewClicked'");
    viewRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replace_device, "method 'onViewClicked'");
    viewReplaceDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.authorize_manage, "method 'onViewClicked'");
    viewAuthorizeManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_copy, "method 'onViewClicked'");
    viewLineCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the sixteen click bindings. unbind clears each one in the same order.
    view = Utils.findRequiredView(source, R.id.quick_change, "method 'onViewClicked'");
    viewQuickChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field first, so a second call finds null and throws.
    PreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view field on the activity so it no longer holds views after unbinding.
    target.view = null;
    target.back = null;
    target.img = null;
    target.deviceName = null;
    target.deviceId = null;
    target.time = null;
    target.renew = null;
    target.img_refresh = null;
    target.refresh_group = null;
    target.fl_authorize = null;
    target.tv_authorize = null;
    target.ig_future_maintain = null;
    target.tv_future_maintain = null;
    target.tv_system_maintain = null;
    target.operationLy = null;
    target.change_device = null;
    target.imAuthorizeIcon = null;
    target.changingFra = null;
    target.tip_share = null;
    target.noteToYunPhone = null;
    target.shareDevice = null;

    // Each listener is removed before its reference is dropped. The listeners capture target, so a
    // view that outlives the binding would otherwise keep the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewRenew.setOnClickListener(null);
    viewRenew = null;
    viewChanging.setOnClickListener(null);
    viewChanging = null;
    viewShareDevice.setOnClickListener(null);
    viewShareDevice = null;
    viewManage.setOnClickListener(null);
    viewManage = null;
    viewScreenshot.setOnClickListener(null);
    viewScreenshot = null;
    viewChangeName.setOnClickListener(null);
    viewChangeName = null;
    viewIntoDevice.setOnClickListener(null);
    viewIntoDevice = null;
    viewRestart.setOnClickListener(null);
    viewRestart = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewReplaceDevice.setOnClickListener(null);
    viewReplaceDevice = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewAuthorizeManage.setOnClickListener(null);
    viewAuthorizeManage = null;
    viewLineCopy.setOnClickListener(null);
    viewLineCopy = null;
    viewQuickChange.setOnClickListener(null);
    viewQuickChange = null;
  }
}
