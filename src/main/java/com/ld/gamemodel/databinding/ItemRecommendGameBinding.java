/*
 * Binds the views of the item_recommend_game layout to typed fields, so callers can reach the
 * download button, two images, the LinearLayout named table and five text views without doing
 * their own lookups. Either inflate overload builds the view tree from the layout and hands its
 * root to bind. bind finds each child by ID and builds the binding through the private
 * constructor, and it can also be called on a tree inflated elsewhere. Once built, every field is
 * final and holds a non-null view, and the binding keeps no other state.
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

public final class ItemRecommendGameBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its ConstraintLayout
   * type rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlueDownloadButton btnDownload;

  @NonNull
  public final ImageView imageGame;

  @NonNull
  public final ImageView imageHot;

  @NonNull
  public final LinearLayout table;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownloadNum;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever assigned
   * null.
   */
  private ItemRecommendGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlueDownloadButton btnDownload, @NonNull ImageView imageGame,
      @NonNull ImageView imageHot, @NonNull LinearLayout table, @NonNull TextView tvContent,
      @NonNull TextView tvDownloadNum, @NonNull TextView tvLabel, @NonNull TextView tvSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.imageGame = imageGame;
    this.imageHot = imageHot;
    this.table = table;
    this.tvContent = tvContent;
    this.tvDownloadNum = tvDownloadNum;
    this.tvLabel = tvLabel;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, so the inflater
    // returns the root rather than the parent and that root can be handed to bind; a given parent
    // still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_recommend_game, parent, false);
    // Attaching is done by hand here; a true flag with a null parent fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendGameBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, report its ID.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below while id
    // still holds the ID that was not found; the return inside the block runs only when all nine
    // lookups succeed.
    missingId: {
      id = R.id.btnDownload;
      BlueDownloadButton btnDownload = (BlueDownloadButton) rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.imageGame;
      ImageView imageGame = (ImageView) rootView.findViewById(id);
      if (imageGame == null) {
        break missingId;
      }

      id = R.id.imageHot;
      ImageView imageHot = (ImageView) rootView.findViewById(id);
      if (imageHot == null) {
        break missingId;
      }

      id = R.id.table;
      LinearLayout table = (LinearLayout) rootView.findViewById(id);
      if (table == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDownloadNum;
      TextView tvDownloadNum = (TextView) rootView.findViewById(id);
      if (tvDownloadNum == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = (TextView) rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemRecommendGameBinding((ConstraintLayout) rootView, btnDownload, imageGame,
          imageHot, table, tvContent, tvDownloadNum, tvLabel, tvSize, tvTitle);
    }
    // Turns the numeric ID into its resource name in the form package:type/entry, so the message
    // names the view; for example, a layout lacking tvSize passes the first seven lookups, stops
    // at tvSize and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
