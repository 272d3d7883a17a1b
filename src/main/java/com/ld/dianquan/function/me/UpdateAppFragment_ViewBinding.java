/*
 * ButterKnife binding for UpdateAppFragment: it fills rcyUpdate from R.id.rcy_update in the given
 * view and clears it again in unbind.
 */
package com.ld.dianquan.function.me;

import android.support.annotation.i_2;
import android.support.annotation.u0;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class UpdateAppFragment_ViewBinding implements Unbinder {
  private UpdateAppFragment target;

  @u0
  public UpdateAppFragment_ViewBinding(UpdateAppFragment target, View source) {
    this.target = target;

    target.rcyUpdate = Utils.c(source, R.id.rcy_update, "field 'rcyUpdate'", RecyclerView.class);
  }

  @Override
  @i_2
  public void unbind() {
    UpdateAppFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.rcyUpdate = null;
  }
}
