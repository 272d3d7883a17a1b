/*
 * Binds MyMessageFragment's RecyclerView field and clears it on unbind. Construction fails when
 * the view id is missing or has another type. unbind succeeds only once and throws
 * IllegalStateException on any later call.
 */
package com.ld.dianquan.function.me.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class MyMessageFragment_ViewBinding implements Unbinder {
  private MyMessageFragment target;

  @UiThread
  public MyMessageFragment_ViewBinding(MyMessageFragment target, View source) {
    this.target = target;

    target.rcyMessage = Utils.findRequiredViewAsType(source, R.id.rcy_message, "field 'rcyMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyMessage = null;
  }
}
