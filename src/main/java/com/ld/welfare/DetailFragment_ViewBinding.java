/*
 * Looks up each view of the detail layout by id, casts it to the type its field on DetailFragment
 * declares, and stores it there. Three of the views also get click listeners that forward to the
 * fragment's onViewClicked overloads. unbind reverses this: it nulls every bound field, detaches
 * the three listeners, and can run only once per binding.
 */
package com.ld.welfare;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ld.projectcore.view.EmojeInputPanel;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;

/**
 * Keeps the target and the three clickable views so that unbind can reach them after construction.
 */
public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  /**
   * The comment button as a plain View, kept only so unbind can remove its listener; rlZanView and
   * rlCollectView serve the same purpose.
   */
  private View btnCommentView;

  private View rlZanView;

  private View rlCollectView;

  /**
   * Each required lookup fails with an exception naming the field if the layout lacks that id, so
   * the layout and the fragment's fields must stay in step.
   */
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.rcyDetail = Utils.findRequiredViewAsType(source, R.id.rcy_detail, "field 'rcyDetail'", RecyclerView.class);
    // Found as a plain View and cast separately, because the same View is both stored in the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", ImageView.class);
    btnCommentView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The comment button calls the no-argument onViewClicked, while the like and collect
        // layouts call the overload taking the clicked view.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    // The WebView field is bound from R.id.content, an id that does not follow the field's name.
    target.webView = Utils.findRequiredViewAsType(source, R.id.content, "field 'webView'", WebView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.emojiPanel = Utils.findRequiredViewAsType(source, R.id.emoji_panel, "field 'emojiPanel'", EmojeInputPanel.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_zan, "field 'rlZan' and method 'onViewClicked'");
    target.rlZan = Utils.castView(view, R.id.rl_zan, "field 'rlZan'", RRelativeLayout.class);
    rlZanView = view;
    // The like and collect layouts share one handler, which must tell them apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClicked'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RRelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", RelativeLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.tvPostingTime = Utils.findRequiredViewAsType(source, R.id.tv_posting_time, "field 'tvPostingTime'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing anything makes a second unbind fail at the null check
    // instead of clearing fields twice.
    DetailFragment target = this.target;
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
    target.tvPostingTime = null;
    target.mProgressBar = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    rlZanView.setOnClickListener(null);
    rlZanView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
  }
}
