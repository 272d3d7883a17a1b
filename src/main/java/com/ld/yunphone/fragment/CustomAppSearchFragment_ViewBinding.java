/*
 * Connects a CustomAppSearchFragment to its search box, app grid, empty-state layout and contact
 * text by required lookups in the root view. Unbind nulls those four fields so the fragment keeps
 * no view after teardown.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class CustomAppSearchFragment_ViewBinding implements Unbinder {
  private CustomAppSearchFragment target;

  public CustomAppSearchFragment_ViewBinding(CustomAppSearchFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the stated class, and the
    // message names the field.
    target.mREditText = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mREditText'", REditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_games, "field 'mRecyclerView'", RecyclerView.class);
    target.lyEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'lyEmptyView'", LinearLayout.class);
    target.tvAttachUs = Utils.findRequiredViewAsType(source, R.id.tv_attach_us, "field 'tvAttachUs'", RTextView.class);
  }

  @Override
  public void unbind() {
    CustomAppSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mREditText = null;
    target.mRecyclerView = null;
    target.lyEmptyView = null;
    target.tvAttachUs = null;
  }
}
