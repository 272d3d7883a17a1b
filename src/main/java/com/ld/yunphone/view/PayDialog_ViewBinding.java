/*
 * Looks up PayDialog's views by id in a given root view and stores them in the dialog's fields. It
 * also routes clicks on the pay button, the alert text and the close view to the dialog's single
 * onViewClicked method. Every lookup is required, so a layout missing one of these ids fails
 * during construction. The three clickable views are also held here so that unbind can detach
 * their listeners after nulling the dialog's fields. unbind may run only once.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  /**
   * Held here as well as in the dialog, so that unbind can remove the listener after the dialog's
   * field is already nulled.
   */
  private View btnPayView;

  private View payAlertView;

  /**
   * The dialog has no field for the close view, so this is the only reference that lets unbind
   * reach it.
   */
  private View closeView;

  public PayDialog_ViewBinding(PayDialog target) {
    // The decor view contains the dialog's content, so the dialog's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous click listeners can capture it.
   */
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    // Reused in turn for each of the three clickable views.
    View view;
    target.icDevice = Utils.findRequiredViewAsType(source, R.id.ic_device, "field 'icDevice'", ImageView.class);
    target.packageDes = Utils.findRequiredViewAsType(source, R.id.package_des, "field 'packageDes'", TextView.class);
    target.batchPrice = Utils.findRequiredViewAsType(source, R.id.batch_price, "field 'batchPrice'", TextView.class);
    target.adderBatchPrice = Utils.findRequiredViewAsType(source, R.id.adder_batch_price, "field 'adderBatchPrice'", TextView.class);
    target.priceList = Utils.findRequiredViewAsType(source, R.id.price_list, "field 'priceList'", RecyclerView.class);
    target.lyTierPriceList = Utils.findRequiredViewAsType(source, R.id.ly_tier_price_list, "field 'lyTierPriceList'", ConstraintLayout.class);
    target.adderView = Utils.findRequiredViewAsType(source, R.id.adder_view, "field 'adderView'", AdderView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'totalPrice'", TextView.class);
    target.adNote = Utils.findRequiredViewAsType(source, R.id.ad_note, "field 'adNote'", TextView.class);
    target.numNote = Utils.findRequiredViewAsType(source, R.id.num_note, "field 'numNote'", TextView.class);
    // Found once and then cast, because the same view is both a field and a click source. The
    // description names both, so a lookup failure reports each use.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", RTextView.class);
    btnPayView = view;
    // A debouncing listener drops taps that arrive before the previous click has been handled, so
    // a quick double tap on pay reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method, which must tell the sources apart by the view
        // it is passed.
        target.onViewClicked(v);
      }
    });
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.deviceCount = Utils.findRequiredViewAsType(source, R.id.device_count, "field 'deviceCount'", TextView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", TextView.class);
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocol_check, "field 'protocolCheck'", RCheckBox.class);
    target.tvProtocolContent = Utils.findRequiredViewAsType(source, R.id.protocol_content, "field 'tvProtocolContent'", TextView.class);
    target.paTypeRadioGp = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'paTypeRadioGp'", RadioGroup.class);
    target.wxPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat, "field 'wxPay'", RRadioButton.class);
    target.lyCoupon = Utils.findRequiredViewAsType(source, R.id.ly_coupon, "field 'lyCoupon'", RConstraintLayout.class);
    target.tvCoupnPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'tvCoupnPrice'", RTextView.class);
    target.tvAutoPayNote = Utils.findRequiredViewAsType(source, R.id.auto_pay_note, "field 'tvAutoPayNote'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.alert, "field 'payAlert' and method 'onViewClicked'");
    target.payAlert = Utils.castView(view, R.id.alert, "field 'payAlert'", TextView.class);
    payAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvtitle'", TextView.class);
    // Only a click handler is bound here, with no field assignment, which is why the description
    // mentions the method alone.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the cleanup means a second unbind throws instead of touching
    // fields twice.
    this.target = null;

    target.icDevice = null;
    target.packageDes = null;
    target.batchPrice = null;
    target.adderBatchPrice = null;
    target.priceList = null;
    target.lyTierPriceList = null;
    target.adderView = null;
    target.totalPrice = null;
    target.adNote = null;
    target.numNote = null;
    target.btnPay = null;
    target.tvSystem = null;
    target.deviceCount = null;
    target.tvSaved = null;
    target.protocolCheck = null;
    target.tvProtocolContent = null;
    target.paTypeRadioGp = null;
    target.wxPay = null;
    target.lyCoupon = null;
    target.tvCoupnPrice = null;
    target.tvAutoPayNote = null;
    target.payAlert = null;
    target.tvtitle = null;

    // Removing the listeners breaks the link from these views back to the dialog through the
    // captured target. Otherwise a click after unbind would still call into the dialog.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    payAlertView.setOnClickListener(null);
    payAlertView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
