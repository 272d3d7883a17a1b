/*
 * Binds the game_logo layout under a ConstraintLayout root. inflate builds the tree and passes its
 * root to bind. bind looks up thirteen children by id and stores them in public final fields: a
 * nested ConstraintLayout, a MarqueeTextView, a FlowTagLayout, a LinearLayout, ImageViews and
 * TextViews. A returned binding has every field non-null, because any failed lookup makes bind
 * throw.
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

import com.ld.commonlib.view.MarqueeTextView;
import com.ld.gamemodel.R;
import com.zhy.view.ld_flowlayout.FlowTagLayout;

public final class GameLogoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMsg;

  @NonNull
  public final TextView contentTextId;

  @NonNull
  public final TextView datingText;

  @NonNull
  public final ImageView downloadImg;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final LinearLayout table;

  /**
   * Typed as MarqueeTextView, so the view under title_text_id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MarqueeTextView titleTextId;

  /**
   * Typed as FlowTagLayout, the same type used for ftl in the game_item_item_game binding.
   */
  @NonNull
  public final FlowTagLayout tlf;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownloadNum;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvReserNum;

  @NonNull
  public final TextView tvUnit;

  /**
   * Only bind calls this, after all thirteen lookups have succeeded. Several TextView parameters
   * sit next to each other, so a swap among them would compile.
   */
  private GameLogoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMsg,
      @NonNull TextView contentTextId, @NonNull TextView datingText,
      @NonNull ImageView downloadImg, @NonNull ImageView iconImg, @NonNull LinearLayout table,
      @NonNull MarqueeTextView titleTextId, @NonNull FlowTagLayout tlf, @NonNull TextView tvContent,
      @NonNull TextView tvDownloadNum, @NonNull TextView tvLabel, @NonNull TextView tvReserNum,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.clMsg = clMsg;
    this.contentTextId = contentTextId;
    this.datingText = datingText;
    this.downloadImg = downloadImg;
    this.iconImg = iconImg;
    this.table = table;
    this.titleTextId = titleTextId;
    this.tlf = tlf;
    this.tvContent = tvContent;
    this.tvDownloadNum = tvDownloadNum;
    this.tvLabel = tvLabel;
    this.tvReserNum = tvReserNum;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by the addView below. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.game_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameLogoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    // Lookups run in field-name order from clMsg to tvUnit, so the ids mix styles (tvContent next
    // to tv_download_num). The first missing one is reported. For example, with tvLabel and
    // tv_reser_num both absent, the message names tvLabel.
    missingId: {
      id = R.id.cl_msg;
      ConstraintLayout clMsg = rootView.findViewById(id);
      if (clMsg == null) {
        break missingId;
      }

      id = R.id.content_text_id;
      TextView contentTextId = rootView.findViewById(id);
      if (contentTextId == null) {
        break missingId;
      }

      id = R.id.dating_text;
      TextView datingText = rootView.findViewById(id);
      if (datingText == null) {
        break missingId;
      }

      id = R.id.download_img;
      ImageView downloadImg = rootView.findViewById(id);
      if (downloadImg == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.table;
      LinearLayout table = rootView.findViewById(id);
      if (table == null) {
        break missingId;
      }

      id = R.id.title_text_id;
      MarqueeTextView titleTextId = rootView.findViewById(id);
      if (titleTextId == null) {
        break missingId;
      }

      id = R.id.tlf;
      FlowTagLayout tlf = rootView.findViewById(id);
      if (tlf == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_download_num;
      TextView tvDownloadNum = rootView.findViewById(id);
      if (tvDownloadNum == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_reser_num;
      TextView tvReserNum = rootView.findViewById(id);
      if (tvReserNum == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // The arguments follow the constructor order, which matches the lookup order above.
      return new GameLogoBinding((ConstraintLayout) rootView, clMsg, contentTextId, datingText,
          downloadImg, iconImg, table, titleTextId, tlf, tvContent, tvDownloadNum, tvLabel,
          tvReserNum, tvUnit);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
