/*
 * Binds the game_big_event layout: an RLinearLayout root holding a RecyclerView and two text
 * views. inflate builds the tree and calls bind. bind finds rv, title and tvTitle in that order
 * and either builds the binding or throws naming the first id it could not find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class GameBigEventBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * An RTextView from the same widget library as the root, kept separate from the plain TextView
   * tvTitle.
   */
  @NonNull
  public final RTextView title;

  @NonNull
  public final TextView tvTitle;

  private GameBigEventBinding(@NonNull RLinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull RTextView title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rv = rv;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBigEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBigEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, provides layout params only; attaching happens below, before bind
    // runs.
    View root = inflater.inflate(R.layout.game_big_event, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBigEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // If title is absent, rv has already been found but is discarded, and the error names title.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      RTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not an RLinearLayout fails with
      // ClassCastException only after all three lookups succeed.
      return new GameBigEventBinding((RLinearLayout) rootView, rv, title, tvTitle);
    }
    // Reached only through a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
