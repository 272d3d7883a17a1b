/*
 * Binds the game_list_item layout. It looks up nineteen child views under a LinearLayout root and
 * exposes them as public final fields, among them a BlueDownloadButton, several LinearLayout
 * containers, TextViews and ImageViews. inflate builds the tree and calls bind, and bind either
 * returns a binding with every field filled or throws. Callers then read and change the views
 * through the fields, with no further lookups.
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

import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;

public final class GameListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout couponLl;

  @NonNull
  public final TextView couponNum;

  /**
   * Typed as BlueDownloadButton, so the assignment in bind throws ClassCastException if the view
   * under download_button is any other class.
   */
  @NonNull
  public final BlueDownloadButton downloadButton;

  @NonNull
  public final LinearLayout downloadLl;

  @NonNull
  public final TextView downloadNum;

  @NonNull
  public final TextView gameSize;

  @NonNull
  public final LinearLayout giftAll;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final LinearLayout sizeLl;

  @NonNull
  public final ImageView sortImg;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final TextView titleTextId;

  @NonNull
  public final TextView topType;

  /**
   * view and view2 are typed only as View, so any widget with those ids satisfies bind.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private GameListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout couponLl,
      @NonNull TextView couponNum, @NonNull BlueDownloadButton downloadButton,
      @NonNull LinearLayout downloadLl, @NonNull TextView downloadNum,
      @NonNull TextView gameSize, @NonNull LinearLayout giftAll, @NonNull TextView giftNum,
      @NonNull ImageView iconImg, @NonNull LinearLayout labelLayout, @NonNull TextView labelTv,
      @NonNull TextView orderNum, @NonNull LinearLayout sizeLl, @NonNull ImageView sortImg,
      @NonNull TextView sortText, @NonNull TextView titleTextId, @NonNull TextView topType,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.couponLl = couponLl;
    this.couponNum = couponNum;
    this.downloadButton = downloadButton;
    this.downloadLl = downloadLl;
    this.downloadNum = downloadNum;
    this.gameSize = gameSize;
    this.giftAll = giftAll;
    this.giftNum = giftNum;
    this.iconImg = iconImg;
    this.labelLayout = labelLayout;
    this.labelTv = labelTv;
    this.orderNum = orderNum;
    this.sizeLl = sizeLl;
    this.sortImg = sortImg;
    this.sortText = sortText;
    this.titleTextId = titleTextId;
    this.topType = topType;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached only by the addView below. attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.game_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    // Lookups run in field-name order from couponLl to view2, and the first missing id is the one
    // reported. For example, with both gift_num and coupon_ll absent, the message names coupon_ll.
    missingId: {
      id = R.id.coupon_ll;
      // Each findViewById result is cast to the declared type on assignment, so a view of the
      // wrong class under a correct id throws ClassCastException rather than reaching the null
      // check.
      LinearLayout couponLl = rootView.findViewById(id);
      if (couponLl == null) {
        break missingId;
      }

      id = R.id.coupon_num;
      TextView couponNum = rootView.findViewById(id);
      if (couponNum == null) {
        break missingId;
      }

      id = R.id.download_button;
      BlueDownloadButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_ll;
      LinearLayout downloadLl = rootView.findViewById(id);
      if (downloadLl == null) {
        break missingId;
      }

      id = R.id.download_num;
      TextView downloadNum = rootView.findViewById(id);
      if (downloadNum == null) {
        break missingId;
      }

      id = R.id.game_size;
      TextView gameSize = rootView.findViewById(id);
      if (gameSize == null) {
        break missingId;
      }

      id = R.id.gift_all;
      LinearLayout giftAll = rootView.findViewById(id);
      if (giftAll == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = rootView.findViewById(id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.label_tv;
      TextView labelTv = rootView.findViewById(id);
      if (labelTv == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.size_ll;
      LinearLayout sizeLl = rootView.findViewById(id);
      if (sizeLl == null) {
        break missingId;
      }

      id = R.id.sort_img;
      ImageView sortImg = rootView.findViewById(id);
      if (sortImg == null) {
        break missingId;
      }

      id = R.id.sort_text;
      TextView sortText = rootView.findViewById(id);
      if (sortText == null) {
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type
      // (couponNum, downloadNum and gameSize are all TextView), so swapping two of them still
      // compiles but wires the wrong views.
      return new GameListItemBinding((LinearLayout) rootView, couponLl, couponNum, downloadButton,
          downloadLl, downloadNum, gameSize, giftAll, giftNum, iconImg, labelLayout, labelTv,
          orderNum, sizeLl, sortImg, sortText, titleTextId, topType, view, view2);
    }
    // Reached only through a break, when id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
