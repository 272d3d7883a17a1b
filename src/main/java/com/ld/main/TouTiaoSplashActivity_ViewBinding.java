/*
 * Connects TouTiaoSplashActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id and assigns it to the activity field. It also attaches
 * a debouncing listener that forwards clicks on the skip and enter buttons to onViewClicked.
 * unbind reverses this once, clearing fields and listeners, and refuses a second call.
 */
package com.ld.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

public class TouTiaoSplashActivity_ViewBinding implements Unbinder {
  private TouTiaoSplashActivity target;

  private View viewTvGuideSkip;

  private View viewBtnGuideEnter;

  public TouTiaoSplashActivity_ViewBinding(TouTiaoSplashActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TouTiaoSplashActivity_ViewBinding(final TouTiaoSplashActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.tv_guide_skip, "field 'tvGuideSkip' and method 'onViewClicked'");
    target.tvGuideSkip = Utils.castView(view, R.id.tv_guide_skip, "field 'tvGuideSkip'", ImageView.class);
    viewTvGuideSkip = view;
    // The debouncing base ignores further clicks until the re-enable it posts to the main thread
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_enter, "field 'btnGuideEnter' and method 'onViewClicked'");
    target.btnGuideEnter = Utils.castView(view, R.id.btn_guide_enter, "field 'btnGuideEnter'", ImageView.class);
    viewBtnGuideEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TouTiaoSplashActivity target = this.target;
    // Clearing target first makes any second unbind fail fast instead of touching already-null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvGuideSkip = null;
    target.btnGuideEnter = null;

    viewTvGuideSkip.setOnClickListener(null);
    viewTvGuideSkip = null;
    viewBtnGuideEnter.setOnClickListener(null);
    viewBtnGuideEnter = null;
  }
}
