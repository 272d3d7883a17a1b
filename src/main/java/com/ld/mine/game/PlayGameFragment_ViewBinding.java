/*
 * Finds the rcy_play_game RecyclerView under the given root view and stores it in the fragment's
 * rcyPlayGame field; unbind sets that field back to null.
 */
package com.ld.mine.game;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class PlayGameFragment_ViewBinding implements Unbinder {
  private PlayGameFragment target;

  public PlayGameFragment_ViewBinding(PlayGameFragment target, View source) {
    this.target = target;

    target.rcyPlayGame = Utils.findRequiredViewAsType(source, R.id.rcy_play_game, "field 'rcyPlayGame'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayGameFragment target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyPlayGame = null;
  }
}
