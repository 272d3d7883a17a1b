/*
 * Attaches AlterPswdForPhoneFragment to its layout using the module's R ids. The phone, code and
 * new-password views are assigned to the fragment. Get-code and confirm are each found once, cast
 * into their fields, and given debouncing listeners that call onViewClicked. unbind nulls all five
 * fields and both listeners, and a second call throws IllegalStateException.
 */
package com.ld.mine.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class AlterPswdForPhoneFragment_ViewBinding implements Unbinder {
  private AlterPswdForPhoneFragment target;

  private View viewGetCode;

  private View viewConfirm;

  @UiThread
  public AlterPswdForPhoneFragment_ViewBinding(final AlterPswdForPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", RTextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // Each lookup throws with the quoted description if the id is absent or the view has another
    // type, so a layout change fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", REditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", RTextView.class);
    viewConfirm = view;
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
    // The target is copied to a local before the field is cleared, so its views can still be
    // nulled after the repeat-call guard.
    AlterPswdForPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.newPassword = null;
    target.confirm = null;

    // The kept view references are used here because the fragment's getCode and confirm fields
    // were nulled just above.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
