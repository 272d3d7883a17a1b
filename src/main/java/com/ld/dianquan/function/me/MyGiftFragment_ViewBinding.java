/*
 * ButterKnife binding for MyGiftFragment: the constructor looks up R.id.rcy_gift in the given view
 * and stores it in rcyGift, and unbind clears that field again.
 */
package com.ld.dianquan.function.me;

import android.support.annotation.i_2;
import android.support.annotation.u0;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class MyGiftFragment_ViewBinding implements Unbinder {
  private MyGiftFragment target;

  @u0
  public MyGiftFragment_ViewBinding(MyGiftFragment target, View source) {
    this.target = target;

    target.rcyGift = Utils.c(source, R.id.rcy_gift, "field 'rcyGift'", RecyclerView.class);
  }

  @Override
  @i_2
  public void unbind() {
    MyGiftFragment target = this.target;
    // A second unbind finds target already null and throws rather than returning quietly.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rcyGift = null;
  }
}
