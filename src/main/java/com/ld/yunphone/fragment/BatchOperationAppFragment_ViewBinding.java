/*
 * Binds BatchOperationAppFragment's list and action button to the views with ids app_list and
 * tv_operation under the given root, and routes button clicks to onViewClicked. The button view is
 * also kept in operationView so that unbind can remove its listener later. unbind clears both
 * fields and the listener, and throws IllegalStateException if it is called a second time.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

public class BatchOperationAppFragment_ViewBinding implements Unbinder {
  private BatchOperationAppFragment target;

  private View operationView;

  public BatchOperationAppFragment_ViewBinding(final BatchOperationAppFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'mRecyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_operation, "field 'btnOperation' and method 'onViewClicked'");
    target.btnOperation = Utils.castView(view, R.id.tv_operation, "field 'btnOperation'", RTextView.class);
    operationView = view;
    // DebouncingOnClickListener drops a click that follows another too closely; this is in
    // addition to the fragment's own ClickFilter check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BatchOperationAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnOperation = null;

    // Removing the listener stops the released view from calling into the fragment after unbind.
    operationView.setOnClickListener(null);
    operationView = null;
  }
}
