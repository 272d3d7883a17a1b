/*
 * Binds the game_dynamic layout, an RConstraintLayout root with an image, a CusRecyclerView and
 * two text views. inflate builds the tree and hands its root to bind. bind finds imageMore, rv,
 * tvMore and tvTitle in that order. On success it builds the binding with the cast root; otherwise
 * it throws naming the first id not found.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.CusRecyclerView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RConstraintLayout;

public final class GameDynamicBinding implements ViewBinding {
  @NonNull
  private final RConstraintLayout rootView;

  @NonNull
  public final ImageView imageMore;

  /**
   * Typed as CusRecyclerView, so the view with id rv in game_dynamic must be that class or a
   * subclass.
   */
  @NonNull
  public final CusRecyclerView rv;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private GameDynamicBinding(@NonNull RConstraintLayout rootView, @NonNull ImageView imageMore,
      @NonNull CusRecyclerView rv, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageMore = imageMore;
    this.rv = rv;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching, when asked for, happens below before bind
    // runs.
    View root = inflater.inflate(R.layout.game_dynamic, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDynamicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // If imageMore is absent, no further lookup runs, so the message names imageMore even when
    // other views are absent too.
    missingId: {
      id = R.id.imageMore;
      ImageView imageMore = rootView.findViewById(id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.rv;
      CusRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not an RConstraintLayout.
      return new GameDynamicBinding((RConstraintLayout) rootView, imageMore, rv, tvMore, tvTitle);
    }
    // Reached only through a break, with id holding the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
