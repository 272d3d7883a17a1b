/*
 * ButterKnife binding that finds the required EditText modify_nick_name in the given root and
 * stores it on the fragment; unbind clears that field and may run only once, since a second call
 * throws IllegalStateException.
 */
package com.ld.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AmendNickNameFragment_ViewBinding implements Unbinder {
  private AmendNickNameFragment target;

  public AmendNickNameFragment_ViewBinding(AmendNickNameFragment target, View source) {
    this.target = target;

    target.modify_nick_name = Utils.findRequiredViewAsType(source, R.id.modify_nick_name, "field 'modify_nick_name'", EditText.class);
  }

  @Override
  public void unbind() {
    AmendNickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modify_nick_name = null;
  }
}
