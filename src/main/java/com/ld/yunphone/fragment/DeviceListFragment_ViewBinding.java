/*
 * Connects DeviceListFragment's search box, tab indicator, view pager, refresh layout and action
 * buttons to its inflated layout. Clicks on ten views are routed to the fragment's single
 * onViewClicked method. Three of the clickable views (reset, modify_notes, all_check) are also
 * stored in fragment fields; the other seven are referenced only here. The constructor runs once
 * per view tree before any click can arrive, and unbind undoes every field assignment and
 * listener. A second unbind call throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  /**
   * References to every view given a listener, held only so unbind can remove those listeners
   * later.
   */
  private View viewReset;

  private View viewAllCheck;

  private View viewCopyDeviceId;

  private View viewCopyNotes;

  private View viewUninstall;

  private View viewLoad;

  private View viewRestart;

  private View viewModifyDevices;

  private View viewModifyNotes;

  private View viewState;

  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: findRequiredView fetches it, castView checks its
    // type when a field needs it, and the same reference is saved and given a listener.
    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", REditText.class);
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", RTextView.class);
    viewReset = view;
    // DebouncingOnClickListener forwards through doClick and ignores clicks that arrive while it
    // is still disabled after an earlier one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each description string names the field and method in the exception raised when the id is
    // missing or, for castView, of another type.
    view = Utils.findRequiredView(source, R.id.modify_notes, "field 'modifyNotesBt' and method 'onViewClicked'");
    target.modifyNotesBt = Utils.castView(view, R.id.modify_notes, "field 'modifyNotesBt'", RTextView.class);
    viewModifyNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_check, "field 'allCheckBox' and method 'onViewClicked'");
    target.allCheckBox = Utils.castView(view, R.id.all_check, "field 'allCheckBox'", CheckBox.class);
    viewAllCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views take no listener, so only their fields are set and nothing for them is kept
    // for unbind.
    target.deviceTab = Utils.findRequiredViewAsType(source, R.id.device_tab, "field 'deviceTab'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.refreshGroup = Utils.findRequiredViewAsType(source, R.id.refresh_group, "field 'refreshGroup'", SmartRefreshLayout.class);
    // From here on the views get a click listener but no fragment field, so the fragment reaches
    // them only through the v argument of onViewClicked.
    view = Utils.findRequiredView(source, R.id.copy_device_id, "method 'onViewClicked'");
    viewCopyDeviceId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.state, "method 'onViewClicked'");
    viewState = view;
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
    view = Utils.findRequiredView(source, R.id.copy_notes, "method 'onViewClicked'");
    viewCopyNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.load, "method 'onViewClicked'");
    viewLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uninstall, "method 'onViewClicked'");
    viewUninstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_devices, "method 'onViewClicked'");
    viewModifyDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The anonymous listeners capture the final target, so removing them, not only nulling fields,
   * stops the views from referencing the fragment after unbind.
   */
  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.reset = null;
    target.modifyNotesBt = null;
    target.allCheckBox = null;
    target.deviceTab = null;
    target.viewPager = null;
    target.refreshGroup = null;

    viewReset.setOnClickListener(null);
    viewReset = null;
    viewModifyNotes.setOnClickListener(null);
    viewModifyNotes = null;
    viewAllCheck.setOnClickListener(null);
    viewAllCheck = null;
    viewCopyDeviceId.setOnClickListener(null);
    viewCopyDeviceId = null;
    viewState.setOnClickListener(null);
    viewState = null;
    viewRestart.setOnClickListener(null);
    viewRestart = null;
    viewCopyNotes.setOnClickListener(null);
    viewCopyNotes = null;
    viewLoad.setOnClickListener(null);
    viewLoad = null;
    viewUninstall.setOnClickListener(null);
    viewUninstall = null;
    viewModifyDevices.setOnClickListener(null);
    viewModifyDevices = null;
  }
}
