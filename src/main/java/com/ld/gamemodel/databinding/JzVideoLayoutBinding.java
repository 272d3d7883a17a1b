/*
 * Binds the views of the jz_video_layout layout to typed final fields under a RelativeLayout root.
 * Among these views are a SeekBar, a ProgressBar and several nested Linear, Relative and Frame
 * layouts. Either inflate overload builds the tree and passes it to bind. bind looks up
 * twenty-three ids in a fixed order and throws a NullPointerException naming the first one that is
 * absent; otherwise it constructs the binding. The field playLayout is not looked up by id. It is
 * the root view itself, so it and getRoot return the same object.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class JzVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is set only by the private constructor. Its declared class is the class that bind
   * casts the view at that id to.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ImageView batteryLevel;

  @NonNull
  public final LinearLayout batteryTimeLayout;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final SeekBar bottomSeekProgress;

  @NonNull
  public final TextView clarity;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final FrameLayout loading;

  /**
   * The same object as rootView. bind assigns the root here instead of searching for an id, so
   * this field can never differ from getRoot.
   */
  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView replayText;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final LinearLayout retryLayout;

  @NonNull
  public final ImageView start;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView videoCurrentTime;

  @NonNull
  public final ImageView volume;

  /**
   * Parameters follow the field order. rootView and playLayout receive the same reference from
   * bind.
   */
  private JzVideoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ImageView batteryLevel,
      @NonNull LinearLayout batteryTimeLayout, @NonNull ProgressBar bottomProgress,
      @NonNull SeekBar bottomSeekProgress, @NonNull TextView clarity, @NonNull TextView current,
      @NonNull ImageView fullscreen, @NonNull LinearLayout layoutBottom,
      @NonNull RelativeLayout layoutTop, @NonNull FrameLayout loading,
      @NonNull RelativeLayout playLayout, @NonNull ImageView poster, @NonNull TextView replayText,
      @NonNull TextView retryBtn, @NonNull LinearLayout retryLayout, @NonNull ImageView start,
      @NonNull LinearLayout startLayout, @NonNull FrameLayout surfaceContainer,
      @NonNull TextView title, @NonNull TextView total, @NonNull TextView videoCurrentTime,
      @NonNull ImageView volume) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.batteryLevel = batteryLevel;
    this.batteryTimeLayout = batteryTimeLayout;
    this.bottomProgress = bottomProgress;
    this.bottomSeekProgress = bottomSeekProgress;
    this.clarity = clarity;
    this.current = current;
    this.fullscreen = fullscreen;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.playLayout = playLayout;
    this.poster = poster;
    this.replayText = replayText;
    this.retryBtn = retryBtn;
    this.retryLayout = retryLayout;
    this.start = start;
    this.startLayout = startLayout;
    this.surfaceContainer = surfaceContainer;
    this.title = title;
    this.total = total;
    this.videoCurrentTime = videoCurrentTime;
    this.volume = volume;
  }

  /**
   * Returns the bound RelativeLayout, the same reference that playLayout holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JzVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without letting the inflater attach, so parent only shapes the root's
   * LayoutParams. When attachToParent is true, parent must be non-null, and the root is attached
   * before bind runs its checks.
   */
  @NonNull
  public static JzVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jz_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a tree whose root is a RelativeLayout. findViewById also matches the root itself, so
   * an id carried by the root would satisfy its own lookup.
   */
  @NonNull
  public static JzVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = rootView.findViewById(id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.battery_level;
      ImageView batteryLevel = rootView.findViewById(id);
      if (batteryLevel == null) {
        break missingId;
      }

      id = R.id.battery_time_layout;
      LinearLayout batteryTimeLayout = rootView.findViewById(id);
      if (batteryTimeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      // SeekBar extends ProgressBar. So a SeekBar would pass the bottom_progress check above, but
      // a plain ProgressBar here fails the cast to SeekBar.
      id = R.id.bottom_seek_progress;
      SeekBar bottomSeekProgress = rootView.findViewById(id);
      if (bottomSeekProgress == null) {
        break missingId;
      }

      id = R.id.clarity;
      TextView clarity = rootView.findViewById(id);
      if (clarity == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast with no null check and no id lookup. A root of another class therefore
      // throws a ClassCastException here, after the first twelve lookups have passed and before
      // poster is checked.
      RelativeLayout playLayout = (RelativeLayout) rootView;

      id = R.id.poster;
      ImageView poster = rootView.findViewById(id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.replay_text;
      TextView replayText = rootView.findViewById(id);
      if (replayText == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = rootView.findViewById(id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_layout;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.video_current_time;
      TextView videoCurrentTime = rootView.findViewById(id);
      if (videoCurrentTime == null) {
        break missingId;
      }

      id = R.id.volume;
      ImageView volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // The repeated cast of rootView cannot fail here, because the same cast already succeeded
      // for playLayout.
      return new JzVideoLayoutBinding((RelativeLayout) rootView, back, backTiny, batteryLevel,
          batteryTimeLayout, bottomProgress, bottomSeekProgress, clarity, current, fullscreen,
          layoutBottom, layoutTop, loading, playLayout, poster, replayText, retryBtn, retryLayout,
          start, startLayout, surfaceContainer, title, total, videoCurrentTime, volume);
    }
    // Example: if retry_layout is absent, the lookups from back through retry_btn pass and id
    // holds R.id.retry_layout at the break. Its resource name ends the message, and start through
    // volume are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
