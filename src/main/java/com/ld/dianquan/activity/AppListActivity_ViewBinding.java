/*
 * Looks up the five views AppListActivity marks with @BindView in a root view and assigns them to
 * its fields; unbind sets them back to null.
 */
package com.ld.dianquan.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class AppListActivity_ViewBinding implements Unbinder {
  private AppListActivity target;

  @UiThread
  public AppListActivity_ViewBinding(AppListActivity target) {
    // The one-argument form binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppListActivity_ViewBinding(AppListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description when a view is missing or of
    // another type.
    target.tv_space = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tv_space'", TextView.class);
    target.bt_upload = Utils.findRequiredViewAsType(source, R.id.bt_upload, "field 'bt_upload'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tv_loading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_space = null;
    target.bt_upload = null;
    target.iv_back = null;
    target.tv_right = null;
    target.tv_loading = null;
  }
}
