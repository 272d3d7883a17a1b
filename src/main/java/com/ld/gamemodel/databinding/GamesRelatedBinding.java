/*
 * Binds the games_related layout to typed fields: a GridLayout gameContainer, a TextView titleTv
 * and lin. bind looks up the two child ids, throws with the first missing id's name, and otherwise
 * builds the binding through the private constructor. inflate reaches bind by creating the tree
 * first.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class GamesRelatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout gameContainer;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final TextView titleTv;

  private GamesRelatedBinding(@NonNull LinearLayout rootView, @NonNull GridLayout gameContainer,
      @NonNull LinearLayout lin, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.gameContainer = gameContainer;
    this.lin = lin;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamesRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamesRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. When attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.games_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamesRelatedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.game_container;
      GridLayout gameContainer = rootView.findViewById(id);
      if (gameContainer == null) {
        break missingId;
      }

      // lin is not looked up. It is the root view itself cast to LinearLayout, so it cannot be
      // missing and is the same object getRoot returns; a root of another type fails here with
      // ClassCastException.
      LinearLayout lin = (LinearLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new GamesRelatedBinding((LinearLayout) rootView, gameContainer, lin, titleTv);
    }
    // Example: a tree lacking game_container breaks at once with id equal to R.id.game_container,
    // and title_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
