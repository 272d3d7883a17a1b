/*
 * Binds the home screen's views to the fragment: eleven fields are filled from the layout, and
 * five views forward their clicks to the fragment's shared onViewClicked handler. Two of the
 * clickable views, buy and menu, are also stored as fields, while ll_tab, home_auto_refresh and
 * search only get a listener. unbind clears the fields, then detaches all five listeners, and
 * throws if it runs twice.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressFrameLayout;
import com.ld.yunphone.R;
import com.ld.yunphone.view.DragFloatButton;
import com.ld.yunphone.view.DragIconActivityView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class NewYunPhoneFragment_ViewBinding implements Unbinder {
  private NewYunPhoneFragment target;

  /**
   * References to the five clickable views are kept so unbind can remove their listeners; three of
   * them have no matching field in the fragment.
   */
  private View viewBuy;

  private View viewMenu;

  private View viewTab;

  private View viewAutoRefresh;

  private View viewSearch;

  public NewYunPhoneFragment_ViewBinding(final NewYunPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Found once, then cast for the field and given a listener. A missing id, or a view that is
    // not an RTextView, throws with the description naming the field.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", RTextView.class);
    viewBuy = view;
    // All five listeners are debounced and delegate to the same handler, which receives the
    // clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tadNum = Utils.findRequiredViewAsType(source, R.id.tad_num, "field 'tadNum'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'tvGroupName'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", RTextView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pickerPhone = Utils.findRequiredViewAsType(source, R.id.picker_phone, "field 'pickerPhone'", DiscreteScrollView.class);
    target.rcyPhone = Utils.findRequiredViewAsType(source, R.id.rcy_phone, "field 'rcyPhone'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
    // Bound as a plain View, so no type check is made for this one.
    target.homeViewStatusBarHeight = Utils.findRequiredView(source, R.id.home_view_status_bar_height, "field 'homeViewStatusBarHeight'");
    target.btnActivity = Utils.findRequiredViewAsType(source, R.id.btn_activity, "field 'btnActivity'", DragFloatButton.class);
    target.btnIconActivity = Utils.findRequiredViewAsType(source, R.id.btn_icon_activity, "field 'btnIconActivity'", DragIconActivityView.class);
    // ll_tab gets a click handler but no field, so the fragment cannot reach this view directly.
    view = Utils.findRequiredView(source, R.id.ll_tab, "method 'onViewClicked'");
    viewTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_auto_refresh, "method 'onViewClicked'");
    viewAutoRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewYunPhoneFragment target = this.target;
    // The target is cleared before anything else, so a repeated call fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buy = null;
    target.tadNum = null;
    target.tvGroupName = null;
    target.menu = null;
    target.pickerPhone = null;
    target.rcyPhone = null;
    target.refresh = null;
    target.mProgressFrameLayout = null;
    target.homeViewStatusBarHeight = null;
    target.btnActivity = null;
    target.btnIconActivity = null;

    // Listeners are removed from the kept views because the anonymous listeners capture the
    // fragment.
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewTab.setOnClickListener(null);
    viewTab = null;
    viewAutoRefresh.setOnClickListener(null);
    viewAutoRefresh = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
