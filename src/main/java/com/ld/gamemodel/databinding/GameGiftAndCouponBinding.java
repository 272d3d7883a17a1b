/*
 * Binds the game_gift_and_coupon layout: a LinearLayout root holding two LinearLayout views and
 * four text views. inflate builds the tree and calls bind. bind finds the six children by id,
 * throws on the first one absent, and otherwise hands them, with the cast root, to the private
 * constructor.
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

import com.ld.gamemodel.R;

public final class GameGiftAndCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.coupon_container; layout ids here use underscores while the fields use camel
   * case, and bind maps between them.
   */
  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final TextView couponSize;

  @NonNull
  public final TextView couponTv;

  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final TextView giftSize;

  @NonNull
  public final TextView giftTv;

  /**
   * Private, so instances come only from bind after every lookup returned a view.
   */
  private GameGiftAndCouponBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout couponContainer, @NonNull TextView couponSize,
      @NonNull TextView couponTv, @NonNull LinearLayout giftContainer, @NonNull TextView giftSize,
      @NonNull TextView giftTv) {
    this.rootView = rootView;
    this.couponContainer = couponContainer;
    this.couponSize = couponSize;
    this.couponTv = couponTv;
    this.giftContainer = giftContainer;
    this.giftSize = giftSize;
    this.giftTv = giftTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameGiftAndCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameGiftAndCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; the attach step follows.
    View root = inflater.inflate(R.layout.game_gift_and_coupon, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameGiftAndCouponBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The order is coupon_container, coupon_size, coupon_tv, gift_container, gift_size, gift_tv;
    // if coupon_tv and gift_tv are both absent, the message names coupon_tv.
    missingId: {
      id = R.id.coupon_container;
      LinearLayout couponContainer = rootView.findViewById(id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.coupon_size;
      TextView couponSize = rootView.findViewById(id);
      if (couponSize == null) {
        break missingId;
      }

      id = R.id.coupon_tv;
      TextView couponTv = rootView.findViewById(id);
      if (couponTv == null) {
        break missingId;
      }

      id = R.id.gift_container;
      LinearLayout giftContainer = rootView.findViewById(id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.gift_size;
      TextView giftSize = rootView.findViewById(id);
      if (giftSize == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = rootView.findViewById(id);
      if (giftTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new GameGiftAndCouponBinding((LinearLayout) rootView, couponContainer, couponSize,
          couponTv, giftContainer, giftSize, giftTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
