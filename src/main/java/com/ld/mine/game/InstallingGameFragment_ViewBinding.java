/*
 * Finds the rey_install RecyclerView under the given root view and stores it in the fragment's
 * reyInstall field; unbind sets that field back to null.
 */
package com.ld.mine.game;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class InstallingGameFragment_ViewBinding implements Unbinder {
  private InstallingGameFragment target;

  public InstallingGameFragment_ViewBinding(InstallingGameFragment target, View source) {
    this.target = target;

    target.reyInstall = Utils.findRequiredViewAsType(source, R.id.rey_install, "field 'reyInstall'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InstallingGameFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reyInstall = null;
  }
}
