/*
 * Binds the five splash views to their SplashActivity fields and sends clicks on any of them to
 * onViewClicked. The constructor looks up each required view, casts it, keeps it in a private
 * field and attaches a debouncing listener. unbind nulls the activity's fields, detaches each
 * listener and drops the kept views. It must follow construction and may run only once.
 */
package com.ld.dianquan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.view.JzvdStdVolumeAfterFullscreen;
import com.ruffian.library.widget.RTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept only so unbind can remove the click listeners attached here.
   */
  private View imgView;
  private View timeView;
  private View videosView;
  private View diView;
  private View voiceView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", RTextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videos, "field 'videos' and method 'onViewClicked'");
    target.videos = Utils.castView(view, R.id.videos, "field 'videos'", JzvdStdVolumeAfterFullscreen.class);
    videosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.di, "field 'di' and method 'onViewClicked'");
    target.di = Utils.castView(view, R.id.di, "field 'di'", ImageView.class);
    diView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call throw at the check above.
    this.target = null;

    target.img = null;
    target.time = null;
    target.videos = null;
    target.di = null;
    target.voice = null;

    // Detaching the listeners stops clicks from arriving after the activity's fields are null,
    // which the voice branch of onViewClicked would dereference.
    imgView.setOnClickListener(null);
    imgView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    videosView.setOnClickListener(null);
    videosView = null;
    diView.setOnClickListener(null);
    diView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
