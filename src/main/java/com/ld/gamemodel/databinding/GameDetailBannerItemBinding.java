/*
 * Binds the game_detail_banner_item layout, whose FrameLayout root holds two RoundedImageView
 * views and a JzVideoView. inflate builds the tree and calls bind. bind finds image, long_image
 * and video_view by id and fails on the first one that is absent. The root serves both as rootView
 * and as imageFl.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.JzVideoView;
import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class GameDetailBannerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView image;

  /**
   * The root view itself, not a child found by id; it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout imageFl;

  @NonNull
  public final RoundedImageView longImage;

  /**
   * Looked up by R.id.video_view, so renaming that id in the layout requires changing bind.
   */
  @NonNull
  public final JzVideoView videoView;

  private GameDetailBannerItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView image, @NonNull FrameLayout imageFl,
      @NonNull RoundedImageView longImage, @NonNull JzVideoView videoView) {
    this.rootView = rootView;
    this.image = image;
    this.imageFl = imageFl;
    this.longImage = longImage;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDetailBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_detail_banner_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetailBannerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // If image is found but long_image is absent, the break leaves id at long_image and the
    // message names it.
    missingId: {
      id = R.id.image;
      RoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so a root that is not a FrameLayout throws
      // ClassCastException here, before long_image is checked.
      FrameLayout imageFl = (FrameLayout) rootView;

      id = R.id.long_image;
      RoundedImageView longImage = rootView.findViewById(id);
      if (longImage == null) {
        break missingId;
      }

      id = R.id.video_view;
      JzVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new GameDetailBannerItemBinding((FrameLayout) rootView, image, imageFl, longImage,
          videoView);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
