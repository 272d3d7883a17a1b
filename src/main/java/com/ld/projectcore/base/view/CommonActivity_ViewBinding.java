/*
 * Binds the views of a CommonActivity layout into the activity's fields and routes taps on the
 * back button and four text views to its onViewClicked method. The constructor does every lookup
 * at once and keeps the five clickable views in fields of its own, so unbind can later clear the
 * activity's fields and detach the listeners. Construct it only after the activity's content view
 * is set, and call unbind at most once.
 */
package com.ld.projectcore.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.R;

public class CommonActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; unbind sets this to null, which marks the binding as cleared.
   */
  private CommonActivity target;

  /**
   * Clickable views are kept here because unbind nulls the activity's own fields before it removes
   * the listeners, and still needs to reach these views.
   */
  private View viewIvBack;

  private View viewChang;

  private View viewGroup;

  private View viewFilter;

  private View viewTvRight;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole activity
   * layout.
   */
  public CommonActivity_ViewBinding(CommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonActivity_ViewBinding(final CommonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title text has no click handler, so it is found and cast in one step and is not kept for
    // unbind.
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chang, "field 'mChang' and method 'onViewClicked'");
    target.mChang = Utils.castView(view, R.id.chang, "field 'mChang'", TextView.class);
    viewChang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "field 'mGroup' and method 'onViewClicked'");
    target.mGroup = Utils.castView(view, R.id.group, "field 'mGroup'", TextView.class);
    viewGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "field 'mFilter' and method 'onViewClicked'");
    target.mFilter = Utils.castView(view, R.id.filter, "field 'mFilter'", TextView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // head is only assigned, so unbind just clears the field and has no listener to remove from
    // it.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CommonActivity target = this.target;
    // A second unbind call fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvCenter = null;
    target.mChang = null;
    target.mGroup = null;
    target.mFilter = null;
    target.mTvRight = null;
    target.head = null;

    // Dropping the listeners releases the anonymous classes that capture target, so the views no
    // longer hold the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewChang.setOnClickListener(null);
    viewChang = null;
    viewGroup.setOnClickListener(null);
    viewGroup = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
