/*
 * Binds UnBindPhoneFragment's four fields from the source view and sends clicks on get_code and
 * sure to onViewClicked through debouncing listeners. phone and code are only looked up and cast.
 * The get_code and sure views are also kept here so unbind can detach their listeners. unbind
 * clears the target's fields, then the listeners, and throws if it is called again.
 */
package com.ld.dianquan.function.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class UnBindPhoneFragment_ViewBinding implements Unbinder {
  private UnBindPhoneFragment target;

  private View getCodeView;
  private View sureView;

  @UiThread
  public UnBindPhoneFragment_ViewBinding(UnBindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an REditText, naming the field in the message.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", REditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    // A rapid double tap on get_code reaches onViewClicked once, so it sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", RTextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.sure = null;

    // Detaching the listeners ends the views' references back to the fragment.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
