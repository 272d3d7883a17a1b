/*
 * Assigns SearchDeviceDialog's view fields from a given root and wires its delete button to
 * onViewClicked, then clears them again on unbind. Each lookup throws if the layout lacks the id,
 * and the message names the field or method.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchDeviceDialog_ViewBinding implements Unbinder {
  private SearchDeviceDialog target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View deleteView;

  public SearchDeviceDialog_ViewBinding(SearchDeviceDialog target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.search_select, "field 'mRadioGroup'", RadioGroup.class);
    target.mREditText = Utils.findRequiredViewAsType(source, R.id.search, "field 'mREditText'", REditText.class);
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'btSearch'", TextView.class);
    target.lySearchHistory = Utils.findRequiredViewAsType(source, R.id.ly_search_history, "field 'lySearchHistory'", ConstraintLayout.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", TagFlowLayout.class);
    View view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    deleteView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap on delete
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDeviceDialog target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws instead of
    // touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mRadioGroup = null;
    target.mREditText = null;
    target.btSearch = null;
    target.lySearchHistory = null;
    target.searchHistory = null;

    // Removing the listener stops the delete view from referring to the dialog.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
