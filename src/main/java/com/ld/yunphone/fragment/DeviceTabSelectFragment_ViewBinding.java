/*
 * Connects DeviceTabSelectFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. Clicks on the default-IP checkbox, the
 * confirm view and the state view all go to the fragment's one onViewClicked handler, which tells
 * them apart by the view it receives. The three clickable views are also kept here so unbind can
 * detach their listeners. unbind may run only once, and afterwards the fragment's view fields are
 * null.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;
import com.ld.yunphone.view.SystemRadioGroup;
import com.ld.yunphone.view.VipRadioGroup;
import com.ruffian.library.widget.RCheckBox;

public class DeviceTabSelectFragment_ViewBinding implements Unbinder {
  private DeviceTabSelectFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment reaches the same view through
   * ckDefaultIp.
   */
  private View viewDefaultIp;

  private View viewSure;

  private View viewState;

  public DeviceTabSelectFragment_ViewBinding(final DeviceTabSelectFragment target, View source) {
    this.target = target;

    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", VipRadioGroup.class);
    target.rcyDefault = Utils.findRequiredViewAsType(source, R.id.rcy_default, "field 'rcyDefault'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click binding, and castView then checks that the
    // view is an RCheckBox.
    view = Utils.findRequiredView(source, R.id.default_ip, "field 'ckDefaultIp' and method 'onViewClicked'");
    target.ckDefaultIp = Utils.castView(view, R.id.default_ip, "field 'ckDefaultIp'", RCheckBox.class);
    this.viewDefaultIp = view;
    // DebouncingOnClickListener filters out repeated taps that arrive in quick succession, so one
    // burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDefaultNum = Utils.findRequiredViewAsType(source, R.id.tv_default_num, "field 'tvDefaultNum'", TextView.class);
    target.systemRadioGroup = Utils.findRequiredViewAsType(source, R.id.system, "field 'systemRadioGroup'", SystemRadioGroup.class);
    target.progressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressFrameLayout'", ProgressFrameLayout.class);
    target.deviceHeaderContainer = Utils.findRequiredViewAsType(source, R.id.device_header_container, "field 'deviceHeaderContainer'", ViewGroup.class);
    target.deviceBottomFloatContainer = Utils.findRequiredViewAsType(source, R.id.device_bottom_float_container, "field 'deviceBottomFloatContainer'", ViewGroup.class);
    // The confirm and state views have no fragment field; they exist here only to forward clicks.
    view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    this.viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "method 'onViewClicked'");
    this.viewState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTabSelectFragment target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgType = null;
    target.rcyDefault = null;
    target.ckDefaultIp = null;
    target.tvDefaultNum = null;
    target.systemRadioGroup = null;
    target.progressFrameLayout = null;
    target.deviceHeaderContainer = null;
    target.deviceBottomFloatContainer = null;

    // Clearing the listeners drops the references that the anonymous listeners hold from these
    // views back to the fragment.
    viewDefaultIp.setOnClickListener(null);
    viewDefaultIp = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewState.setOnClickListener(null);
    viewState = null;
  }
}
