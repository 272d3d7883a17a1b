/*
 * Binds the game_item_item_game layout. The inflate methods build the view tree and pass its root
 * to bind. bind finds the FlowTagLayout, ImageView and TextView children by id and stores them in
 * final fields, together with the root cast to LinearLayout. A binding object only holds view
 * references, and callers reach the views through its fields and getRoot.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.zhy.view.ld_flowlayout.FlowTagLayout;

public final class GameItemItemGameBinding implements ViewBinding {
  /**
   * The view given to bind, which getRoot returns. It must be a LinearLayout, or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowTagLayout ftl;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvName;

  private GameItemItemGameBinding(@NonNull LinearLayout rootView, @NonNull FlowTagLayout ftl,
      @NonNull ImageView image, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ftl = ftl;
    this.image = image;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // params here. Attaching is left to the addView below. If attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.game_item_item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemItemGameBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    // Ids are checked in the order ftl, image, tvName, and the first one not found under rootView
    // is reported. For example, if image and tvName are both absent, the message names image.
    missingId: {
      id = R.id.ftl;
      FlowTagLayout ftl = rootView.findViewById(id);
      if (ftl == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new GameItemItemGameBinding((LinearLayout) rootView, ftl, image, tvName);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
