/*
 * Connects UserInfoActivity's annotated fields and its shared click handler to the views of the
 * layout. The constructor finds each view by id, failing if one is missing, and casts it to the
 * field's declared type. For each of the eight clickable ids it attaches a debouncing listener
 * that forwards to onViewClicked. Those eight views are also kept in private fields so unbind can
 * remove their listeners. unbind clears the target, every field it set and every listener, and
 * rejects a second call.
 */
package com.ld.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; it also marks whether unbind has
   * already run.
   */
  private UserInfoActivity target;

  /**
   * Each of these holds a clickable view whose listener must be removed in unbind. The title,
   * name, progress bar and divider views get no listener and so have no such field.
   */
  private View viewIvBack;

  private View viewIvEdit;

  private View viewImgHeader;

  private View viewRlGame;

  private View viewRlGift;

  private View viewRlComment;

  private View viewRlCollect;

  private View viewCopy;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast to the field type,
    // stored, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // Every listener forwards to the same onViewClicked, which tells the views apart by id. The
    // debouncing base ignores further clicks until the re-enable it posts to the main thread has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are fetched and cast in one step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onViewClicked'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.account_tv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'account_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_header, "field 'imgHeader' and method 'onViewClicked'");
    target.imgHeader = Utils.castView(view, R.id.img_header, "field 'imgHeader'", RImageView.class);
    viewImgHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHeaderProgress = Utils.findRequiredViewAsType(source, R.id.img_header_progress, "field 'imgHeaderProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.Rl_game, "field 'RlGame' and method 'onViewClicked'");
    target.RlGame = Utils.castView(view, R.id.Rl_game, "field 'RlGame'", RelativeLayout.class);
    viewRlGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_gift, "field 'RlGift' and method 'onViewClicked'");
    target.RlGift = Utils.castView(view, R.id.Rl_gift, "field 'RlGift'", RelativeLayout.class);
    viewRlGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_comment, "field 'RlComment' and method 'onViewClicked'");
    target.RlComment = Utils.castView(view, R.id.Rl_comment, "field 'RlComment'", RelativeLayout.class);
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Rl_collect, "field 'RlCollect' and method 'onViewClicked'");
    target.RlCollect = Utils.castView(view, R.id.Rl_collect, "field 'RlCollect'", RelativeLayout.class);
    viewRlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dividers are declared as plain View, so no cast is needed.
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_3 = Utils.findRequiredView(source, R.id.line_3, "field 'line_3'");
    target.line_4 = Utils.findRequiredView(source, R.id.line_4, "field 'line_4'");
    // The copy view has no field in the activity; only viewCopy keeps it, so that its listener can
    // be cleared later.
    view = Utils.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The null checks in UserInfoActivity's avatar upload listener guard against these cleared
    // fields.
    target.iv_back = null;
    target.tv_title = null;
    target.iv_edit = null;
    target.account_tv = null;
    target.imgHeader = null;
    target.imgHeaderProgress = null;
    target.RlGame = null;
    target.RlGift = null;
    target.RlComment = null;
    target.RlCollect = null;
    target.line_2 = null;
    target.line_3 = null;
    target.line_4 = null;

    // Removing the listeners drops the references to the activity that the views held through
    // them.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewImgHeader.setOnClickListener(null);
    viewImgHeader = null;
    viewRlGame.setOnClickListener(null);
    viewRlGame = null;
    viewRlGift.setOnClickListener(null);
    viewRlGift = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewRlCollect.setOnClickListener(null);
    viewRlCollect = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
