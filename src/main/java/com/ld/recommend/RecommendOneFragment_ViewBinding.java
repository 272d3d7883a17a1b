/*
 * Binds the fragment's tab indicator, download icon and view pager from the inflated layout. It
 * sends clicks on the download icon and on the search bar to the fragment's onViewClicked, both
 * through listeners that drop rapid repeat clicks. The constructor does every lookup at once and
 * unbind reverses them, so unbind is meant to run once, after the views are gone; a second call
 * throws.
 */
package com.ld.recommend;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecommendOneFragment_ViewBinding implements Unbinder {
  private RecommendOneFragment target;

  private View viewDownload;

  private View viewSearch;

  public RecommendOneFragment_ViewBinding(final RecommendOneFragment target, View source) {
    this.target = target;

    View view;
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The search bar is bound only for its click, so viewSearch is the only reference kept to
    // clear its listener in unbind.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of touching fields that are
    // already null.
    this.target = null;

    target.homeTab = null;
    target.download = null;
    target.viewpager = null;

    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
