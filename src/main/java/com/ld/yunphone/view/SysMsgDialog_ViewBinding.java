/*
 * Looks up the content text, see button and close icon of SysMsgDialog under a root view and nulls
 * them on unbind; each lookup throws if its id is missing.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class SysMsgDialog_ViewBinding implements Unbinder {
  private SysMsgDialog target;

  public SysMsgDialog_ViewBinding(SysMsgDialog target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SysMsgDialog_ViewBinding(SysMsgDialog target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_see = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tv_see'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    SysMsgDialog target = this.target;
    // Target is cleared first, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_see = null;
    target.iv_close = null;
  }
}
