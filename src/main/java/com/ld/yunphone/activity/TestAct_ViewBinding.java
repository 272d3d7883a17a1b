/*
 * Wires TestAct's views. It looks up the manage button by id and gives the home and back views
 * click listeners that both call onViewClicked. It keeps those two views so unbind can detach
 * their listeners and drop every reference.
 */
package com.ld.yunphone.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ld.yunphone.view.DragFloatActionButton;

public class TestAct_ViewBinding implements Unbinder {
  private TestAct target;

  private View homeView;

  private View backView;

  @UiThread
  public TestAct_ViewBinding(TestAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAct_ViewBinding(final TestAct target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the lookup throw, so the layout ids must
    // match.
    target.manage = Utils.findRequiredViewAsType(source, R.id.manage, "field 'manage'", DragFloatActionButton.class);
    view = Utils.findRequiredView(source, R.id.home, "method 'onViewClicked'");
    homeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAct target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manage = null;

    homeView.setOnClickListener(null);
    homeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
