/*
 * Holds typed references to the views of game_panel: an RLinearLayout root, a BlueDownloadButton,
 * an ImageView, a FlowTagLayout and a MarqueeTextView. inflate builds the view tree and calls
 * bind. bind finds the four children by id, stops at the first one that is absent and throws a
 * NullPointerException naming it. Otherwise it returns a binding whose public final fields point
 * at those views.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.MarqueeTextView;
import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;
import com.zhy.view.ld_flowlayout.FlowTagLayout;

/**
 * A view binding class for the layout {@code game_panel.xml}.
 */
@SuppressWarnings({"DuplicatedCode", "unchecked", "SameParameterValue"})
public final class GamePanelBinding implements ViewBinding {
  @NonNull private final RLinearLayout rootView;

  /**
   * The BlueDownloadButton.
   */
  @NonNull public final BlueDownloadButton blueDownloadButton;

  /**
   * The Image.
   */
  @NonNull public final ImageView image;

  /**
   * The Tlf.
   */
  @NonNull public final FlowTagLayout tlf;

  /**
   * The TvName.
   */
  @NonNull public final MarqueeTextView tvName;

  private GamePanelBinding(@NonNull RLinearLayout rootView,
      @NonNull BlueDownloadButton blueDownloadButton, @NonNull ImageView image,
      @NonNull FlowTagLayout tlf, @NonNull MarqueeTextView tvName) {
    this.rootView = rootView;
    this.blueDownloadButton = blueDownloadButton;
    this.image = image;
    this.tlf = tlf;
    this.tvName = tvName;
  }

  @NonNull
  @Override
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root itself reaches bind. It is added to parent only if
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.game_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePanelBinding bind(@NonNull View rootView) {
    int id;
    // Checks run blueDownloadButton, image, tlf, tvName. id is updated before each lookup, so it
    // names the failing view when the block is left early.
    missingId: {
      id = R.id.blueDownloadButton;
      BlueDownloadButton blueDownloadButton = rootView.findViewById(id);
      if (blueDownloadButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tlf;
      FlowTagLayout tlf = rootView.findViewById(id);
      if (tlf == null) {
        break missingId;
      }

      id = R.id.tvName;
      MarqueeTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not an RLinearLayout.
      return new GamePanelBinding((RLinearLayout) rootView, blueDownloadButton, image, tlf, tvName);
    }
    // The resource name of the missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
