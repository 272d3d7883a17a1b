/*
 * Gives typed access to the views of activity_game_detail; the included top panel gets a binding
 * of its own. inflate hands the unattached root to bind. bind looks each required id up in turn,
 * wraps the view found for topView with ViewGameTopBinding.bind before going on, and builds the
 * binding once all seven are present. A missing view stops the lookup with a NullPointerException
 * that names its resource.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.gamemodel.R;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;

/**
 * Binding for activity_game_detail: the pager of the detail tabs under a title bar with back, tabs and share,
 * and the game's top panel with its dimmed background over them.
 */
public final class ActivityGameDetailBinding implements ViewBinding {
  /**
   * The root, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * A nested binding rather than a view; its root is the view with id topView.
   */
  @NonNull
  public final ViewGameTopBinding topView;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityGameDetailBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull ImageView imageBack, @NonNull ImageView imageMore, @NonNull LinearLayout llTitle,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewGameTopBinding topView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.imageBack = imageBack;
    this.imageMore = imageMore;
    this.llTitle = llTitle;
    this.magicIndicator = magicIndicator;
    this.topView = topView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, never by the inflater, so parent must be
    // non-null when it is true.
    View root = inflater.inflate(R.layout.activity_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, leaving id set to the missing view's id
    // for the message below.
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageMore;
      ImageView imageMore = rootView.findViewById(id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      // Wraps the included view in its own binding before viewPager is looked up. A missing
      // topView breaks out above and never reaches this call.
      ViewGameTopBinding binding_topView = ViewGameTopBinding.bind(topView);

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGameDetailBinding((FrameLayout) rootView, bgView, imageBack, imageMore,
          llTitle, magicIndicator, binding_topView, viewPager);
    }
    // Turns the failed id into its full resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
