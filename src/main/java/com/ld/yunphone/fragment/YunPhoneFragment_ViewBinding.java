/*
 * Fills YunPhoneFragment's view fields from the inflated layout and gives back, menu and home_tab
 * a single shared click listener that forwards to onViewClicked. The views that got the listener
 * are kept so unbind can detach it, and unbind clears every field it set, which leaves the binding
 * unusable afterwards.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Binds YunPhoneFragment's views (its @BindView fields) and routes back, menu and home_tab to
 * onViewClicked, as ButterKnife's generated binding does; the first commit held none for it.
 */
public class YunPhoneFragment_ViewBinding implements Unbinder {
  private YunPhoneFragment target;

  private View backView;
  private View menuView;
  private View homeTabView;

  public YunPhoneFragment_ViewBinding(final YunPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the message names the field
    // and the click method so the faulty binding is easy to find.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    view = Utils.findRequiredView(source, R.id.home_tab, "field 'homeTab' and method 'onViewClicked'");
    target.homeTab = Utils.castView(view, R.id.home_tab, "field 'homeTab'", TextView.class);
    homeTabView = view;
    target.phonePicker = Utils.findRequiredViewAsType(source, R.id.rv_transform_picker, "field 'phonePicker'", DiscreteScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One debouncing listener serves all three views, so a quick second tap on any of them is
    // dropped and onViewClicked has to tell them apart by the view it gets.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    backView.setOnClickListener(click);
    menuView.setOnClickListener(click);
    homeTabView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    YunPhoneFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.menu = null;
    target.top = null;
    target.homeTab = null;
    target.phonePicker = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped so the views no longer lead back to
    // the fragment.
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    homeTabView.setOnClickListener(null);
    homeTabView = null;
  }
}
