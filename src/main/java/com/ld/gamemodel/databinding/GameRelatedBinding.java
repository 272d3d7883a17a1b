/*
 * Holds typed references to the views of game_related: an RLinearLayout root, a CusRecyclerView
 * and a title TextView. inflate builds the view tree and calls bind. bind looks up both children
 * by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.CusRecyclerView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;

/**
 * A view binding class for the layout {@code game_related.xml}.
 */
@SuppressWarnings({"DuplicatedCode", "unchecked", "SameParameterValue"})
public final class GameRelatedBinding implements ViewBinding {
  @NonNull private final RLinearLayout rootView;

  /**
   * The Rv.
   */
  @NonNull public final CusRecyclerView rv;

  /**
   * The TvTitle.
   */
  @NonNull public final TextView tvTitle;

  private GameRelatedBinding(@NonNull RLinearLayout rootView, @NonNull CusRecyclerView rv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not resolved into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. Attaching happens only if
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.game_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRelatedBinding bind(@NonNull View rootView) {
    int id;
    // rv is checked before tvTitle, so if both are missing the message names rv.
    missingId: {
      id = R.id.rv;
      CusRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be an RLinearLayout, otherwise this cast throws ClassCastException.
      return new GameRelatedBinding((RLinearLayout) rootView, rv, tvTitle);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
