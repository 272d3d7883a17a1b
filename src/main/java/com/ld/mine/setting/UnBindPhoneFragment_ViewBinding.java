/*
 * Binds UnBindPhoneFragment's two inputs and two buttons from the inflated view and forwards
 * button taps to onViewClicked through debouncing listeners. unbind clears the fragment's fields
 * first, which is why the countdown callbacks null-check getCode, and then detaches the listeners
 * held here.
 */
package com.ld.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class UnBindPhoneFragment_ViewBinding implements Unbinder {
  private UnBindPhoneFragment target;

  private View getCode;

  private View sure;

  public UnBindPhoneFragment_ViewBinding(UnBindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", REditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // getCode and sure are both fields and click targets. Each view is found once, type-checked by
    // castView into the fragment, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", RTextView.class);
    sure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnBindPhoneFragment target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.sure = null;

    getCode.setOnClickListener(null);
    getCode = null;
    sure.setOnClickListener(null);
    sure = null;
  }
}
