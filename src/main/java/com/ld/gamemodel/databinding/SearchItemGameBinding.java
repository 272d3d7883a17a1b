/*
 * Inflates or wraps the search_item_game layout and finds its eight child views by id, so callers
 * can reach them through public final fields without calling findViewById again. Both inflate
 * overloads lead into bind. bind checks each id in a fixed order and throws on the first one it
 * cannot find. A returned binding holds only the views it found and keeps no other state. The root
 * must be a LinearLayout, and itemLayout refers to that same root object.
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

public final class SearchItemGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bespImg;

  @NonNull
  public final TextView bespTv;

  @NonNull
  public final BlueDownloadButton btnDownload;

  @NonNull
  public final ImageView imageGame;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView marketLabelTv;

  @NonNull
  public final TextView normalLabelTv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SearchItemGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView bespImg,
      @NonNull TextView bespTv, @NonNull BlueDownloadButton btnDownload,
      @NonNull ImageView imageGame, @NonNull TextView infoTv, @NonNull LinearLayout itemLayout,
      @NonNull TextView marketLabelTv, @NonNull TextView normalLabelTv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bespImg = bespImg;
    this.bespTv = bespTv;
    this.btnDownload = btnDownload;
    this.imageGame = imageGame;
    this.infoTv = infoTv;
    this.itemLayout = itemLayout;
    this.marketLabelTv = marketLabelTv;
    this.normalLabelTv = normalLabelTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that it returns the layout root, not the parent. When
    // attachToParent is true, the root is added by hand below, and parent must then be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.search_item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemGameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Each lookup sets id before it searches, so after a break id still names the missing view.
    // For example, if bespImg is found but bespTv is not, the error reports R.id.bespTv.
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

      id = R.id.btn_download;
      BlueDownloadButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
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

      // The root itself serves as itemLayout. This cast does not set id, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.marketLabelTv;
      TextView marketLabelTv = rootView.findViewById(id);
      if (marketLabelTv == null) {
        break missingId;
      }

      id = R.id.normalLabelTv;
      TextView normalLabelTv = rootView.findViewById(id);
      if (normalLabelTv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; rootView and itemLayout are passed the same
      // object.
      return new SearchItemGameBinding((LinearLayout) rootView, bespImg, bespTv, btnDownload,
          imageGame, infoTv, itemLayout, marketLabelTv, normalLabelTv, tvTitle);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
