/*
 * Inflates or wraps the search_result_item_layout layout. It finds four children by id: a
 * BlueDownloadButton, an ImageView and two TextViews. Both inflate overloads lead into bind, which
 * checks the ids in order and throws on the first one missing. No public field repeats the root;
 * it is reached only through getRoot.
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

public final class SearchResultItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlueDownloadButton downloadBtn;

  @NonNull
  public final TextView gameDesc;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  /**
   * Private, so every instance arrives through bind with all four views checked.
   */
  private SearchResultItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BlueDownloadButton downloadBtn, @NonNull TextView gameDesc,
      @NonNull ImageView gameIcon, @NonNull TextView gameName) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.gameDesc = gameDesc;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root. When attachToParent is true,
    // addView is called on parent, which therefore must be non-null.
    View root = inflater.inflate(R.layout.search_result_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Each lookup stores its id first, so after a break id names the missing view. For example, if
    // download_btn is found but game_desc is not, the error reports R.id.game_desc.
    missingId: {
      id = R.id.download_btn;
      BlueDownloadButton downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.game_desc;
      TextView gameDesc = rootView.findViewById(id);
      if (gameDesc == null) {
        break missingId;
      }

      id = R.id.game_icon;
      ImageView gameIcon = rootView.findViewById(id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = rootView.findViewById(id);
      if (gameName == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups have passed. A root of another type
      // throws ClassCastException, not the missing-view error.
      return new SearchResultItemLayoutBinding((LinearLayout) rootView, downloadBtn, gameDesc,
          gameIcon, gameName);
    }
    // Reached only by a break. The numeric id becomes a readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
