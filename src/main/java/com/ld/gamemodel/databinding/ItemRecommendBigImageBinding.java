/*
 * Binds the item_recommend_big_image layout, whose root is a FrameLayout, to one RImageView and
 * two text views. inflate inflates detached, adds the root to parent only when asked, and returns
 * bind(root). bind looks up image, image_content and image_title in that order. The first that
 * returns null breaks out to a NullPointerException naming its resource id, so an instance exists
 * only when all three are present.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RImageView;

public final class ItemRecommendBigImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RImageView image;

  /**
   * Holds the view with id image_content, since the snake_case ids map to camelCase fields.
   */
  @NonNull
  public final TextView imageContent;

  @NonNull
  public final TextView imageTitle;

  private ItemRecommendBigImageBinding(@NonNull FrameLayout rootView, @NonNull RImageView image,
      @NonNull TextView imageContent, @NonNull TextView imageTitle) {
    this.rootView = rootView;
    this.image = image;
    this.imageContent = imageContent;
    this.imageTitle = imageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is deferred to addView so the return value
    // stays the inflated root.
    View root = inflater.inflate(R.layout.item_recommend_big_image, parent, false);
    if (attachToParent) {
      // This addView needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendBigImageBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the throw after the block names the one that was missing.
    int id;
    missingId: {
      id = R.id.image;
      RImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The lookup uses the snake_case resource id, so renaming it in the layout must be matched
      // here.
      id = R.id.image_content;
      TextView imageContent = rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = rootView.findViewById(id);
      if (imageTitle == null) {
        break missingId;
      }

      // The root cast needs a FrameLayout at the top of the layout, and throws ClassCastException
      // otherwise.
      return new ItemRecommendBigImageBinding((FrameLayout) rootView, image, imageContent,
          imageTitle);
    }
    // Only reached by a break, and the message carries the full resource name of the missing
    // view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
