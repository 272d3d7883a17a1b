/*
 * Connects TaskFragment's view fields and click handler to the inflated layout and undoes that in
 * unbind. The constructor looks up each required view by id, casts it to the field's type, and for
 * more, game_icon and invite installs a listener that forwards to onViewClicked. Those three views
 * are kept so unbind can remove their listeners. unbind clears the target first, so a second call
 * throws.
 */
package com.ld.welfare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.view.DownloadProgressButton2;
import com.ruffian.library.widget.RImageView;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Held only so unbind can detach the listener; invite, unlike the other two, has no field on the
   * target.
   */
  private View viewMore;

  private View viewGameIcon;

  private View viewInvite;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field when the view is missing or of another type.
    target.rcyRookieTask = Utils.findRequiredViewAsType(source, R.id.rcy_rookie_task, "field 'rcyRookieTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    viewMore = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rcyGameTask = Utils.findRequiredViewAsType(source, R.id.rcy_game_task, "field 'rcyGameTask'", RecyclerView.class);
    target.rcyEverydayTask = Utils.findRequiredViewAsType(source, R.id.rcy_everyday_task, "field 'rcyEverydayTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.game_icon, "field 'gameIcon' and method 'onViewClicked'");
    target.gameIcon = Utils.castView(view, R.id.game_icon, "field 'gameIcon'", RImageView.class);
    viewGameIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", DownloadProgressButton2.class);
    view = Utils.findRequiredView(source, R.id.invite, "method 'onViewClicked'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // The null check plus clearing target right after it makes a second unbind throw instead of
    // running again.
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

    // Removing the listeners drops the views' references to the fragment.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewGameIcon.setOnClickListener(null);
    viewGameIcon = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
  }
}
