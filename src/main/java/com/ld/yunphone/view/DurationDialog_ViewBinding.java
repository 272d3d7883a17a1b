/*
 * Connects DurationDialog's annotated members to its layout: it finds the duration RecyclerView
 * and wires the cancel view to onViewClicked. unbind clears those references and the click
 * listener, and a second unbind throws.
 */
package com.ld.yunphone.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class DurationDialog_ViewBinding implements Unbinder {
  private DurationDialog target;

  private View cancelView;

  @UiThread
  public DurationDialog_ViewBinding(DurationDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DurationDialog_ViewBinding(final DurationDialog target, View source) {
    this.target = target;

    // Throws if the layout has no rcy_duration view or it is not a RecyclerView; the quoted text
    // names the member in that error.
    target.rcyDuration = Utils.findRequiredViewAsType(source, R.id.rcy_duration, "field 'rcyDuration'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks before calling the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DurationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail with the exception above instead of
    // running twice.
    this.target = null;

    target.rcyDuration = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
