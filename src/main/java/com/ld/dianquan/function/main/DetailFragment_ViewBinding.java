/*
 * Links DetailFragment's annotated fields to the views of a given root view. It also sends the
 * comment button to onViewClicked() and both the like and collect rows to onViewClicked(View),
 * through debounced click listeners. unbind reverses this: it nulls every bound field, removes the
 * three listeners and refuses to run twice.
 */
package com.ld.dianquan.function.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ld.dianquan.R;
import com.ld.dianquan.view.EmojeInputPanel;
import com.ruffian.library.widget.RRelativeLayout;
import com.tencent.smtt.sdk.WebView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. While null, it marks the bindings as already
   * released.
   */
  private DetailFragment target;

  /**
   * btnCommentView, rlZanView and rlCollectView keep the clicked views so unbind can remove their
   * listeners after the fragment fields are nulled.
   */
  private View btnCommentView;

  private View rlZanView;

  private View rlCollectView;

  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.rcyDetail = Utils.c(source, R.id.rcy_detail, "field 'rcyDetail'", RecyclerView.class);
    // findRequiredView fetches the view once, and the same instance becomes both the btnComment
    // field and the click target.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.a(view, R.id.btn_comment, "field 'btnComment'", ImageView.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.c(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.c(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.author = Utils.c(source, R.id.author, "field 'author'", TextView.class);
    target.webView = Utils.c(source, R.id.content, "field 'webView'", WebView.class);
    target.comment = Utils.c(source, R.id.comment, "field 'comment'", TextView.class);
    target.emojiPanel = Utils.c(source, R.id.emoji_panel, "field 'emojiPanel'", EmojeInputPanel.class);
    target.zan = Utils.c(source, R.id.zan, "field 'zan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_zan, "field 'rlZan' and method 'onViewClicked'");
    target.rlZan = Utils.a(view, R.id.rl_zan, "field 'rlZan'", RRelativeLayout.class);
    rlZanView = view;
    // Both rows route to onViewClicked(View) with the clicked view, which picks like or collect by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collect = Utils.c(source, R.id.collect, "field 'collect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClicked'");
    target.rlCollect = Utils.a(view, R.id.rl_collect, "field 'rlCollect'", RRelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoplayer = Utils.c(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.llAuthor = Utils.c(source, R.id.ll_author, "field 'llAuthor'", RelativeLayout.class);
    target.title1 = Utils.c(source, R.id.title1, "field 'title1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // A second unbind throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDetail = null;
    target.btnComment = null;
    target.title = null;
    target.icon = null;
    target.author = null;
    target.webView = null;
    target.comment = null;
    target.emojiPanel = null;
    target.zan = null;
    target.rlZan = null;
    target.collect = null;
    target.rlCollect = null;
    target.videoplayer = null;
    target.llAuthor = null;
    target.title1 = null;

    // The listeners are removed because each anonymous listener holds the fragment through its
    // captured target.
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    rlZanView.setOnClickListener(null);
    rlZanView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
  }
}
