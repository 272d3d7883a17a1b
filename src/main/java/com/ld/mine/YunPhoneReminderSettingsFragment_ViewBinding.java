/*
 * Connects the fragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up three required views by id, stores them in the fragment's fields and routes
 * taps on the row container to onViewClicked. unbind reverses all of this, and it can run only
 * once per binding.
 */
package com.ld.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class YunPhoneReminderSettingsFragment_ViewBinding implements Unbinder {
  private YunPhoneReminderSettingsFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewWeiXinMsgPush;

  public YunPhoneReminderSettingsFragment_ViewBinding(YunPhoneReminderSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or has the wrong view type; the string names the field in that
    // error message.
    target.switchWeiXinMsgPush = Utils.findRequiredViewAsType(source, R.id.switch_compat_weixin_msg_push, "field 'switchWeiXinMsgPush'", SwitchCompat.class);
    target.lyDeviceList = Utils.findRequiredViewAsType(source, R.id.ly_device_list, "field 'lyDeviceList'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.phone_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_weixin_msg_push, "method 'onViewClicked'");
    viewWeiXinMsgPush = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession before
    // forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    YunPhoneReminderSettingsFragment target = this.target;
    // The first call nulls target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchWeiXinMsgPush = null;
    target.lyDeviceList = null;
    target.mRecyclerView = null;

    // Removing the listener stops later taps from calling into a fragment whose fields are now
    // null.
    viewWeiXinMsgPush.setOnClickListener(null);
    viewWeiXinMsgPush = null;
  }
}
