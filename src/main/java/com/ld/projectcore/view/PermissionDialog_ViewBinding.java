/*
 * Constructing a binding fills PermissionDialog's title, content, list and two button fields from
 * the given view, failing on any missing or mistyped id. It points both buttons at the dialog's
 * onViewClicked through debouncing listeners. The button views are kept here so unbind can detach
 * their listeners. unbind nulls the dialog's fields and may run only once.
 */
package com.ld.projectcore.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.R;
import com.ruffian.library.widget.RTextView;

/**
 * Binds PermissionDialog's views from the dialog window's decor view; both buttons go to onViewClicked.
 */
public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View viewBtnLeft;

  private View viewBtnRight;

  public PermissionDialog_ViewBinding(PermissionDialog target) {
    // Binding from the decor view needs the dialog's window with its content set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", RTextView.class);
    viewBtnLeft = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", RTextView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionDialog target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.tvContent = null;
    target.list = null;

    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
