/*
 * Connects TaskFragment's annotated fields to views found by id under the given root view, and
 * routes clicks on the more and game icon views to onViewClicked through debouncing listeners.
 * unbind reverses this by nulling each field and detaching both listeners, and a second call
 * throws IllegalStateException.
 */
package com.ld.dianquan.function.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ld.dianquan.view.DownloadProgressButton2;
import com.ruffian.library.widget.RImageView;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View viewMore;

  private View viewGameIcon;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or has the wrong view type, naming the
    // field in the message.
    target.rcyRookieTask = Utils.findRequiredViewAsType(source, R.id.rcy_rookie_task, "field 'rcyRookieTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    viewMore = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcyGameTask = Utils.findRequiredViewAsType(source, R.id.rcy_game_task, "field 'rcyGameTask'", RecyclerView.class);
    target.rcyEverydayTask = Utils.findRequiredViewAsType(source, R.id.rcy_everyday_task, "field 'rcyEverydayTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.game_icon, "field 'gameIcon' and method 'onViewClicked'");
    target.gameIcon = Utils.castView(view, R.id.game_icon, "field 'gameIcon'", RImageView.class);
    viewGameIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", DownloadProgressButton2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyRookieTask = null;
    target.more = null;
    target.rcyGameTask = null;
    target.rcyEverydayTask = null;
    target.gameIcon = null;
    target.gameName = null;
    target.content = null;
    target.download = null;

    viewMore.setOnClickListener(null);
    viewMore = null;
    viewGameIcon.setOnClickListener(null);
    viewGameIcon = null;
  }
}
