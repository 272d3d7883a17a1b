/*
 * Looks up the update list by id for UpdateAppFragment and clears it again on unbind.
 */
package com.ld.projectcore.commonui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.R;

public class UpdateAppFragment_ViewBinding implements Unbinder {
  private UpdateAppFragment target;

  public UpdateAppFragment_ViewBinding(UpdateAppFragment target, View source) {
    this.target = target;

    target.rcyUpdate = Utils.findRequiredViewAsType(source, R.id.rcy_update, "field 'rcyUpdate'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpdateAppFragment target = this.target;
    // Calling unbind a second time throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyUpdate = null;
  }
}
