/*
 * Binds the view_game_top layout, whose root is a LinearLayout holding a GamePanel. Both inflate
 * overloads inflate the layout detached and then bind the new root; attaching is done separately
 * with addView.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.GamePanel;
import com.ld.gamemodel.R;

public final class ViewGameTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GamePanel gamePanel;

  @NonNull
  public final LinearLayout layout_2;

  private ViewGameTopBinding(@NonNull LinearLayout rootView, @NonNull GamePanel gamePanel,
      @NonNull LinearLayout layout_2) {
    this.rootView = rootView;
    this.gamePanel = gamePanel;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; parent only
    // supplies layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_game_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gamePanel;
      GamePanel gamePanel = rootView.findViewById(id);
      if (gamePanel == null) {
        break missingId;
      }

      // layout_2 is the root itself, so getRoot and layout_2 return the same view; the cast fails
      // if the root is not a LinearLayout.
      LinearLayout layout_2 = (LinearLayout) rootView;

      return new ViewGameTopBinding((LinearLayout) rootView, gamePanel, layout_2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
