/*
 * Connects WelfareCenterFragment to its layout: it finds the views by id, stores them in the
 * fragment's fields, and puts a debouncing click listener on eleven of them. Each listener calls
 * onViewClicked. Every lookup uses findRequiredView, so a layout without one of these ids makes
 * construction throw. unbind clears the fragment fields and removes every listener, and it refuses
 * to run twice.
 */
package com.ld.dianquan.function.welfare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class WelfareCenterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which lets unbind detect a second call.
   */
  private WelfareCenterFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewMessage;

  private View viewMore;

  private View viewPoints;

  private View viewSign;

  private View viewLb;

  private View viewLotto;

  private View viewAnswer;

  private View viewSubscribe;

  private View viewShare;

  private View viewStore;

  private View viewRecharge;

  @UiThread
  public WelfareCenterFragment_ViewBinding(WelfareCenterFragment target, View source) {
    this.target = target;

    View view;
    // message is stored in a field and also gets a click listener; the error text names both uses
    // for the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
    viewMessage = view;
    // ButterKnife's debouncing listener drops quick repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The task list is stored in a field only, with no click listener.
    target.rcyWelfareTask = Utils.findRequiredViewAsType(source, R.id.rcy_welfare_task, "field 'rcyWelfareTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lbNum is stored in a field only, with no click listener.
    target.lbNum = Utils.findRequiredViewAsType(source, R.id.lb_num, "field 'lbNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.points, "field 'points' and method 'onViewClicked'");
    target.points = Utils.castView(view, R.id.points, "field 'points'", TextView.class);
    viewPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'onViewClicked'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lb gets a click listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.lb, "method 'onViewClicked'");
    viewLb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lotto, "method 'onViewClicked'");
    viewLotto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer, "method 'onViewClicked'");
    viewAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe, "method 'onViewClicked'");
    viewSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store, "method 'onViewClicked'");
    viewStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
    viewRecharge = view;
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
    WelfareCenterFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even if a later step throws, a repeat call is
    // still refused.
    this.target = null;

    // Clearing these fields leaves the fragment holding no views after unbind.
    target.message = null;
    target.rcyWelfareTask = null;
    target.more = null;
    target.lbNum = null;
    target.points = null;
    target.sign = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewPoints.setOnClickListener(null);
    viewPoints = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewLb.setOnClickListener(null);
    viewLb = null;
    viewLotto.setOnClickListener(null);
    viewLotto = null;
    viewAnswer.setOnClickListener(null);
    viewAnswer = null;
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewStore.setOnClickListener(null);
    viewStore = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
