/*
 * Connects GiftDetailFragment's view fields to views in an inflated layout and routes clicks on
 * the get button to onViewClicked. The constructor looks up each view by id and casts it to the
 * field's type. unbind reverses this by nulling the fields and removing the click listener, and it
 * can succeed only once.
 */
package com.ld.dianquan.function.find.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ruffian.library.widget.RTextView;

public class GiftDetailFragment_ViewBinding implements Unbinder {
  private GiftDetailFragment target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View viewGet;

  @UiThread
  public GiftDetailFragment_ViewBinding(final GiftDetailFragment target, View source) {
    this.target = target;

    target.gameIcon =
        Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", ImageView.class);
    target.giftName =
        Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // instead of surfacing later as a null field.
    view  =
        Utils.findRequiredView(source, R.id.get, "field 'get' and method 'onViewClicked'");
    target.get =
        Utils.castView(view, R.id.get, "field 'get'", RTextView.class);
    viewGet = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // limits repeated claim requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.content =
        Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time =
        Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.explain =
        Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
    target.code =
        Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", RTextView.class);
    target.copy =
        Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", RTextView.class);
    target.rlCode =
        Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDetailFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameIcon = null;
    target.giftName = null;
    target.get = null;
    target.content = null;
    target.time = null;
    target.explain = null;
    target.code = null;
    target.copy = null;
    target.rlCode = null;

    viewGet.setOnClickListener(null);
    viewGet = null;
  }
}
