/*
 * Connects SecurityPwdManageFragment to its layout. The constructor looks up each required view in
 * source and casts it into the matching fragment field, and it gives tv_code and confirm debounced
 * click listeners that forward to onViewClicked(). The binder keeps its own references to those
 * two clickable views, so unbind() can detach their listeners after the fragment fields are
 * cleared. unbind() may run once; a second call throws IllegalStateException.
 */
package com.ld.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.REditText;

public class SecurityPwdManageFragment_ViewBinding implements Unbinder {
  private SecurityPwdManageFragment target;

  /**
   * This is separate from target.codeTv; it survives the clearing of the fragment field so that
   * unbind() can still remove the listener.
   */
  private View codeTv;

  private View confirm;

  public SecurityPwdManageFragment_ViewBinding(final SecurityPwdManageFragment target, View source) {
    this.target = target;

    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneTv'", TextView.class);
    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'codeTv' and method 'onViewClicked'");
    target.codeTv = Utils.castView(view, R.id.tv_code, "field 'codeTv'", TextView.class);
    codeTv = view;
    // DebouncingOnClickListener ignores further taps on debounced views until the main thread
    // re-enables clicks after the current one, so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEt'", EditText.class);
    target.securityPasswordEt = Utils.findRequiredViewAsType(source, R.id.security_password, "field 'securityPasswordEt'", REditText.class);
    target.securityPwdHintTv = Utils.findRequiredViewAsType(source, R.id.tv_security_pwd_hint, "field 'securityPwdHintTv'", TextView.class);
    target.verifySecurityPasswordEt = Utils.findRequiredViewAsType(source, R.id.verify_security_password, "field 'verifySecurityPasswordEt'", REditText.class);
    // confirm has no field in the fragment; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityPwdManageFragment target = this.target;
    // Because target is nulled right after this check, any repeat call to unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.codeTv = null;
    target.codeEt = null;
    target.securityPasswordEt = null;
    target.securityPwdHintTv = null;
    target.verifySecurityPasswordEt = null;

    // Listeners are removed through the binder's own view references, because the fragment fields
    // are already null at this point.
    codeTv.setOnClickListener(null);
    codeTv = null;
    confirm.setOnClickListener(null);
    confirm = null;
  }
}
