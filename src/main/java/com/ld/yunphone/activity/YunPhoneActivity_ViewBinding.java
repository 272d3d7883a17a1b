/*
 * Binds an activity's layout views into its fields and wires fourteen clickable controls to the
 * activity's single onViewClicked handler. Construction looks up each view under a root view: the
 * window's decor view by default. It assigns the views to the activity, and for the clickable ones
 * it installs a debouncing click listener that forwards the clicked view. The binding keeps its
 * own references to those clickable views so that unbind can detach their listeners. unbind clears
 * every bound field and listener, and it may be called only once.
 */
package com.ld.yunphone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.cloudsdk.view.AVPlayerView;
import com.ld.yunphone.R;
import com.ld.yunphone.view.DragFloatActionButton;
import com.ruffian.library.widget.RTextView;

public class YunPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a second unbind call checks it to detect
   * that the bindings were already cleared.
   */
  private YunPhoneActivity target;

  /**
   * This and the following View fields hold the clickable views so that unbind can remove the
   * listeners installed on them; the activity's own fields are typed RTextView, but these keep the
   * raw View.
   */
  private View viewMenu;

  private View viewHome;

  private View viewBack;

  private View viewExit;

  private View viewRightMenu;

  private View viewRightHome;

  private View viewRightBack;

  private View viewRightExit;

  private View viewRightSwitch;

  private View viewRightPre;

  private View viewRightNext;

  private View viewSwitch;

  private View viewPre;

  private View viewNext;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public YunPhoneActivity_ViewBinding(YunPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is not found under source,
   * naming the field in the message; binding therefore stops at the first missing view.
   */
  public YunPhoneActivity_ViewBinding(final YunPhoneActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", AVPlayerView.class);
    // Reused for every clickable control: it is found, cast into the activity's field, saved in
    // the matching binding field, then given its listener.
    View view;
    // The description string is used only in the error raised when the id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", RTextView.class);
    viewMenu = view;
    // All fourteen listeners call the same onViewClicked with the clicked view, so the activity
    // must tell the controls apart by the view passed in, typically its id.
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onViewClicked'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", RTextView.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RTextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClicked'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", RTextView.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The right_* controls repeat the menu, home, back, exit, switch, previous and next actions of
    // the bottom set, each under its own id and field.
    view = Utils.findRequiredView(source, R.id.right_menu, "field 'tvRightMenu' and method 'onViewClicked'");
    target.tvRightMenu = Utils.castView(view, R.id.right_menu, "field 'tvRightMenu'", RTextView.class);
    viewRightMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_home, "field 'tvRightHome' and method 'onViewClicked'");
    target.tvRightHome = Utils.castView(view, R.id.right_home, "field 'tvRightHome'", RTextView.class);
    viewRightHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_back, "field 'tvRightBack' and method 'onViewClicked'");
    target.tvRightBack = Utils.castView(view, R.id.right_back, "field 'tvRightBack'", RTextView.class);
    viewRightBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_exit, "field 'tvRightExit' and method 'onViewClicked'");
    target.tvRightExit = Utils.castView(view, R.id.right_exit, "field 'tvRightExit'", RTextView.class);
    viewRightExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_swicth, "field 'tvRightSwitch' and method 'onViewClicked'");
    target.tvRightSwitch = Utils.castView(view, R.id.right_swicth, "field 'tvRightSwitch'", RTextView.class);
    viewRightSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_pre, "field 'tvRightPre' and method 'onViewClicked'");
    target.tvRightPre = Utils.castView(view, R.id.right_pre, "field 'tvRightPre'", RTextView.class);
    viewRightPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_next, "field 'tvRightNext' and method 'onViewClicked'");
    target.tvRightNext = Utils.castView(view, R.id.right_next, "field 'tvRightNext'", RTextView.class);
    viewRightNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.swicth, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.swicth, "field 'tvSwitch'", RTextView.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.pre, "field 'tvPre'", RTextView.class);
    viewPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.next, "field 'tvNext'", RTextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are looked up and type-checked but get no listener, so they need no
    // binding field and only their activity fields are cleared on unbind.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
    target.manageBottom = Utils.findRequiredViewAsType(source, R.id.manage_bottom, "field 'manageBottom'", DragFloatActionButton.class);
    target.manageRight = Utils.findRequiredViewAsType(source, R.id.manage_right, "field 'manageRight'", DragFloatActionButton.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.loadingStatus = Utils.findRequiredViewAsType(source, R.id.loadingStatus, "field 'loadingStatus'", LinearLayout.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'etText'", EditText.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", RelativeLayout.class);
    target.video_content = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'video_content'", LinearLayout.class);
    target.shadow_view = Utils.findRequiredViewAsType(source, R.id.shadow_view, "field 'shadow_view'", FrameLayout.class);
    target.img_shadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'img_shadow'", ImageView.class);
    target.tipShare = Utils.findRequiredViewAsType(source, R.id.tip_share, "field 'tipShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the rest of the method still
    // has the activity to null out.
    YunPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the check above instead of touching
    // views again.
    this.target = null;

    // Nulling the activity's fields drops its references to the old view hierarchy, so the views
    // are no longer reachable through the activity after unbinding.
    target.videoView = null;
    target.menu = null;
    target.home = null;
    target.back = null;
    target.exit = null;
    target.tvRightMenu = null;
    target.tvRightHome = null;
    target.tvRightBack = null;
    target.tvRightExit = null;
    target.tvRightSwitch = null;
    target.tvRightPre = null;
    target.tvRightNext = null;
    target.tvSwitch = null;
    target.tvPre = null;
    target.tvNext = null;
    target.bottomView = null;
    target.manageBottom = null;
    target.manageRight = null;
    target.tip = null;
    target.loadingStatus = null;
    target.etText = null;
    target.rightView = null;
    target.fl_content = null;
    target.video_content = null;
    target.shadow_view = null;
    target.img_shadow = null;
    target.tipShare = null;

    // Each anonymous listener holds the activity, so removing it breaks the view-to-activity
    // reference; the saved view reference is then dropped too.
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewRightMenu.setOnClickListener(null);
    viewRightMenu = null;
    viewRightHome.setOnClickListener(null);
    viewRightHome = null;
    viewRightBack.setOnClickListener(null);
    viewRightBack = null;
    viewRightExit.setOnClickListener(null);
    viewRightExit = null;
    viewRightSwitch.setOnClickListener(null);
    viewRightSwitch = null;
    viewRightPre.setOnClickListener(null);
    viewRightPre = null;
    viewRightNext.setOnClickListener(null);
    viewRightNext = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
