/*
 * Connects SplashActivity to its views: img, di and time are each found in the source view, cast
 * into the activity field and given a debounced click listener that forwards to onViewClicked().
 * The binder keeps its own view references, so unbind() can remove those listeners after the
 * activity fields are nulled. unbind() throws IllegalStateException on a second call.
 */
package com.ld.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View img;

  private View di;

  private View time;

  /**
   * For an activity, the window's decor view serves as the root for all view lookups.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, naming the field in the error.
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.di, "field 'di' and method 'onViewClicked'");
    target.di = Utils.castView(view, R.id.di, "field 'di'", ImageView.class);
    di = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", RTextView.class);
    time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled before the fields are cleared, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.di = null;
    // After this field is cleared, a pending countdown tick in SplashActivity sees null and stops.
    target.time = null;

    img.setOnClickListener(null);
    img = null;
    di.setOnClickListener(null);
    di = null;
    time.setOnClickListener(null);
    time = null;
  }
}
