/*
 * Looks up the activity's refresh layout, back icon, list and add label by id, stores them in its
 * fields, and sends clicks on the back icon and add label to onViewClicked. unbind nulls those
 * fields and removes the click listeners, and may run only once.
 */
package com.ld.dianquan.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class YunPhoneGroupActivity_ViewBinding implements Unbinder {
  private YunPhoneGroupActivity target;

  private View view2131230852;

  private View view2131231054;

  @UiThread
  public YunPhoneGroupActivity_ViewBinding(YunPhoneGroupActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YunPhoneGroupActivity_ViewBinding(final YunPhoneGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is absent or of another type; the quoted text names the field
    // in that error.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Kept so unbind can remove the listener later.
    view2131230852 = view;
    // ButterKnife's debouncing listener drops a second click arriving before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_group, "field 'add_group' and method 'onViewClicked'");
    target.add_group = Utils.castView(view, R.id.add_group, "field 'add_group'", TextView.class);
    view2131231054 = view;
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
    YunPhoneGroupActivity target = this.target;
    // The target is nulled right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.iv_back = null;
    target.mRecyclerView = null;
    target.add_group = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // classes.
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
  }
}
