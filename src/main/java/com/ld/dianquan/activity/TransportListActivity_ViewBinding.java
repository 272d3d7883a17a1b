/*
 * Butterknife binder that fills the four @BindView fields of TransportListActivity from its view
 * tree. Each view is looked up by id and type, so a missing or mistyped view fails at binding
 * time. unbind nulls the fields and the held activity, and a second unbind throws
 * IllegalStateException.
 */
package com.ld.dianquan.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class TransportListActivity_ViewBinding implements Unbinder {
  private TransportListActivity target;

  @UiThread
  public TransportListActivity_ViewBinding(TransportListActivity target) {
    // With no explicit root, lookups run over the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransportListActivity_ViewBinding(TransportListActivity target, View source) {
    this.target = target;

    target.mytab = Utils.findRequiredViewAsType(source, R.id.mytab, "field 'mytab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_space = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tv_space'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mytab = null;
    target.mViewPager = null;
    target.iv_back = null;
    target.tv_space = null;
  }
}
