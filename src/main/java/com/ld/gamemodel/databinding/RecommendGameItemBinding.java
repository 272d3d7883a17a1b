/*
 * Binds the recommend_game_item layout, a FrameLayout root containing an RvInCoordinator with id
 * content_rc. inflate builds the tree and defers to bind, which looks up that single child. If it
 * is absent, bind throws a NullPointerException carrying the resource name of content_rc.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.RvInCoordinator;
import com.ld.gamemodel.R;

public final class RecommendGameItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RvInCoordinator contentRc;

  private RecommendGameItemBinding(@NonNull FrameLayout rootView,
      @NonNull RvInCoordinator contentRc) {
    this.rootView = rootView;
    this.contentRc = contentRc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached from any parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still supplies layout parameters, while attachment is done by hand below.
    View root = inflater.inflate(R.layout.recommend_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendGameItemBinding bind(@NonNull View rootView) {
    int id = R.id.content_rc;
    RvInCoordinator contentRc = rootView.findViewById(id);
    if (contentRc == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the layout root to be a FrameLayout; any other root type fails with
    // ClassCastException.
    return new RecommendGameItemBinding((FrameLayout) rootView, contentRc);
  }
}
