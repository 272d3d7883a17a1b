/*
 * Binds the gift_game_item layout to typed fields for its nine child views, including a
 * MyRecyclerView giftList and a RoundedImageView iconImg. inflate builds the tree from the layout
 * resource and passes it to bind. bind walks the ids in a fixed order and stops at the first one
 * not found under the root; otherwise it casts the root to LinearLayout and calls the private
 * constructor. Every field is therefore non-null and fixed for the binding's lifetime, and each
 * refers to a view in the tree itself.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.MyRecyclerView;
import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class GiftGameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout gameInfoLayout;

  @NonNull
  public final LinearLayout giftAll;

  @NonNull
  public final MyRecyclerView giftList;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final RoundedImageView iconImg;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final LinearLayout showGiftButton;

  @NonNull
  public final TextView titleTextId;

  @NonNull
  public final TextView topType;

  /**
   * Private, so instances come only from bind; it stores the ten references it receives and
   * performs no checks.
   */
  private GiftGameItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout gameInfoLayout, @NonNull LinearLayout giftAll,
      @NonNull MyRecyclerView giftList, @NonNull TextView giftNum, @NonNull RoundedImageView iconImg,
      @NonNull LinearLayout labelLayout, @NonNull LinearLayout showGiftButton,
      @NonNull TextView titleTextId, @NonNull TextView topType) {
    this.rootView = rootView;
    this.gameInfoLayout = gameInfoLayout;
    this.giftAll = giftAll;
    this.giftList = giftList;
    this.giftNum = giftNum;
    this.iconImg = iconImg;
    this.labelLayout = labelLayout;
    this.showGiftButton = showGiftButton;
    this.titleTextId = titleTextId;
    this.topType = topType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout params
    // suited to that parent while still returning the root itself.
    View root = inflater.inflate(R.layout.gift_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftGameItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.game_info_layout;
      RelativeLayout gameInfoLayout = rootView.findViewById(id);
      if (gameInfoLayout == null) {
        break missingId;
      }

      id = R.id.gift_all;
      LinearLayout giftAll = rootView.findViewById(id);
      if (giftAll == null) {
        break missingId;
      }

      id = R.id.gift_list;
      // findViewById is generic, so the type is only checked when the result is assigned. A view
      // with this id of an unrelated class fails with ClassCastException here, not with the
      // missing-view error.
      MyRecyclerView giftList = rootView.findViewById(id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = rootView.findViewById(id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.icon_img;
      RoundedImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.show_gift_button;
      LinearLayout showGiftButton = rootView.findViewById(id);
      if (showGiftButton == null) {
        break missingId;
      }

      id = R.id.title_text_id;
      TextView titleTextId = rootView.findViewById(id);
      if (titleTextId == null) {
        break missingId;
      }

      id = R.id.top_type;
      TextView topType = rootView.findViewById(id);
      if (topType == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast to LinearLayout can still
      // fail if bind was handed a tree with a different top view.
      return new GiftGameItemBinding((LinearLayout) rootView, gameInfoLayout, giftAll, giftList,
          giftNum, iconImg, labelLayout, showGiftButton, titleTextId, topType);
    }
    // Example: a tree lacking show_gift_button passes the first six checks and breaks with id
    // equal to R.id.show_gift_button. The message then carries that resource's full name, and
    // title_text_id and top_type are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
