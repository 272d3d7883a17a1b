/*
 * Binds the item_pc_game_search_item layout, whose root is a ConstraintLayout, to eleven typed
 * fields, ten of them found by id. inflate inflates detached, optionally adds the root to parent
 * and calls bind. bind checks each required view in a fixed order inside a labelled block, and one
 * missing id skips construction and throws a NullPointerException naming that resource. The item
 * field is the root itself, so it needs no lookup and can never be the missing id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.PcGameButton;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public final class ItemPcGameSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RConstraintLayout clDiscount;

  @NonNull
  public final RImageView imageGame;

  @NonNull
  public final ConstraintLayout item;

  /**
   * line is typed as a bare View, so any view class in the layout with that id satisfies the
   * lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final PcGameButton tvBtn;

  @NonNull
  public final RTextView tvDisCount;

  @NonNull
  public final TextView tvDisCount2;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final RTextView tvOrigin2;

  private ItemPcGameSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RConstraintLayout clDiscount, @NonNull RImageView imageGame,
      @NonNull ConstraintLayout item, @NonNull View line, @NonNull PcGameButton tvBtn,
      @NonNull RTextView tvDisCount, @NonNull TextView tvDisCount2, @NonNull TextView tvGameName,
      @NonNull TextView tvLabel, @NonNull TextView tvOrigin, @NonNull RTextView tvOrigin2) {
    this.rootView = rootView;
    this.clDiscount = clDiscount;
    this.imageGame = imageGame;
    this.item = item;
    this.line = line;
    this.tvBtn = tvBtn;
    this.tvDisCount = tvDisCount;
    this.tvDisCount2 = tvDisCount2;
    this.tvGameName = tvGameName;
    this.tvLabel = tvLabel;
    this.tvOrigin = tvOrigin;
    this.tvOrigin2 = tvOrigin2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPcGameSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPcGameSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which keeps the returned root the item view itself. Attaching is
    // left to the explicit addView.
    View root = inflater.inflate(R.layout.item_pc_game_search_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPcGameSearchItemBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after a break it identifies exactly the absent
    // view.
    int id;
    // Lookup order is clDiscount, imageGame, line, tvBtn, tvDisCount, tvDisCount2, tvGameName,
    // tvLabel, tvOrigin, tvOrigin2. When several are missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.clDiscount;
      RConstraintLayout clDiscount = rootView.findViewById(id);
      if (clDiscount == null) {
        break missingId;
      }

      id = R.id.imageGame;
      RImageView imageGame = rootView.findViewById(id);
      if (imageGame == null) {
        break missingId;
      }

      // Taking item from the root by cast means a non-ConstraintLayout root throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      // The view with id tvBtn must be a PcGameButton, so changing its class in the layout causes
      // a ClassCastException rather than the missing-view error.
      PcGameButton tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvDisCount;
      // tvDisCount and tvOrigin2 must be RTextView, while tvDisCount2 and tvOrigin only need to be
      // TextView. Swapping the view types in the layout breaks these assignments.
      RTextView tvDisCount = rootView.findViewById(id);
      if (tvDisCount == null) {
        break missingId;
      }

      id = R.id.tvDisCount2;
      TextView tvDisCount2 = rootView.findViewById(id);
      if (tvDisCount2 == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = rootView.findViewById(id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvOrigin2;
      RTextView tvOrigin2 = rootView.findViewById(id);
      if (tvOrigin2 == null) {
        break missingId;
      }

      // The root object is passed as both rootView and item, so getRoot() and item return the same
      // view.
      return new ItemPcGameSearchItemBinding((ConstraintLayout) rootView, clDiscount, imageGame,
          item, line, tvBtn, tvDisCount, tvDisCount2, tvGameName, tvLabel, tvOrigin, tvOrigin2);
    }
    // getResourceName resolves the failing int id to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
