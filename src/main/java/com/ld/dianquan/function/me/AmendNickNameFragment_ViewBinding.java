/*
 * Connects AmendNickNameFragment to its layout by finding the required EditText in the inflated
 * view and storing it in the fragment's field. unbind clears that field again.
 */
package com.ld.dianquan.function.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class AmendNickNameFragment_ViewBinding implements Unbinder {
  private AmendNickNameFragment target;

  @UiThread
  public AmendNickNameFragment_ViewBinding(AmendNickNameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an EditText.
    target.modify_nick_name = Utils.findRequiredViewAsType(source, R.id.modify_nick_name, "field 'modify_nick_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendNickNameFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modify_nick_name = null;
  }
}
