/*
 * Binds the fragment's RecyclerView, edit box and add button by id and routes clicks on the button
 * to onViewClicked. unbind undoes all of it. Each view is required, so a missing id fails at bind
 * time rather than later.
 */
package com.ld.mine.aftersale;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.REditText;

public class ServiceMsgFragment_ViewBinding implements Unbinder {
  private ServiceMsgFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View addView;

  public ServiceMsgFragment_ViewBinding(final ServiceMsgFragment target, View source) {
    this.target = target;

    View view;
    target.rcyMsg = Utils.findRequiredViewAsType(source, R.id.rcy_msg, "field 'rcyMsg'", RecyclerView.class);
    target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", REditText.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    addView = view;
    // The debouncing listener ignores a further click until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceMsgFragment target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyMsg = null;
    target.editMsg = null;
    target.add = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
