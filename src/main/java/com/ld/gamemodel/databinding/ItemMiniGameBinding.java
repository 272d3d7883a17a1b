/*
 * Binds the item_mini_game layout, whose root is a LinearLayout, to a horizontally nesting
 * RecyclerView and a text view. inflate inflates detached, optionally adds the root to parent,
 * then calls bind. bind requires rv first and then tvMore. Either lookup failing stops the search
 * and throws a NullPointerException naming the missing id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.HorizontallyNestRecyclerView;
import com.ld.gamemodel.R;

public final class ItemMiniGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontallyNestRecyclerView rv;

  @NonNull
  public final TextView tvMore;

  private ItemMiniGameBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontallyNestRecyclerView rv, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value even when a parent is given,
    // and the parent's layout params are still applied.
    View root = inflater.inflate(R.layout.item_mini_game, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniGameBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the error names rv's id if both views are missing.
    int id;
    missingId: {
      id = R.id.rv;
      // The found view must actually be a HorizontallyNestRecyclerView, otherwise the assignment
      // throws ClassCastException instead of the missing-view error.
      HorizontallyNestRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root cast needs a LinearLayout root.
      return new ItemMiniGameBinding((LinearLayout) rootView, rv, tvMore);
    }
    // The message uses the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
