/*
 * Looks up the list, the progress layout and the refresh layout in source, casts them and assigns
 * them to the fragment's fields; unbind clears them again, and a second call to unbind throws
 * IllegalStateException.
 */
package com.ld.welfare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendItemFragment_ViewBinding implements Unbinder {
  private RecommendItemFragment target;

  public RecommendItemFragment_ViewBinding(RecommendItemFragment target, View source) {
    this.target = target;

    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.loadingProgressLinearLayout = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgressLinearLayout'", ProgressLinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommend = null;
    target.loadingProgressLinearLayout = null;
    target.refresh = null;
  }
}
