/*
 * Binds the nine view fields of CommentPanelView to views found by id in the given source. Clicks
 * on the input, emoji icon, left emoji tab and send button are routed to onViewClicked through
 * debouncing listeners. The one-argument constructor uses the panel itself as the source. unbind
 * nulls every field and click listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.ld.dianquan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class CommentPanelView_ViewBinding implements Unbinder {
  private CommentPanelView target;

  private View etCommentaryView;

  private View icoView;

  private View leftEmojiView;

  private View sendView;

  @UiThread
  public CommentPanelView_ViewBinding(CommentPanelView target) {
    this(target, target);
  }

  @UiThread
  public CommentPanelView_ViewBinding(final CommentPanelView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not an
    // EditText; both errors name the field from this string.
    view = Utils.findRequiredView(source, R.id.et_commentary, "field 'mEtCommentary' and method 'onViewClicked'");
    target.mEtCommentary = Utils.castView(view, R.id.et_commentary, "field 'mEtCommentary'", EditText.class);
    etCommentaryView = view;
    // DebouncingOnClickListener drops further clicks briefly after one is handled, on top of the
    // FastClickFilter check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ico, "field 'mIvIco' and method 'onViewClicked'");
    target.mIvIco = Utils.castView(view, R.id.iv_ico, "field 'mIvIco'", ImageView.class);
    icoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click method are found and type-checked in one call.
    target.mRlCommentary = Utils.findRequiredViewAsType(source, R.id.rl_commentary, "field 'mRlCommentary'", RelativeLayout.class);
    target.mVpEmoji = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'mVpEmoji'", ViewPager.class);
    target.mLlDotContainer = Utils.findRequiredViewAsType(source, R.id.ll_dot_container, "field 'mLlDotContainer'", LinearLayout.class);
    // mVEmoji is kept as a plain View, so no cast is needed.
    target.mVEmoji = Utils.findRequiredView(source, R.id.v_emoji, "field 'mVEmoji'");
    view = Utils.findRequiredView(source, R.id.tv_left_emoji, "field 'mTvLeftEmoji' and method 'onViewClicked'");
    target.mTvLeftEmoji = Utils.castView(view, R.id.tv_left_emoji, "field 'mTvLeftEmoji'", TextView.class);
    leftEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlEmojiPanel = Utils.findRequiredViewAsType(source, R.id.rl_emoji_panel, "field 'mRlEmojiPanel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPanelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the exception above.
    this.target = null;

    // After this mVpEmoji is null, which releasePageListener checks for.
    target.mEtCommentary = null;
    target.mIvIco = null;
    target.mRlCommentary = null;
    target.mVpEmoji = null;
    target.mLlDotContainer = null;
    target.mVEmoji = null;
    target.mTvLeftEmoji = null;
    target.mTvSend = null;
    target.mRlEmojiPanel = null;

    // The stored views are used here because the target's fields were just cleared.
    etCommentaryView.setOnClickListener(null);
    etCommentaryView = null;
    icoView.setOnClickListener(null);
    icoView = null;
    leftEmojiView.setOnClickListener(null);
    leftEmojiView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
