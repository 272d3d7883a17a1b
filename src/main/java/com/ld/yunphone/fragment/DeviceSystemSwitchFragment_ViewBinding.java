/*
 * Binds a DeviceSystemSwitchFragment to the views of its inflated layout, then clears those
 * bindings again. The constructor looks up each required view under the source view and stores it
 * in a field of the fragment. It also attaches click listeners to the switch button and the
 * cloud-phone selector row. unbind reverses this once: it nulls the fragment's view fields and
 * detaches both listeners, so it must run only after the constructor.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

public class DeviceSystemSwitchFragment_ViewBinding implements Unbinder {
  private DeviceSystemSwitchFragment target;

  /**
   * Kept only so unbind can detach the click listener registered on this view.
   */
  private View btSwitchView;

  private View selectYunPhoneView;

  /**
   * Each findRequired call fails with an exception naming the quoted field if the id is missing
   * from source, so a layout lacking any of these ids stops binding at that lookup.
   */
  public DeviceSystemSwitchFragment_ViewBinding(final DeviceSystemSwitchFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.note, "field 'tvNote'", TextView.class);
    target.mRadioButtonWith11 = Utils.findRequiredViewAsType(source, R.id.sys_e, "field 'mRadioButtonWith11'", RRadioButton.class);
    target.mRadioButtonWith9 = Utils.findRequiredViewAsType(source, R.id.sys_n, "field 'mRadioButtonWith9'", RRadioButton.class);
    target.mRadioButtonWith7 = Utils.findRequiredViewAsType(source, R.id.sys_s, "field 'mRadioButtonWith7'", RRadioButton.class);
    target.selectYunPhone = Utils.findRequiredViewAsType(source, R.id.tv_left_yun_phone, "field 'selectYunPhone'", TextView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.lySwitchOsVersion = Utils.findRequiredViewAsType(source, R.id.ly_system_switch, "field 'lySwitchOsVersion'", LinearLayout.class);
    target.sureCheck = Utils.findRequiredViewAsType(source, R.id.sure_check, "field 'sureCheck'", RCheckBox.class);
    // The switch button is looked up once and used twice: cast into the btSwitch field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.bt_switch, "field 'btSwitch' and method 'onViewClicked'");
    target.btSwitch = Utils.castView(view, R.id.bt_switch, "field 'btSwitch'", RTextView.class);
    btSwitchView = view;
    // The debouncing listener drops rapid repeat clicks instead of calling onViewClicked for each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lyDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ly_device_info, "field 'lyDeviceInfo'", LinearLayout.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'tvDeviceId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'tvName'", TextView.class);
    // This row gets no field, only a listener; both listeners call the same onViewClicked, which
    // must tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.rr_select_yun_phone, "method 'onViewClicked'");
    selectYunPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSystemSwitchFragment target = this.target;
    // A second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
    target.mRadioButtonWith11 = null;
    target.mRadioButtonWith9 = null;
    target.mRadioButtonWith7 = null;
    target.selectYunPhone = null;
    target.radio_group = null;
    target.lySwitchOsVersion = null;
    target.sureCheck = null;
    target.btSwitch = null;
    target.lyDeviceInfo = null;
    target.tvDeviceId = null;
    target.tvName = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // fragment reachable.
    btSwitchView.setOnClickListener(null);
    btSwitchView = null;
    selectYunPhoneView.setOnClickListener(null);
    selectYunPhoneView = null;
  }
}
