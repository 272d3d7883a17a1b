/*
 * ButterKnife binding for TransferPhoneFragment: it binds the phone field and wires clicks on the
 * Next view to onViewClicked, and unbind undoes both.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;

public class TransferPhoneFragment_ViewBinding implements Unbinder {
  private TransferPhoneFragment target;

  private View nextView;

  public TransferPhoneFragment_ViewBinding(final TransferPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", REditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener later.
    nextView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a quick double tap triggers one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransferPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;

    // Removing the listener drops its captured reference to the fragment.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
