/*
 * Looks up the back button, tab strip and pager of a BatchPhoneMoreActivity inside a root view and
 * stores them in the activity's fields. unbind later clears those same fields, and it may run only
 * once.
 */
package com.ld.yunphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ld.yunphone.R;

public class BatchPhoneMoreActivity_ViewBinding implements Unbinder {
  private BatchPhoneMoreActivity target;

  @UiThread
  public BatchPhoneMoreActivity_ViewBinding(BatchPhoneMoreActivity target) {
    // With no explicit root, the activity's decor view is searched, so its content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchPhoneMoreActivity_ViewBinding(BatchPhoneMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the id is missing or the
    // view has another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'homeTab'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchPhoneMoreActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.homeTab = null;
    target.viewpager = null;
  }
}
