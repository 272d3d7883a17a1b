/*
 * Binds PlayGameFragment's RecyclerView field to the layout view with the matching id and clears
 * it on unbind. The lookup throws if that view is absent or is not a RecyclerView, and a second
 * unbind throws IllegalStateException.
 */
package com.ld.dianquan.function.me.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class PlayGameFragment_ViewBinding implements Unbinder {
  private PlayGameFragment target;

  @UiThread
  public PlayGameFragment_ViewBinding(PlayGameFragment target, View source) {
    this.target = target;

    target.rcyPlayGame = Utils.findRequiredViewAsType(source, R.id.rcy_play_game, "field 'rcyPlayGame'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyPlayGame = null;
  }
}
