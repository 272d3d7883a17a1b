/*
 * Holds references for the xb_rc_item2 list item: a RelativeLayout root with a rounded background
 * image, a bottom LinearLayout and three text views. The one-argument inflate delegates with no
 * parent; the three-argument one inflates detached, adds to parent on request, and binds. bind
 * resolves five child ids in order and constructs the holder only when all are present.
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

import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class XbRcItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView bgImg;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final TextView secondId;

  @NonNull
  public final TextView titleId;

  private XbRcItem2Binding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView bgImg,
      @NonNull LinearLayout bottomLl, @NonNull TextView numberTv, @NonNull TextView secondId,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.bottomLl = bottomLl;
    this.numberTv = numberTv;
    this.secondId = secondId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XbRcItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XbRcItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still uses parent for layout params, which suits an item whose
    // container adds it later; attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.xb_rc_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XbRcItem2Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on break it holds the first missing of bg_img,
    // bottom_ll, number_tv, second_id and title_id, checked in that order.
    missingId: {
      id = R.id.bg_img;
      RoundedImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.second_id;
      TextView secondId = rootView.findViewById(id);
      if (secondId == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = rootView.findViewById(id);
      if (titleId == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new XbRcItem2Binding((RelativeLayout) rootView, bgImg, bottomLl, numberTv, secondId,
          titleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
