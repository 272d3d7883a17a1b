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

/**
 * Use the {@link #inflate} or
 * {@link #bind} methods included in this generated class instead.
 *
 * <p>This class was generated from one or more layouts. Please refer to these layouts when making
 * changes:
 * <ul>
 *   <li>{@code game_gift_or_coupon}
 * </ul>
 */
public final class GameGiftOrCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLl;

  @NonNull
  public final TextView gameTv;

  @NonNull
  public final ImageView image;

  private GameGiftOrCouponBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLl,
      @NonNull TextView gameTv, @NonNull ImageView image) {
    this.rootView = rootView;
    this.containerLl = containerLl;
    this.gameTv = gameTv;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameGiftOrCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not applied until a parent
    // assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameGiftOrCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it; attaching always happens separately below.
    View root = inflater.inflate(R.layout.game_gift_or_coupon, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameGiftOrCouponBinding bind(@NonNull View rootView) {
    // Any missing child view ends the block with its id for the error message.
    int id;
    // Views are looked up in field order, so the error names the first id that is absent from the
    // tree.
    missingId: {
      id = R.id.container_ll;
      LinearLayout containerLl = rootView.findViewById(id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.game_tv;
      TextView gameTv = rootView.findViewById(id);
      if (gameTv == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException if the view passed in
      // is not a LinearLayout.
      return new GameGiftOrCouponBinding((LinearLayout) rootView, containerLl, gameTv, image);
    }
    // The id is turned back into its resource name so the exception message reads as a name, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
