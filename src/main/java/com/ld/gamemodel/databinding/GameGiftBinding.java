/*
 * Binds the game_gift layout, a LinearLayout root with two ConstraintLayout views, two text views
 * and a plain View. inflate builds the tree and calls bind. bind casts the root, then finds the
 * five children by id in field order and throws naming the first one absent. The root is held both
 * as rootView and as layout.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class GameGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child found by id; it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ConstraintLayout layoutCoupon;

  @NonNull
  public final ConstraintLayout layoutGift;

  @NonNull
  public final TextView tvCouponsSize;

  @NonNull
  public final TextView tvPageSize;

  /**
   * Held as a plain View, so callers get no type-specific methods, and a view of any class with
   * this id satisfies the lookup.
   */
  @NonNull
  public final View view;

  private GameGiftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ConstraintLayout layoutCoupon, @NonNull ConstraintLayout layoutGift,
      @NonNull TextView tvCouponsSize, @NonNull TextView tvPageSize, @NonNull View view) {
    this.rootView = rootView;
    this.layout = layout;
    this.layoutCoupon = layoutCoupon;
    this.layoutGift = layoutGift;
    this.tvCouponsSize = tvCouponsSize;
    this.tvPageSize = tvPageSize;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_gift, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameGiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here. The first break comes after id is assigned below, so id is set on
      // every path that reaches the error message.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.layoutCoupon;
      ConstraintLayout layoutCoupon = rootView.findViewById(id);
      if (layoutCoupon == null) {
        break missingId;
      }

      id = R.id.layoutGift;
      ConstraintLayout layoutGift = rootView.findViewById(id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.tvCouponsSize;
      TextView tvCouponsSize = rootView.findViewById(id);
      if (tvCouponsSize == null) {
        break missingId;
      }

      id = R.id.tvPageSize;
      TextView tvPageSize = rootView.findViewById(id);
      if (tvPageSize == null) {
        break missingId;
      }

      // A lookup for any View type; only the view's absence, not its class, can fail here.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layout, which are the same object.
      return new GameGiftBinding((LinearLayout) rootView, layout, layoutCoupon, layoutGift,
          tvCouponsSize, tvPageSize, view);
    }
    // Reached only through a break, with id holding the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
