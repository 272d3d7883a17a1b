/*
 * Binds the tab layout, pager, back icon and space label of TransportListFragment from the given
 * root view. Each is looked up by id and checked for type, and unbind nulls all four fields. The
 * binding can be cleared only once: a second unbind throws IllegalStateException, and the
 * fragment's view fields are null after unbinding.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ld.yunphone.R;

public class TransportListFragment_ViewBinding implements Unbinder {
  private TransportListFragment target;

  @UiThread
  public TransportListFragment_ViewBinding(TransportListFragment target, View source) {
    this.target = target;

    target.mytab = Utils.findRequiredViewAsType(source, R.id.mytab, "field 'mytab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_space = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tv_space'", TextView.class);
  }

  @Override
  public void unbind() {
    TransportListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mytab = null;
    target.mViewPager = null;
    target.iv_back = null;
    target.tv_space = null;
  }
}
