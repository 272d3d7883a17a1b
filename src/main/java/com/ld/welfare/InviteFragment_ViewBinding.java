/*
 * Connects InviteFragment's annotated fields to views in the inflated layout and sends clicks on
 * btn_invite, copy, record and bind to onViewClicked. The constructor looks each view up by id and
 * fails at bind time if one is missing or of the wrong type. It keeps the four clickable views so
 * unbind can detach their listeners. unbind nulls the fragment's fields and may run once per
 * binding.
 */
package com.ld.welfare;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.welfare.view.LetterSpacingTextView;
import com.ruffian.library.widget.RTextView;

public class InviteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private InviteFragment target;

  private View btnInviteClickView;

  private View copyClickView;

  private View recordClickView;

  private View bindClickView;

  @UiThread
  public InviteFragment_ViewBinding(InviteFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.rcyInvite = Utils.findRequiredViewAsType(source, R.id.rcy_invite, "field 'rcyInvite'", RecyclerView.class);
    View view;
    // Each clickable view is fetched as a plain View first, so the same reference can be cast into
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onViewClicked'");
    target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", RTextView.class);
    btnInviteClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onViewClicked pick its branch by id.
        target.onViewClicked(p0);
      }
    });
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", LetterSpacingTextView.class);
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", TextView.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edBind = Utils.findRequiredViewAsType(source, R.id.ed_bind, "field 'edBind'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
    target.bind = Utils.castView(view, R.id.bind, "field 'bind'", TextView.class);
    bindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", RTextView.class);
    target.llBid = Utils.findRequiredViewAsType(source, R.id.ll_bid, "field 'llBid'", LinearLayout.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.rcyInvite = null;
    target.btnInvite = null;
    target.bg = null;
    target.code = null;
    target.copy = null;
    target.record = null;
    target.edBind = null;
    target.bind = null;
    target.rule = null;
    target.llBid = null;
    target.tip = null;

    // Listeners are removed so the views stop holding objects that call back into the fragment.
    btnInviteClickView.setOnClickListener(null);
    btnInviteClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    bindClickView.setOnClickListener(null);
    bindClickView = null;
  }
}
