/*
 * Connects the RecyclerView field of GameTaskFragment to the inflated layout and clears it again
 * on unbind. The binding keeps the fragment as target until unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.ld.dianquan.function.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class GameTaskFragment_ViewBinding implements Unbinder {
  private GameTaskFragment target;

  @UiThread
  public GameTaskFragment_ViewBinding(GameTaskFragment target, View source) {
    this.target = target;

    // Assigns rcyGame from source using the rcy_game id and the field description string.
    target.rcyGame = Utils.c(source, R.id.rcy_game, "field 'rcyGame'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTaskFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the field, so any later unbind call hits the exception above.
    this.target = null;

    target.rcyGame = null;
  }
}
