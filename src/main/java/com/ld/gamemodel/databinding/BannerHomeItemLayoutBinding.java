/*
 * Gives typed access to the six child views of banner_home_item_layout, whose root must be a
 * ConstraintLayout. Both inflate methods end in bind, which finds each child by ID in a fixed
 * order. It builds the binding only when all six are present and otherwise throws with the first
 * missing ID's name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BannerHomeItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so a root of another type
   * fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView bgImg;

  @NonNull
  public final TextView descTv;

  /**
   * Found by the same download_button ID and declared with the same BlueDownloadButton type as the
   * field in AllPalyItemBinding.
   */
  @NonNull
  public final BlueDownloadButton downloadButton;

  @NonNull
  public final ImageView imageTag;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, after all six lookups succeed; the parameter order must match the
   * argument order used there.
   */
  private BannerHomeItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView bgImg, @NonNull TextView descTv,
      @NonNull BlueDownloadButton downloadButton, @NonNull ImageView imageTag,
      @NonNull LinearLayout llContainer, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.descTv = descTv;
    this.downloadButton = downloadButton;
    this.imageTag = imageTag;
    this.llContainer = llContainer;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerHomeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout parameters even when not attaching; with attachToParent true and a
   * null parent, addView throws NullPointerException.
   */
  @NonNull
  public static BannerHomeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind requires.
    View root = inflater.inflate(R.layout.banner_home_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerHomeItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, leaving id at the failed lookup so that the
    // thrown message names it.
    missingId: {
      id = R.id.bg_img;
      RoundedImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.download_button;
      BlueDownloadButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.image_tag;
      ImageView imageTag = rootView.findViewById(id);
      if (imageTag == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // If title_tv were absent, control would stop just before this line, after five successful
      // lookups, and the error would name title_tv.
      return new BannerHomeItemLayoutBinding((ConstraintLayout) rootView, bgImg, descTv,
          downloadButton, imageTag, llContainer, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
