/*
 * Binds the six widgets of the item_game3 layout, among them a BlueDownloadButton from another
 * package, to final fields under a ConstraintLayout root. The inflate overloads build the tree and
 * delegate to bind. bind checks each id in order and throws a NullPointerException naming the
 * first absent one. Otherwise it builds the binding, so every field is non-null.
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

public final class ItemGame3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlueDownloadButton btnDownload;

  @NonNull
  public final ImageView imageGame;

  @NonNull
  public final LinearLayout table;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  private ItemGame3Binding(@NonNull ConstraintLayout rootView,
      @NonNull BlueDownloadButton btnDownload, @NonNull ImageView imageGame,
      @NonNull LinearLayout table, @NonNull TextView tvContent, @NonNull TextView tvLabel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.imageGame = imageGame;
    this.table = table;
    this.tvContent = tvContent;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGame3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since the attach is a direct
   * parent.addView call. The inflater is told not to attach, so it uses parent only to build
   * LayoutParams.
   */
  @NonNull
  public static ItemGame3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGame3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnDownload;
      // The result is cast to BlueDownloadButton, so a view of another class at this id fails with
      // a ClassCastException rather than the missing-view error.
      BlueDownloadButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.imageGame;
      ImageView imageGame = rootView.findViewById(id);
      if (imageGame == null) {
        break missingId;
      }

      id = R.id.table;
      LinearLayout table = rootView.findViewById(id);
      if (table == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemGame3Binding((ConstraintLayout) rootView, btnDownload, imageGame, table,
          tvContent, tvLabel, tvTitle);
    }
    // Example: a layout without tvLabel passes the first four checks and breaks with id equal to
    // R.id.tvLabel. The message then ends with that resource name, and tvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
