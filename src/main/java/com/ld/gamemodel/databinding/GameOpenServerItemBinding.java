/*
 * Holds typed references to the views of game_open_server_item: a ConstraintLayout root, an
 * ImageView and two TextViews, plus a layout_2 field. inflate builds the tree and calls bind. bind
 * finds the image and text views by id, casts the root once and passes it for both the root and
 * layout_2. A lookup that returns null raises a NullPointerException naming that id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

/**
 * A view binding class for the layout {@code game_open_server_item.xml}.
 */
@SuppressWarnings({"DuplicatedCode", "unchecked", "SameParameterValue"})
public final class GameOpenServerItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * The Img.
   */
  @NonNull public final ImageView img;

  /**
   * The Layout.
   */
  @NonNull public final ConstraintLayout layout_2;

  /**
   * The TvOpenServer.
   */
  @NonNull public final TextView tvOpenServer;

  /**
   * The TvTime.
   */
  @NonNull public final TextView tvTime;

  private GameOpenServerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView img, @NonNull ConstraintLayout layout_2, @NonNull TextView tvOpenServer,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.img = img;
    this.layout_2 = layout_2;
    this.tvOpenServer = tvOpenServer;
    this.tvTime = tvTime;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameOpenServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from a parent and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameOpenServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. It is added to parent only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.game_open_server_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameOpenServerItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, so the code after this block knows which one was
    // missing.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // This cast runs after the img check but before the text-view checks. A root that is not a
      // ConstraintLayout therefore throws ClassCastException before tvOpenServer or tvTime is
      // looked up.
      ConstraintLayout root= (ConstraintLayout) rootView;
      id = R.id.tvOpenServer;
      TextView tvOpenServer = rootView.findViewById(id);
      if (tvOpenServer == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The same root object fills both the rootView and layout_2 parameters.
      return new GameOpenServerItemBinding(root, img, root, tvOpenServer, tvTime);
    }
    // Reports the missing view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
