/*
 * Looks up the fragment's views in the inflated layout, stores them in the fragment's fields and
 * sends clicks on five of them to the fragment's one onViewClicked handler, which must tell them
 * apart by view id. The constructor does every lookup at once, so each listed id must exist in the
 * layout or construction fails. unbind reverses the work and can run only once.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ld.yunphone.view.SystemRadioGroup;
import com.ld.yunphone.view.VipRadioGroup;
import com.ruffian.library.widget.RCheckBox;

public class MigratingDevicesChangeFragment_ViewBinding implements Unbinder {
  private MigratingDevicesChangeFragment target;

  /**
   * Views that got a click listener are kept here so unbind can detach each listener even after
   * the fragment's own fields are cleared.
   */
  private View viewAllChange;

  private View viewChange;

  private View viewFilter;

  private View viewBack;

  private View viewNoteDeviceState;

  public MigratingDevicesChangeFragment_ViewBinding(final MigratingDevicesChangeFragment target,
      View source) {
    this.target = target;

    View view;
    // The status bar placeholder goes into the fragment field named view with no cast, so any View
    // type in the layout is accepted.
    target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", VipRadioGroup.class);
    target.mSystemRadioGroup = Utils.findRequiredViewAsType(source, R.id.system, "field 'mSystemRadioGroup'", SystemRadioGroup.class);
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'deviceList'", RecyclerView.class);
    // One lookup serves both the field and the click listener, and the description names both, so
    // a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.all_change, "field 'mRCheckBox' and method 'onViewClicked'");
    target.mRCheckBox = Utils.castView(view, R.id.all_change, "field 'mRCheckBox'", RCheckBox.class);
    viewAllChange = view;
    // The debouncing listener ignores further clicks until a re-enable it posts to the view has
    // run, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change, "field 'changeTv' and method 'onViewClicked'");
    target.changeTv = Utils.castView(view, R.id.change, "field 'changeTv'", TextView.class);
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "field 'filterTv' and method 'onViewClicked'");
    target.filterTv = Utils.castView(view, R.id.filter, "field 'filterTv'", TextView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // R.id.state is bound as a field with no listener, unlike R.id.note_device_state below, which
    // gets only a click handler and no field.
    target.noteDeviceState = Utils.findRequiredViewAsType(source, R.id.state, "field 'noteDeviceState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_device_state, "method 'onViewClicked'");
    viewNoteDeviceState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MigratingDevicesChangeFragment target = this.target;
    // A second call to unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.rg_type = null;
    target.mSystemRadioGroup = null;
    target.deviceList = null;
    target.mRCheckBox = null;
    target.changeTv = null;
    target.filterTv = null;
    target.noteDeviceState = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the fragment.
    viewAllChange.setOnClickListener(null);
    viewAllChange = null;
    viewChange.setOnClickListener(null);
    viewChange = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNoteDeviceState.setOnClickListener(null);
    viewNoteDeviceState = null;
  }
}
