/*
 * Binds NewFindFragment's tab layout and pager by id and routes clicks on the message icon to the
 * fragment's onClick. unbind nulls both fields and detaches that listener. It may run only once,
 * because the target is cleared first.
 */
package com.ld.welfare;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

public class NewFindFragment_ViewBinding implements Unbinder {
  private NewFindFragment target;

  /**
   * Holds the message icon only so that unbind can remove its listener.
   */
  private View messageClickView;

  public NewFindFragment_ViewBinding(final NewFindFragment target, View source) {
    this.target = target;

    target.tabFind = Utils.findRequiredViewAsType(source, R.id.tab_find, "field 'tabFind'", XTabLayout.class);
    target.vpFind = Utils.findRequiredViewAsType(source, R.id.vp_find, "field 'vpFind'", ViewPager.class);
    // Looked up without a field, because only the fragment's method is bound to this view.
    View view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    messageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewFindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFind = null;
    target.vpFind = null;

    // Removing the listener drops the anonymous class that captures the fragment.
    messageClickView.setOnClickListener(null);
    messageClickView = null;
  }
}
