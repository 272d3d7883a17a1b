/*
 * Connects a DeviceActivity to its layout. Fifteen activity fields receive views found by id.
 * Twenty views, one of which also fills the deviceList field, get click listeners that all forward
 * to the activity's single onViewClicked, which must tell them apart by the clicked view's id.
 * Each clickable view is also kept in a private field here so unbind can later detach its
 * listener. The constructor needs the layout in place, and unbind may run only once: it nulls the
 * activity fields, removes each listener and drops the held views.
 */
package com.ld.yunphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ld.yunphone.view.DragFloatActionButton;
import com.ruffian.library.widget.RTextView;

public class DeviceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private DeviceActivity target;

  /**
   * Held only so unbind can remove this view's listener; each field down to modeView serves the
   * same purpose for one other clickable view.
   */
  private View deviceListView;

  private View menuBottomView;

  private View homeBottomView;

  private View backBottomView;

  private View homeRightView;

  private View backRightView;

  private View menuRightView;

  private View volumeInView;

  private View volumeReView;

  private View exitView;

  private View checkView;

  private View moreView;

  private View screenshotView;

  private View scanCodeView;

  private View cancelView;

  private View selectCodeView;

  private View selectPicView;

  private View shakeView;

  private View shakeCancelView;

  private View modeView;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    // Reused for every view that gets a listener, because each one needs both a cast or lookup and
    // a stored reference.
    View view;
    // Each required lookup throws if the id is absent or the view has another type, with the
    // quoted field description in the message.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", LinearLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
    // Both floating buttons must be DragFloatActionButton instances in the layout, or this cast
    // fails.
    target.manageBottom = Utils.findRequiredViewAsType(source, R.id.manage_bottom, "field 'manageBottom'", DragFloatActionButton.class);
    target.manageRight = Utils.findRequiredViewAsType(source, R.id.manage_right, "field 'manageRight'", DragFloatActionButton.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    // The description names both the field and the method, because this one view fills deviceList
    // and also receives clicks.
    view = Utils.findRequiredView(source, R.id.device_list, "field 'deviceList' and method 'onViewClicked'");
    target.deviceList = Utils.castView(view, R.id.device_list, "field 'deviceList'", RTextView.class);
    deviceListView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener here; they are only stored for the activity to use.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.ms = Utils.findRequiredViewAsType(source, R.id.ms, "field 'ms'", RTextView.class);
    target.rlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
    target.rlShake = Utils.findRequiredViewAsType(source, R.id.rl_shake, "field 'rlShake'", RelativeLayout.class);
    target.icShake = Utils.findRequiredViewAsType(source, R.id.ic_shake, "field 'icShake'", ImageView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    // From here on, views are click targets with no activity field, so the private field in this
    // class is their only reference.
    view = Utils.findRequiredView(source, R.id.menu_bottom, "method 'onViewClicked'");
    menuBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_bottom, "method 'onViewClicked'");
    homeBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_bottom, "method 'onViewClicked'");
    backBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_right, "method 'onViewClicked'");
    homeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_right, "method 'onViewClicked'");
    backRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_right, "method 'onViewClicked'");
    menuRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The volume buttons share the handler used by the navigation keys, so onViewClicked has to
    // branch on v's id to choose the action.
    view = Utils.findRequiredView(source, R.id.volume_in, "method 'onViewClicked'");
    volumeInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.volume_re, "method 'onViewClicked'");
    volumeReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check, "method 'onViewClicked'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenshot, "method 'onViewClicked'");
    screenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code, "method 'onViewClicked'");
    scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view is overwritten by every block, so the field set just before the listener is
    // the only way unbind can reach this view again.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_code, "method 'onViewClicked'");
    selectCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_pic, "method 'onViewClicked'");
    selectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shake, "method 'onViewClicked'");
    shakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shake_cancel, "method 'onViewClicked'");
    shakeCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last click binding. A new clickable view needs a field, a block like this one
    // and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.mode, "method 'onViewClicked'");
    modeView = view;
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
    DeviceActivity target = this.target;
    // Fails fast on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; after this, those fields read null, so
    // activity code that touches them must not run after unbind.
    target.tip = null;
    target.videoContainer = null;
    target.bottomView = null;
    target.manageBottom = null;
    target.manageRight = null;
    target.etText = null;
    target.deviceList = null;
    target.rlTop = null;
    target.llRight = null;
    target.ms = null;
    target.rlScan = null;
    target.rlShake = null;
    target.icShake = null;
    target.tvMode = null;
    target.rightView = null;

    // The listener's closure holds the final target, so removing it breaks the link from the view
    // back to the activity before the view reference itself is dropped.
    deviceListView.setOnClickListener(null);
    deviceListView = null;
    menuBottomView.setOnClickListener(null);
    menuBottomView = null;
    homeBottomView.setOnClickListener(null);
    homeBottomView = null;
    backBottomView.setOnClickListener(null);
    backBottomView = null;
    homeRightView.setOnClickListener(null);
    homeRightView = null;
    backRightView.setOnClickListener(null);
    backRightView = null;
    menuRightView.setOnClickListener(null);
    menuRightView = null;
    volumeInView.setOnClickListener(null);
    volumeInView = null;
    volumeReView.setOnClickListener(null);
    volumeReView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    screenshotView.setOnClickListener(null);
    screenshotView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    selectCodeView.setOnClickListener(null);
    selectCodeView = null;
    selectPicView.setOnClickListener(null);
    selectPicView = null;
    shakeView.setOnClickListener(null);
    shakeView = null;
    shakeCancelView.setOnClickListener(null);
    shakeCancelView = null;
    // Every held view must be non-null here, which is true only when the constructor completed for
    // all twenty bindings.
    modeView.setOnClickListener(null);
    modeView = null;
  }
}
