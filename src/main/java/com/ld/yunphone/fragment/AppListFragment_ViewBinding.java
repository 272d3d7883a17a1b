/*
 * Looks up the views for tv_space and bt_upload by id in source, each as a required view cast to
 * the field's type, and assigns them to the fragment. unbind nulls both fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

public class AppListFragment_ViewBinding implements Unbinder {
  private AppListFragment target;

  public AppListFragment_ViewBinding(AppListFragment target, View source) {
    this.target = target;

    target.tv_space = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tv_space'", TextView.class);
    target.bt_upload = Utils.findRequiredViewAsType(source, R.id.bt_upload, "field 'bt_upload'", RTextView.class);
  }

  @Override
  public void unbind() {
    AppListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_space = null;
    target.bt_upload = null;
  }
}
