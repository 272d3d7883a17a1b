/*
 * Connects a WelfareFragment to the views of its inflated layout and sends clicks on eleven of
 * those views to the fragment's single onViewClicked handler. The constructor looks up each view
 * by resource id under source, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps its own reference, so unbind can later remove the listener. unbind
 * clears the fragment's fields and the listeners, and it may run only once per instance.
 */
package com.ld.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ruffian.library.widget.RTextView;

public class WelfareFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks these bindings as already released.
   */
  private WelfareFragment target;

  /**
   * Each viewNNNN field keeps a clickable view apart from the fragment's fields, because unbind
   * nulls those fields first and then needs these references to detach the listeners.
   */
  private View view2125;

  private View view2288;

  private View view2088;

  private View view2224;

  private View view2120;

  private View view1885;

  private View view2325;

  private View view2283;

  private View view2175;

  private View view2129;

  private View view2321;

  /**
   * Each lookup fails with an exception whose message contains the description string when the id
   * is absent under source or the view has a different type. A layout missing any of these ids
   * therefore cannot be bound at all.
   */
  public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
    view2125 = view;
    // The debouncing listener ignores a click that follows too soon after one it has just
    // delivered, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this handler, which receives the clicked view and must tell
        // the views apart, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onViewClicked'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", TextView.class);
    view2288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lb, "field 'lb' and method 'onViewClicked'");
    target.lb = Utils.castView(view, R.id.lb, "field 'lb'", TextView.class);
    view2088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lbNum has no click handler, so lookup and cast are done in one call and no extra reference
    // is kept.
    target.lbNum = Utils.findRequiredViewAsType(source, R.id.lb_num, "field 'lbNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", RTextView.class);
    view2224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lotto, "field 'lotto' and method 'onViewClicked'");
    target.lotto = Utils.castView(view, R.id.lotto, "field 'lotto'", TextView.class);
    view2120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer, "field 'answer' and method 'onViewClicked'");
    target.answer = Utils.castView(view, R.id.answer, "field 'answer'", TextView.class);
    view1885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe' and method 'onViewClicked'");
    target.subscribe = Utils.castView(view, R.id.subscribe, "field 'subscribe'", TextView.class);
    view2325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    view2283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // t1 is display only, so it is bound without a listener, the same way as lbNum.
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.points, "field 'points' and method 'onViewClicked'");
    target.points = Utils.castView(view, R.id.points, "field 'points'", TextView.class);
    view2175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", RTextView.class);
    view2129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store, "field 'store' and method 'onViewClicked'");
    target.store = Utils.castView(view, R.id.store, "field 'store'", RoundedImageView.class);
    view2321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, the scroll container and the refresh layout are only bound here, and any setup
    // they need is left to the fragment.
    target.rcyWelfareTask = Utils.findRequiredViewAsType(source, R.id.rcy_welfare_task, "field 'rcyWelfareTask'", RecyclerView.class);
    target.scrollHome = Utils.findRequiredViewAsType(source, R.id.scroll_home, "field 'scrollHome'", NestedScrollView.class);
    target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshHome'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first because the field is nulled on the next lines, before the fragment's
    // fields are cleared.
    WelfareFragment target = this.target;
    // A second call to unbind throws instead of failing later on the already nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all sixteen fields leaves the fragment holding no views from a layout it no longer
    // shows.
    target.message = null;
    target.sign = null;
    target.lb = null;
    target.lbNum = null;
    target.recharge = null;
    target.lotto = null;
    target.answer = null;
    target.subscribe = null;
    target.share = null;
    target.t1 = null;
    target.points = null;
    target.more = null;
    target.store = null;
    target.rcyWelfareTask = null;
    target.scrollHome = null;
    target.refreshHome = null;

    // Each listener's anonymous class holds the fragment, so removing the listener also drops the
    // view's reference back to the fragment. The view fields are then nulled as well.
    view2125.setOnClickListener(null);
    view2125 = null;
    view2288.setOnClickListener(null);
    view2288 = null;
    view2088.setOnClickListener(null);
    view2088 = null;
    view2224.setOnClickListener(null);
    view2224 = null;
    view2120.setOnClickListener(null);
    view2120 = null;
    view1885.setOnClickListener(null);
    view1885 = null;
    view2325.setOnClickListener(null);
    view2325 = null;
    view2283.setOnClickListener(null);
    view2283 = null;
    view2175.setOnClickListener(null);
    view2175 = null;
    view2129.setOnClickListener(null);
    view2129 = null;
    view2321.setOnClickListener(null);
    view2321 = null;
  }
}
