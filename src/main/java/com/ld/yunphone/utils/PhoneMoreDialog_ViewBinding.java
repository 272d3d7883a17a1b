/*
 * Fills the dialog's view fields by looking up each id in the given source view and checking its
 * type, and clears them again in unbind. The constructor runs when the dialog calls
 * ButterKnife.bind, so the fields hold views only from then until unbind.
 */
package com.ld.yunphone.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class PhoneMoreDialog_ViewBinding implements Unbinder {
  private PhoneMoreDialog target;

  public PhoneMoreDialog_ViewBinding(PhoneMoreDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.iv_phone_pic = Utils.findRequiredViewAsType(source, R.id.iv_phone_pic, "field 'iv_phone_pic'", ImageView.class);
    target.tv_renew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tv_renew'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_back2factory = Utils.findRequiredViewAsType(source, R.id.tv_back2factory, "field 'tv_back2factory'", TextView.class);
    target.tv_reset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneMoreDialog target = this.target;
    // A second call throws instead of passing quietly, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null, so code that reaches these views after unbind sees null.
    target.tv_remark = null;
    target.iv_phone_pic = null;
    target.tv_renew = null;
    target.tv_name = null;
    target.tv_time = null;
    target.phone = null;
    target.tv_open = null;
    target.tv_back2factory = null;
    target.tv_reset = null;
    target.tv_state = null;
    target.tv_notice = null;
  }
}
