/*
 * Binds the fragment's listView field to the RecyclerView with id list in the given root view, and
 * unbind clears that field again.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class ActivityHistoryFragment_ViewBinding implements Unbinder {
  private ActivityHistoryFragment target;

  public ActivityHistoryFragment_ViewBinding(ActivityHistoryFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind call fails the null check above and
    // throws.
    this.target = null;

    target.listView = null;
  }
}
