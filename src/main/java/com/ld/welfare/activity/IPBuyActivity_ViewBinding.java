/*
 * Connects IPBuyActivity to its layout: it looks up each bound view by id, assigns it to the
 * matching activity field, and forwards clicks on four views to onViewClick. Each click goes
 * through a debouncing listener, so rapid repeated taps do not all reach the activity. unbind
 * reverses this by clearing the fields and detaching the listeners.
 */
package com.ld.welfare.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.welfare.R;

public class IPBuyActivity_ViewBinding implements Unbinder {
  private IPBuyActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View flMoreView;

  private View buyView;

  private View activeDeviceView;

  private View explanView;

  public IPBuyActivity_ViewBinding(IPBuyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public IPBuyActivity_ViewBinding(final IPBuyActivity target, View source) {
    this.target = target;

    target.contentLl = Utils.findRequiredViewAsType(source, R.id.ip_content_ll, "field 'contentLl'", LinearLayout.class);
    target.tv_active_device = Utils.findRequiredViewAsType(source, R.id.tv_active_device, "field 'tv_active_device'", TextView.class);
    target.rcy_ip_meal = Utils.findRequiredViewAsType(source, R.id.rcy_ip_meal, "field 'rcy_ip_meal'", RecyclerView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    View view;
    // fl_more is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.fl_more, "field 'fl_more' and method 'onViewClick'");
    target.fl_more = Utils.castView(view, R.id.fl_more, "field 'fl_more'", FrameLayout.class);
    flMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_active_device, "method 'onViewClick'");
    activeDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ip_explan, "method 'onViewClick'");
    explanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IPBuyActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLl = null;
    target.tv_active_device = null;
    target.rcy_ip_meal = null;
    target.tv_number = null;
    target.tv_price = null;
    target.tv_more = null;
    target.fl_more = null;

    // Detaches each listener so the released views no longer call back into the activity.
    flMoreView.setOnClickListener(null);
    flMoreView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    activeDeviceView.setOnClickListener(null);
    activeDeviceView = null;
    explanView.setOnClickListener(null);
    explanView = null;
  }
}
