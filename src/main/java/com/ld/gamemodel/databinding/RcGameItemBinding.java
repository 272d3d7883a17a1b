/*
 * Binds the rc_game_item layout, a LinearLayout holding a BlueDownloadButton, an ImageView and a
 * TextView. inflate builds the layout, optionally attaches it, and calls bind. bind resolves the
 * three children by id before calling the private constructor. A lookup that returns null ends
 * binding with a NullPointerException carrying the resource name of that id.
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

import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;

public final class RcGameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom widget from com.ld.game.widget; bind only checks that a view of this id exists under
   * the root.
   */
  @NonNull
  public final BlueDownloadButton blueDownloadButton;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final TextView gameName;

  private RcGameItemBinding(@NonNull LinearLayout rootView,
      @NonNull BlueDownloadButton blueDownloadButton, @NonNull ImageView gameImage,
      @NonNull TextView gameName) {
    this.rootView = rootView;
    this.blueDownloadButton = blueDownloadButton;
    this.gameImage = gameImage;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters are taken from parent when it is non-null, while attaching is left to the
    // next lines.
    View root = inflater.inflate(R.layout.rc_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcGameItemBinding bind(@NonNull View rootView) {
    // Each step assigns the id it is about to search for, so the value at the break is the missing
    // one.
    int id;
    missingId: {
      id = R.id.blueDownloadButton;
      BlueDownloadButton blueDownloadButton = rootView.findViewById(id);
      if (blueDownloadButton == null) {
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

      return new RcGameItemBinding((LinearLayout) rootView, blueDownloadButton, gameImage,
          gameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
