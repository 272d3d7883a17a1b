/*
 * Binds the views of a NewRecommendFragment layout to its fields and connects clicks on search,
 * collect and the assistant icon to onViewClicked. The constructor looks up each required view by
 * id and casts it to the field's type. It keeps the three clickable views so that unbind can
 * detach their listeners after it clears the fields.
 */
package com.ld.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.appbar.AppBarLayout;
import com.ruffian.library.widget.RTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewRecommendFragment_ViewBinding implements Unbinder {
  private NewRecommendFragment target;

  /**
   * These three fields hold the clickable views themselves, not listener objects; unbind uses them
   * to detach the click handlers.
   */
  private View searchClickListener;
  private View aiClickListener;
  private View collectClickListener;

  public NewRecommendFragment_ViewBinding(final NewRecommendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is not in source, so every
    // bound view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ig_search, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.ig_search, "field 'searchView'", RTextView.class);
    searchClickListener = view;
    // DebouncingOnClickListener drops rapid repeat taps; each tap that gets through is forwarded
    // with the tapped view, so onViewClicked can tell by its id which of the three views was
    // pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai, "field 'imAi' and method 'onViewClicked'");
    target.imAi = Utils.castView(view, R.id.ai, "field 'imAi'", ImageView.class);
    aiClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'imCollect' and method 'onViewClicked'");
    target.imCollect = Utils.castView(view, R.id.collect, "field 'imCollect'", ImageView.class);
    collectClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no click handling and are only looked up, cast and assigned.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_ly, "field 'searchLayout'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.recommendTab = Utils.findRequiredViewAsType(source, R.id.recommend_tab, "field 'recommendTab'", MagicIndicator.class);
    target.lineTab = Utils.findRequiredViewAsType(source, R.id.line_tab, "field 'lineTab'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    NewRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.imAi = null;
    target.imCollect = null;
    target.searchLayout = null;
    target.banner = null;
    target.viewpager = null;
    target.recommendTab = null;
    target.lineTab = null;
    target.appBarLayout = null;

    // Removing the listeners releases the anonymous handlers that hold a reference to the
    // fragment.
    searchClickListener.setOnClickListener(null);
    searchClickListener = null;
    aiClickListener.setOnClickListener(null);
    aiClickListener = null;
    collectClickListener.setOnClickListener(null);
    collectClickListener = null;
  }
}
