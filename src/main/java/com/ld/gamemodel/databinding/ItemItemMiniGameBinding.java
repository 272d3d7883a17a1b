/*
 * Binds the item_item_mini_game layout, whose root is a LinearLayout, to four required views: an
 * ImageView, a RoundedImageView and two text views. inflate inflates detached, adds the root to
 * the parent only when asked, and delegates to bind. bind looks the views up in field order inside
 * a labelled block, and the first missing id skips construction and produces a
 * NullPointerException naming that resource.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemItemMiniGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageGame;

  @NonNull
  public final RoundedImageView imageWechat;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvName;

  private ItemItemMiniGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageGame,
      @NonNull RoundedImageView imageWechat, @NonNull TextView tvBtn, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageGame = imageGame;
    this.imageWechat = imageWechat;
    this.tvBtn = tvBtn;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemMiniGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemMiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the item view itself. Any attaching is
    // done through the explicit addView below.
    View root = inflater.inflate(R.layout.item_item_mini_game, parent, false);
    if (attachToParent) {
      // Adding the root before bind means a missing view throws after the root is already in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemMiniGameBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup for the error message after the block.
    int id;
    missingId: {
      id = R.id.imageGame;
      // imageGame is typed as a plain ImageView here, while other bindings in this package use
      // RImageView for views with the same id.
      ImageView imageGame = rootView.findViewById(id);
      if (imageGame == null) {
        break missingId;
      }

      id = R.id.imageWechat;
      // The assignment compiles for any View subclass, but the type the layout gives this view
      // must be a RoundedImageView or the assignment throws ClassCastException.
      RoundedImageView imageWechat = rootView.findViewById(id);
      if (imageWechat == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ItemItemMiniGameBinding((LinearLayout) rootView, imageGame, imageWechat, tvBtn,
          tvName);
    }
    // Only reached through a break, so id is the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
