/*
 * Binds the item_search_recommend_title layout, a FrameLayout root holding two image views and a
 * SkewTextView, to final fields. inflate creates the tree and passes its root to bind, which looks
 * up the three children by ID in order and builds the binding only when all three are found.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ld.phonestore.widget.SkewTextView;

public final class ItemSearchRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final SkewTextView title;

  private ItemSearchRecommendTitleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView leftImg, @NonNull ImageView rightImg, @NonNull SkewTextView title) {
    this.rootView = rootView;
    this.leftImg = leftImg;
    this.rightImg = rightImg;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed here is always false; attaching happens below, so the inflater returns the
    // root and not the parent.
    View root = inflater.inflate(R.layout.item_search_recommend_title, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecommendTitleBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, report its ID.
    int id;
    missingId: {
      id = R.id.leftImg;
      ImageView leftImg = (ImageView) rootView.findViewById(id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.rightImg;
      ImageView rightImg = (ImageView) rootView.findViewById(id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.title;
      // Throws ClassCastException if the view with this ID is not a SkewTextView.
      SkewTextView title = (SkewTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemSearchRecommendTitleBinding((FrameLayout) rootView, leftImg, rightImg, title);
    }
    // Reached only through a break, so id names the first of leftImg, rightImg and title that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
