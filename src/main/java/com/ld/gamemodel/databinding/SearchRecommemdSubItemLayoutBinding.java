/*
 * Inflates or wraps the search_recommemd_sub_item_layout layout, whose root must be an
 * RLinearLayout. It finds ten children by id, including a BlueDownloadButton, a ConstraintLayout
 * and a LinearLayout. Both inflate overloads inflate without attaching, optionally add the root to
 * the parent, and then call bind. bind checks the ids one by one in a fixed order and throws on
 * the first one it cannot find, so no partly filled binding is returned. itemLayout and getRoot
 * return the same root object.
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
import com.ruffian.library.widget.RLinearLayout;

public final class SearchRecommemdSubItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final ImageView bespImg;

  @NonNull
  public final TextView bespTv;

  @NonNull
  public final BlueDownloadButton btnDownload;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageGame;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final RLinearLayout itemLayout;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMarketContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the twelve arguments always arrive from bind, already non-null.
   */
  private SearchRecommemdSubItemLayoutBinding(@NonNull RLinearLayout rootView,
      @NonNull ImageView bespImg, @NonNull TextView bespTv, @NonNull BlueDownloadButton btnDownload,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageGame,
      @NonNull TextView infoTv, @NonNull RLinearLayout itemLayout,
      @NonNull LinearLayout labelLayout, @NonNull TextView tvLabel,
      @NonNull TextView tvMarketContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bespImg = bespImg;
    this.bespTv = bespTv;
    this.btnDownload = btnDownload;
    this.contentLayout = contentLayout;
    this.imageGame = imageGame;
    this.infoTv = infoTv;
    this.itemLayout = itemLayout;
    this.labelLayout = labelLayout;
    this.tvLabel = tvLabel;
    this.tvMarketContent = tvMarketContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecommemdSubItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecommemdSubItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root. When attachToParent is
    // true the root is added below, and a null parent would fail at addView.
    View root = inflater.inflate(R.layout.search_recommemd_sub_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommemdSubItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Before each lookup id is set to the id being searched for, so after a break it holds the
    // missing one. For example, if contentLayout is present but imageGame is absent, the error
    // names R.id.imageGame. Views after the missing one are never looked up.
    missingId: {
      id = R.id.bespImg;
      ImageView bespImg = rootView.findViewById(id);
      if (bespImg == null) {
        break missingId;
      }

      id = R.id.bespTv;
      TextView bespTv = rootView.findViewById(id);
      if (bespTv == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      BlueDownloadButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageGame;
      ImageView imageGame = rootView.findViewById(id);
      if (imageGame == null) {
        break missingId;
      }

      id = R.id.infoTv;
      TextView infoTv = rootView.findViewById(id);
      if (infoTv == null) {
        break missingId;
      }

      // The root is cast directly, not looked up. This step leaves id unchanged, so a root that is
      // not an RLinearLayout throws ClassCastException rather than the missing-view error.
      RLinearLayout itemLayout = (RLinearLayout) rootView;

      id = R.id.labelLayout;
      LinearLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvMarketContent;
      TextView tvMarketContent = rootView.findViewById(id);
      if (tvMarketContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; rootView and itemLayout are passed the same
      // object.
      return new SearchRecommemdSubItemLayoutBinding((RLinearLayout) rootView, bespImg, bespTv,
          btnDownload, contentLayout, imageGame, infoTv, itemLayout, labelLayout, tvLabel,
          tvMarketContent, tvTitle);
    }
    // Reached only by a break. getResourceName expands the numeric id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
