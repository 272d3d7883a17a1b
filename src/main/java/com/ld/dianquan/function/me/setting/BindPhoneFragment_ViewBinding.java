/*
 * Attaches BindPhoneFragment to its layout. The get-code and sure views are found, cast into the
 * fragment's fields, and given debouncing click listeners that both call onViewClicked. The phone
 * and code edit texts are then assigned. unbind clears every field and both listeners, and throws
 * if it is called again.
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

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  private View viewGetCode;

  private View viewSure;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The same view is both a field and a click target, so it is looked up once and then cast. A
    // missing id or a wrong view type raises an exception that names the field.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", RTextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", REditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCode = null;
    target.sure = null;
    target.phone = null;
    target.code = null;

    // Listeners are removed through the kept view references, because the fragment's fields were
    // just nulled.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
