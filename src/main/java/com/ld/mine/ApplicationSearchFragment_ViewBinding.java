/*
 * Connects an ApplicationSearchFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and sends clicks on the delete,
 * cancel-search and back views to the fragment's one onViewClicked method. The three clickable
 * views are also kept here so that unbind can later detach their listeners. unbind may run once
 * after construction. It clears the fragment's view fields and those listeners.
 */
package com.ld.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class ApplicationSearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and a null value then marks the bindings as
   * already cleared.
   */
  private ApplicationSearchFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the delete view.
   */
  private View viewDelete;

  private View viewCancelSearch;

  private View viewBack;

  public ApplicationSearchFragment_ViewBinding(final ApplicationSearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error, so the layout must contain every one of these ids.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchEdit'", EditText.class);
    target.lySearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'lySearchHistory'", RelativeLayout.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'searchHistory'", TagFlowLayout.class);
    // The view is fetched once as a plain View and then cast. The same instance is both stored as
    // the delete field and given the click listener.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    viewDelete = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession. All three
    // click targets call the same onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_search, "field 'cancelSearchView' and method 'onViewClicked'");
    target.cancelSearchView = Utils.castView(view, R.id.cancel_search, "field 'cancelSearchView'", ImageView.class);
    viewCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view has no field in the fragment, so viewBack is its only reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplicationSearchFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.lySearchHistory = null;
    target.searchHistory = null;
    target.delete = null;
    target.list = null;
    target.cancelSearchView = null;

    // Listeners are removed so the views no longer reach the fragment through the anonymous
    // listener classes.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCancelSearch.setOnClickListener(null);
    viewCancelSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
