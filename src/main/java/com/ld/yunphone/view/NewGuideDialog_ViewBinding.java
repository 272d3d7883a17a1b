/*
 * Connects NewGuideDialog's two buttons to the dialog. It looks each view up, casts it into the
 * dialog's field, and routes its clicks to onViewClicked through a debouncing listener. It keeps
 * both views so that unbind can detach their listeners and clear the dialog's fields, and unbind
 * can run only once.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class NewGuideDialog_ViewBinding implements Unbinder {
  private NewGuideDialog target;

  private View viewCourse;

  private View viewClose;

  public NewGuideDialog_ViewBinding(NewGuideDialog target) {
    // The decor view is the search root, so the dialog's content view must already be set, or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewGuideDialog_ViewBinding(final NewGuideDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that quotes this description if the id is missing from the source
    // view.
    view = Utils.findRequiredView(source, R.id.tv_course, "field 'tv_course' and method 'onViewClicked'");
    target.tv_course = Utils.castView(view, R.id.tv_course, "field 'tv_course'", TextView.class);
    viewCourse = view;
    // The debouncing listener drops repeat clicks that arrive before the current click has been
    // handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewGuideDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_course = null;
    target.tv_close = null;

    // Detaching the listeners stops the anonymous classes from keeping the dialog reachable
    // through the views.
    viewCourse.setOnClickListener(null);
    viewCourse = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
