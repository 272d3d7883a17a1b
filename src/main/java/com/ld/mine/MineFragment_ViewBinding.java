/*
 * Binds MineFragment's header, feature lists and action buttons to its layout. The constructor
 * stores twelve views in the fragment's fields and attaches a debouncing click listener to ten
 * views. Every listener forwards to the fragment's one onViewClicked, so that method must tell the
 * views apart by the view it is given. All ten clickable views are also kept in private fields
 * here. Seven of them have no field in the fragment, and these fields are the only way unbind can
 * remove their listeners.
 */
package com.ld.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value here also makes a repeated unbind throw.
   */
  private MineFragment target;

  /**
   * Each of the ten view fields that follow holds one clickable view only so that unbind can clear
   * its listener.
   */
  private View viewMessage;

  private View viewRlHead;

  private View viewSetting;

  private View viewBuyRecords;

  private View viewFeedBack;

  private View viewScanCode;

  private View viewBuyDevices;

  private View viewDeviceRenewal;

  private View viewGift;

  private View viewLyHead;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The status-bar placeholder is bound as a plain View, with no type check.
    target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
    target.iconHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'iconHeader'", RImageView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    // Views that are both fields and click targets are looked up once and then cast. The stored
    // field and the view that gets the listener are therefore the same instance.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.iv_message, "field 'message'", ImageView.class);
    viewMessage = view;
    // The debouncing listener drops clicks that repeat in quick succession. Every listener in this
    // constructor has the same body.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.linePhoneStatus = Utils.findRequiredViewAsType(source, R.id.line_phone_status, "field 'linePhoneStatus'", LinearLayout.class);
    // rl_head and ly_head are separate views. Both are routed to onViewClicked, which gets each
    // one's own view.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", ConstraintLayout.class);
    viewRlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
    target.rvOtherFunction = Utils.findRequiredViewAsType(source, R.id.rv_other_function, "field 'rvOtherFunction'", RecyclerView.class);
    // The field tvAlert is bound from the id alert_pwd.
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.alert_pwd, "field 'tvAlert'", TextView.class);
    target.imgBuy = Utils.findRequiredViewAsType(source, R.id.img_buy, "field 'imgBuy'", ImageView.class);
    // From here to the end of the constructor, each view is a click target only, with no field in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.ic_buy_records, "method 'onViewClicked'");
    viewBuyRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'onViewClicked'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_code, "method 'onViewClicked'");
    viewScanCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_devices, "method 'onViewClicked'");
    viewBuyDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_device_renewal, "method 'onViewClicked'");
    viewDeviceRenewal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift, "method 'onViewClicked'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_head, "method 'onViewClicked'");
    viewLyHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // The guard stops a second unbind from running against a fragment that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields set in the constructor are cleared first.
    target.view = null;
    target.iconHeader = null;
    target.account = null;
    target.message = null;
    target.tvPhone = null;
    target.linePhoneStatus = null;
    target.rlHead = null;
    target.ivSetting = null;
    target.rvFunction = null;
    target.rvOtherFunction = null;
    target.tvAlert = null;
    target.imgBuy = null;

    // Each of the ten listeners is then removed, and its holder field is cleared.
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewRlHead.setOnClickListener(null);
    viewRlHead = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewBuyRecords.setOnClickListener(null);
    viewBuyRecords = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewScanCode.setOnClickListener(null);
    viewScanCode = null;
    viewBuyDevices.setOnClickListener(null);
    viewBuyDevices = null;
    viewDeviceRenewal.setOnClickListener(null);
    viewDeviceRenewal = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewLyHead.setOnClickListener(null);
    viewLyHead = null;
  }
}
