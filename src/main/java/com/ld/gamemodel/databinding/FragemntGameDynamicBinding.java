/*
 * Binds the game dynamic screen layout, a LinearLayout root, to its game panel, tab container and
 * ViewPager2. inflate loads the layout and hands it to bind. bind checks the three ids in order
 * and builds the instance only when every one is present.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.game.widget.GamePanel;
import com.ld.gamemodel.R;

public final class FragemntGameDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GamePanel gamePanel;

  @NonNull
  public final LinearLayout llTabContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private FragemntGameDynamicBinding(@NonNull LinearLayout rootView,
      @NonNull GamePanel gamePanel, @NonNull LinearLayout llTabContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.gamePanel = gamePanel;
    this.llTabContainer = llTabContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntGameDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntGameDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; when attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragemnt_game_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntGameDynamicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // Lookup order is gamePanel, llTabContainer, viewPager; with both the tab container and the
    // pager absent, only llTabContainer is named because the first break ends the search.
    missingId: {
      id = R.id.gamePanel;
      GamePanel gamePanel = rootView.findViewById(id);
      if (gamePanel == null) {
        break missingId;
      }

      id = R.id.llTabContainer;
      LinearLayout llTabContainer = rootView.findViewById(id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to LinearLayout means bind accepts only a tree whose top view is that type.
      return new FragemntGameDynamicBinding((LinearLayout) rootView, gamePanel, llTabContainer,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
