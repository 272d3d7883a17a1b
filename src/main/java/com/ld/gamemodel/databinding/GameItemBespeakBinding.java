/*
 * Wraps an inflated game_item_bespeak view tree in one object whose final fields point directly at
 * its child views, so callers look each view up only once. Both inflate overloads end in bind,
 * which searches the root for seven child ids in a fixed order and returns a holder only when all
 * seven are found. bind can also be handed a root that was inflated elsewhere. A holder never
 * changes after construction and stays tied to the one tree it was built from.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;

/**
 * Use the {@link #inflate} or
 * {@link #bind} methods included in this generated class instead.
 *
 * <p>This class was generated from one or more layouts. Please refer to these layouts when making
 * changes:
 * <ul>
 *   <li>{@code game_item_bespeak}
 * </ul>
 */
public final class GameItemBespeakBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to LinearLayout; getRoot hands back this
   * reference on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final RLinearLayout llGift;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvContent;

  private GameItemBespeakBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl,
      @NonNull FrameLayout flProgress, @NonNull ImageView image, @NonNull ImageView imageGift,
      @NonNull RLinearLayout llGift, @NonNull TextView tv, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.fl = fl;
    this.flProgress = flProgress;
    this.image = image;
    this.imageGift = imageGift;
    this.llGift = llGift;
    this.tv = tv;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemBespeakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemBespeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root instead
    // of the parent, which is what bind needs. The parent still lets the inflater give the root
    // LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.game_item_bespeak, parent, false);
    // A true flag needs a non-null parent, because addView on a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemBespeakBinding bind(@NonNull View rootView) {
    // Any missing child view ends the block with its id for the error message.
    int id;
    // Lookups run in field order, so when several views are absent the message names the first
    // one. For example, without both imageGift and tv it reports imageGift.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.flProgress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageGift;
      ImageView imageGift = rootView.findViewById(id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.llGift;
      RLinearLayout llGift = rootView.findViewById(id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast comes only after all seven lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new GameItemBespeakBinding((LinearLayout) rootView, fl, flProgress, image, imageGift,
          llGift, tv, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
