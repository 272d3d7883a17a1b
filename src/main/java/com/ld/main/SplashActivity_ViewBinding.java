/*
 * Binds SplashActivity's five views by id and sends each view's click to onViewClicked through a
 * debouncing listener. It keeps a reference to each view so that unbind can detach the listeners
 * later. The one-argument constructor binds against the window's decor view, so the layout must
 * already be set. unbind clears the activity's fields and listeners, and throws if it is called a
 * second time.
 */
package com.ld.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.view.JzvdStdVolumeAfterFullscreen;
import com.ruffian.library.widget.RTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewImg;

  private View viewVideos;

  private View viewDi;

  private View viewTime;

  private View viewVoice;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent, so
    // every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    viewImg = view;
    // DebouncingOnClickListener ignores rapid repeat clicks across all bound views, so a double
    // tap cannot run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.videos, "field 'videos' and method 'onViewClicked'");
    target.videos = Utils.castView(view, R.id.videos, "field 'videos'", JzvdStdVolumeAfterFullscreen.class);
    viewVideos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.di, "field 'di' and method 'onViewClicked'");
    target.di = Utils.castView(view, R.id.di, "field 'di'", ImageView.class);
    viewDi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", RTextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A null target marks a cleared binding, so a second unbind fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.videos = null;
    target.di = null;
    target.time = null;
    target.voice = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewVideos.setOnClickListener(null);
    viewVideos = null;
    viewDi.setOnClickListener(null);
    viewDi = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
  }
}
