/*
 * Binds the game_bespeak layout, whose root is an RLinearLayout, to typed fields. The inflate
 * overloads build the tree and pass its root to bind. bind looks up six children by id in a fixed
 * order and throws on the first one that is absent. Otherwise it passes them, with the cast root,
 * to the private constructor.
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
import com.ruffian.library.widget.RLinearLayout;

public final class GameBespeakBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final ImageView imageGreet;

  @NonNull
  public final RLinearLayout llSubscribe;

  /**
   * Typed as CusRecyclerView, so the view with id rv must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CusRecyclerView rv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private GameBespeakBinding(@NonNull RLinearLayout rootView, @NonNull ImageView imageGift,
      @NonNull ImageView imageGreet, @NonNull RLinearLayout llSubscribe,
      @NonNull CusRecyclerView rv, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageGift = imageGift;
    this.imageGreet = imageGreet;
    this.llSubscribe = llSubscribe;
    this.rv = rv;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBespeakBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBespeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if asked for, happens below before
    // bind runs.
    View root = inflater.inflate(R.layout.game_bespeak, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBespeakBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run imageGift, imageGreet, llSubscribe, rv, tvContent, tvTitle. If both rv and
    // tvTitle are absent, id still holds rv's id when the block is left, so the message names rv.
    missingId: {
      id = R.id.imageGift;
      ImageView imageGift = rootView.findViewById(id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.imageGreet;
      ImageView imageGreet = rootView.findViewById(id);
      if (imageGreet == null) {
        break missingId;
      }

      id = R.id.llSubscribe;
      RLinearLayout llSubscribe = rootView.findViewById(id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.rv;
      CusRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RLinearLayout here, so a root of another type throws
      // ClassCastException even after all six views were found.
      return new GameBespeakBinding((RLinearLayout) rootView, imageGift, imageGreet, llSubscribe,
          rv, tvContent, tvTitle);
    }
    // Reached only through a break, with id holding the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
