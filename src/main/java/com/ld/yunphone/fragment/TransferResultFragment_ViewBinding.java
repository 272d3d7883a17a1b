/*
 * ButterKnife binding for TransferResultFragment: it assigns the icon and the two text views and
 * routes debounced clicks on the home button to onViewClicked. unbind clears the fields and
 * removes that listener.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

public class TransferResultFragment_ViewBinding implements Unbinder {
  private TransferResultFragment target;

  private View toHomeView;

  public TransferResultFragment_ViewBinding(final TransferResultFragment target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    // findRequiredView throws if the home button id is missing from the layout, naming the
    // onViewClicked method in the message.
    view = Utils.findRequiredView(source, R.id.to_home, "method 'onViewClicked'");
    toHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransferResultFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvResult = null;
    target.des = null;

    // Dropping the listener removes its captured reference to the fragment.
    toHomeView.setOnClickListener(null);
    toHomeView = null;
  }
}
