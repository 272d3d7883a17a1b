/*
 * Binds the games_item layout, whose LinearLayout root holds containerLl, gameImage and gameName,
 * to typed final fields. inflate creates the tree and delegates to bind. bind looks up the three
 * ids in order and builds the binding only when all are found; otherwise it throws with the name
 * of the first missing id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class GamesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLl;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final TextView gameName;

  private GamesItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLl,
      @NonNull ImageView gameImage, @NonNull TextView gameName) {
    this.rootView = rootView;
    this.containerLl = containerLl;
    this.gameImage = gameImage;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. Attaching
    // is done afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.games_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamesItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.container_ll;
      LinearLayout containerLl = rootView.findViewById(id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.game_image;
      ImageView gameImage = rootView.findViewById(id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = rootView.findViewById(id);
      if (gameName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a tree whose
      // top view is another type.
      return new GamesItemBinding((LinearLayout) rootView, containerLl, gameImage, gameName);
    }
    // Reached only through a break. For example, a tree missing game_image leaves id at
    // R.id.game_image, and the message names that id even if game_name is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
