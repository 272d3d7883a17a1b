/*
 * Connects WalletFragment's six view fields to views found under the given root, and routes clicks
 * on the recharge view to onViewClicked. Each lookup fails if its view is missing or has the wrong
 * type. unbind clears all the fields and the click listener, and may run only once.
 */
package com.ld.mine.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.RTextView;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  private View rechargeView;

  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the recharge field and the click binding; the view is kept in
    // rechargeView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", RTextView.class);
    rechargeView = view;
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs, so a quick
    // double tap calls onViewClicked only once and starts a single check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'textTips'", TextView.class);
    target.editGold = Utils.findRequiredViewAsType(source, R.id.edit_gold, "field 'editGold'", EditText.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.gold, "field 'gold'", TextView.class);
    target.rcyGold = Utils.findRequiredViewAsType(source, R.id.rcy_gold, "field 'rcyGold'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge = null;
    target.textNum = null;
    target.textTips = null;
    target.editGold = null;
    target.gold = null;
    target.rcyGold = null;

    // The listener holds the final target reference, so it is removed here as well as nulling the
    // fields.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
