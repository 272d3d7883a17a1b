/*
 * Declares the data-binding holder for a game list item in main_page_category_game_item. It gives
 * typed access to the item's image, title, gift, coupon, download and size rows, their counters,
 * the label, two plain views and the download button. Instances come from static inflate and bind
 * overloads, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's
 * ID. The non-deprecated forms supply DataBindingUtil.getDefaultComponent().
 * MainPageCategoryGameItemBindingImpl locates each view and passes it to the constructor here. The
 * instance field named root is a view reference held by this class and is separate from the
 * ViewGroup parameter named root in the inflate overloads.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class MainPageCategoryGameItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout couponLl;

  @NonNull
  public final TextView couponNum;

  @NonNull
  public final TextView datingNum;

  @NonNull
  public final BlueDownloadButton downloadButton;

  @NonNull
  public final LinearLayout downloadLl;

  @NonNull
  public final TextView downloadNum;

  @NonNull
  public final RoundedImageView gameImage;

  @NonNull
  public final TextView gameSize;

  @NonNull
  public final LinearLayout giftAll;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final LinearLayout giftRootLayout;

  @NonNull
  public final TextView labelTv;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout sizeLl;

  @NonNull
  public final TextView titleTextId;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Views arrive in alphabetical field order, not layout order. The subclass matches its array
   * slots to these parameters, so any change to this order must be repeated in its casts.
   */
  protected MainPageCategoryGameItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout couponLl, TextView couponNum, TextView datingNum,
      BlueDownloadButton downloadButton, LinearLayout downloadLl, TextView downloadNum,
      RoundedImageView gameImage, TextView gameSize, LinearLayout giftAll, TextView giftNum,
      LinearLayout giftRootLayout, TextView labelTv, LinearLayout root, LinearLayout sizeLl,
      TextView titleTextId, View view, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponLl = couponLl;
    this.couponNum = couponNum;
    this.datingNum = datingNum;
    this.downloadButton = downloadButton;
    this.downloadLl = downloadLl;
    this.downloadNum = downloadNum;
    this.gameImage = gameImage;
    this.gameSize = gameSize;
    this.giftAll = giftAll;
    this.giftNum = giftNum;
    this.giftRootLayout = giftRootLayout;
    this.labelTv = labelTv;
    this.root = root;
    this.sizeLl = sizeLl;
    this.titleTextId = titleTextId;
    this.view = view;
    this.view2 = view2;
  }

  @NonNull
  public static MainPageCategoryGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so every inflation with a parent goes through the deprecated
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainPageCategoryGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and attaches it to root only when attachToRoot is
    // true. It returns the binding created for that layout.
    return ViewDataBinding.<MainPageCategoryGameItemBinding>inflateInternal(inflater, R.layout.main_page_category_game_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainPageCategoryGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainPageCategoryGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller adds the resulting root where it is
    // needed.
    return ViewDataBinding.<MainPageCategoryGameItemBinding>inflateInternal(inflater, R.layout.main_page_category_game_item, null, false, component);
  }

  public static MainPageCategoryGameItemBinding bind(@NonNull View view) {
    // Binds an already-inflated item view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainPageCategoryGameItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated main_page_category_game_item, since the
    // binding is chosen by the layout ID given.
    return (MainPageCategoryGameItemBinding)bind(component, view, R.layout.main_page_category_game_item);
  }
}
