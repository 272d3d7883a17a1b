/*
 * Inflates or wraps the search_recommend_item_layout layout, whose root must be a LinearLayout. It
 * finds four children by id: an ImageView and three TextViews. Both inflate overloads lead into
 * bind, which checks those ids in a fixed order and throws on the first one absent. The public
 * root field and getRoot return the same object.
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

import com.ld.gamemodel.R;

public final class SearchRecommendItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final LinearLayout root;

  /**
   * Private, so instances exist only after bind has checked each view for null.
   */
  private SearchRecommendItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gameIcon, @NonNull TextView gameName, @NonNull TextView label,
      @NonNull TextView numberTv, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.label = label;
    this.numberTv = numberTv;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, not the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_recommend_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommendItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // id is assigned before each search, so after a break it still holds the id that failed. If
    // game_icon and game_name are found but label is not, the message names R.id.label.
    missingId: {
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

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = rootView.findViewById(id);
      if (numberTv == null) {
        break missingId;
      }

      // The root itself serves as root. A root that is not a LinearLayout throws
      // ClassCastException here, after all four lookups have passed.
      LinearLayout root = (LinearLayout) rootView;

      return new SearchRecommendItemLayoutBinding((LinearLayout) rootView, gameIcon, gameName, label,
          numberTv, root);
    }
    // Reached only by a break. The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
