package com.ld.dianquan.view;

import android.support.annotation.i_2;
import android.support.annotation.u0;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.g_2;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ld.dianquan.R;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  @u0
  public ProgressDialog_ViewBinding(ProgressDialog target) {
    // The views are looked up under the decor view, so this works only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @u0
  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    target.tvProgressTitle = g_2.c(source, R.id.tv_progress_title, "field 'tvProgressTitle'", TextView.class);
    target.mIvLoading = g_2.c(source, R.id.iv_loading, "field 'mIvLoading'", SpinKitView.class);
    target.mVBg = g_2.a(source, R.id.v_bg, "field 'mVBg'");
  }

  @Override
  @i_2
  public void unbind() {
    ProgressDialog target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails at the check
    // above.
    this.target = null;

    target.tvProgressTitle = null;
    target.mIvLoading = null;
    target.mVBg = null;
  }
}
