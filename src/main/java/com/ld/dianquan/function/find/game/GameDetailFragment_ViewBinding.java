/*
 * ButterKnife binding for GameDetailFragment: the constructor looks up each bound view id in the
 * source view and stores it in the matching field of the target. For voice, reserve and
 * btn_comment it also keeps the view and installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind must run once after binding; it clears every field and removes
 * those three listeners, and a second call throws IllegalStateException.
 */
package com.ld.dianquan.function.find.game;

import android.support.annotation.i_2;
import android.support.annotation.u0;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ld.dianquan.view.DownloadProgressButton2;
import com.ld.dianquan.view.JzvdStdVolumeAfterFullscreen;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 游戏详情界面
 */
public class GameDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GameDetailFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View voiceView;
  private View reserveView;
  private View commentView;

  @u0
  public GameDetailFragment_ViewBinding(GameDetailFragment target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @u0
  public GameDetailFragment_ViewBinding(final GameDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once and reused for both the field and the listener; the
    // description string names both uses.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.a(view, R.id.voice, "field 'voice'", ImageView.class);
    voiceView = view;
    // Clicks pass through DebouncingOnClickListener before reaching onViewClicked, which tells the
    // three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.downloadNum = Utils.c(source, R.id.download_num, "field 'downloadNum'", TextView.class);
    target.gameSize = Utils.c(source, R.id.game_size, "field 'gameSize'", TextView.class);
    target.shareImg = Utils.c(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    target.titleBar = Utils.c(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.coordinator = Utils.c(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.back = Utils.c(source, R.id.back, "field 'back'", ImageView.class);
    target.gameLogo = Utils.c(source, R.id.game_logo, "field 'gameLogo'", RImageView.class);
    target.gameName = Utils.c(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.dec = Utils.c(source, R.id.dec, "field 'dec'", TextView.class);
    target.download = Utils.c(source, R.id.download, "field 'download'", DownloadProgressButton2.class);
    target.title = Utils.c(source, R.id.titless, "field 'title'", TextView.class);
    target.toolbaretail = Utils.c(source, R.id.toolbaretail, "field 'toolbaretail'", Toolbar.class);
    target.toolbarLayout = Utils.c(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.c(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.flowlayout = Utils.c(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.reserve, "field 'reserve' and method 'onViewClicked'");
    target.reserve = Utils.a(view, R.id.reserve, "field 'reserve'", RTextView.class);
    reserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.video = Utils.c(source, R.id.video, "field 'video'", JzvdStdVolumeAfterFullscreen.class);
    target.tab = Utils.c(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.c(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.a(view, R.id.btn_comment, "field 'btnComment'", ImageView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    GameDetailFragment target = this.target;
    // The target is cleared first, so a second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voice = null;
    target.downloadNum = null;
    target.gameSize = null;
    target.shareImg = null;
    target.titleBar = null;
    target.coordinator = null;
    target.back = null;
    target.gameLogo = null;
    target.gameName = null;
    target.dec = null;
    target.download = null;
    target.title = null;
    target.toolbaretail = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.flowlayout = null;
    target.reserve = null;
    target.video = null;
    target.tab = null;
    target.viewpager = null;
    target.btnComment = null;

    // The anonymous listeners capture the target, so removing them drops the views' reference to
    // the activity.
    voiceView.setOnClickListener(null);
    voiceView = null;
    reserveView.setOnClickListener(null);
    reserveView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
