/*
 * Binds the refresh layout, list and progress layout of MyCollectFragment by id, casting each to
 * the type of its field. unbind nulls them and may run only once, because the target is cleared
 * first and a second call throws. No click listeners are attached here, so nothing else needs
 * detaching.
 */
package com.ld.welfare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectFragment_ViewBinding implements Unbinder {
  private MyCollectFragment target;

  public MyCollectFragment_ViewBinding(MyCollectFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.loadingProgressLinearLayout = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgressLinearLayout'", ProgressLinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the instance field cleared before the fragment's fields
    // are nulled.
    MyCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.list = null;
    target.loadingProgressLinearLayout = null;
  }
}
