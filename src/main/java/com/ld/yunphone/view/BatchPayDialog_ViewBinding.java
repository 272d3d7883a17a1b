/*
 * Links a BatchPayDialog to its layout: each annotated field is looked up by id under a root view,
 * and clicks on the pay and close buttons are sent to onViewClicked. unbind later clears those
 * fields and listeners, and it may run only once.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class BatchPayDialog_ViewBinding implements Unbinder {
  private BatchPayDialog target;

  private View btnPayView;
  private View closeView;

  /**
   * The dialog window's decor view is the lookup root, so the dialog's content must already be
   * set.
   */
  public BatchPayDialog_ViewBinding(BatchPayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchPayDialog_ViewBinding(final BatchPayDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so the
    // layout must contain all these ids.
    target.icDevice = Utils.findRequiredViewAsType(source, R.id.ic_device, "field 'icDevice'", ImageView.class);
    target.packageDes = Utils.findRequiredViewAsType(source, R.id.package_des, "field 'packageDes'", TextView.class);
    target.batchPrice = Utils.findRequiredViewAsType(source, R.id.batch_price, "field 'batchPrice'", TextView.class);
    target.priceList = Utils.findRequiredViewAsType(source, R.id.price_list, "field 'priceList'", RecyclerView.class);
    target.adderView = Utils.findRequiredViewAsType(source, R.id.adder_view, "field 'adderView'", AdderView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'totalPrice'", TextView.class);
    target.payNote = Utils.findRequiredViewAsType(source, R.id.pay_note, "field 'payNote'", TextView.class);
    target.adNote = Utils.findRequiredViewAsType(source, R.id.ad_note, "field 'adNote'", TextView.class);
    target.numNote = Utils.findRequiredViewAsType(source, R.id.num_note, "field 'numNote'", TextView.class);
    // btn_pay is both a field and a click target, so it is found once, cast for the field and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    btnPayView = view;
    // The debouncing listener drops repeated taps in quick succession, which keeps a double tap
    // from posting the purchase event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // close has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BatchPayDialog target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icDevice = null;
    target.packageDes = null;
    target.batchPrice = null;
    target.priceList = null;
    target.adderView = null;
    target.totalPrice = null;
    target.payNote = null;
    target.adNote = null;
    target.numNote = null;
    target.btnPay = null;

    // Removing the listeners stops the views from keeping a reference to the dialog after
    // unbinding.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
