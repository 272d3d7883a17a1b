/*
 * Binds GameTaskFragment's rcyGame field to the rcy_game view of the inflated layout and clears it
 * on unbind. Because the first unbind nulls target, a second unbind throws IllegalStateException.
 */
package com.ld.welfare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GameTaskFragment_ViewBinding implements Unbinder {
  private GameTaskFragment target;

  public GameTaskFragment_ViewBinding(GameTaskFragment target, View source) {
    this.target = target;

    target.rcyGame = Utils.findRequiredViewAsType(source, R.id.rcy_game, "field 'rcyGame'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyGame = null;
  }
}
