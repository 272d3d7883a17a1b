/*
 * Binds the item_game_activity layout to typed fields: the ConstraintLayout groups bigLayout and
 * smallLayout, three RoundedImageView images and six TextViews. bind looks up each child id in a
 * fixed order under the root and throws with the name of the first one not found. layout_2 is the
 * only field taken from the root itself. inflate creates the tree and delegates to bind, and
 * getRoot returns that same root.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemGameActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bigLayout;

  @NonNull
  public final RoundedImageView imageBg;

  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final RoundedImageView imgLeft;

  /**
   * The same object as the root, not a separate child view; bind passes it in as the local
   * layout2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ConstraintLayout smallLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBigLabel;

  @NonNull
  public final TextView tvBigTime;

  @NonNull
  public final TextView tvSmallLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind; it stores the 13 references it receives and
   * performs no checks.
   */
  private ItemGameActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bigLayout, @NonNull RoundedImageView imageBg,
      @NonNull RoundedImageView img, @NonNull RoundedImageView imgLeft,
      @NonNull ConstraintLayout layout_2, @NonNull ConstraintLayout smallLayout,
      @NonNull TextView title, @NonNull TextView tvBigLabel, @NonNull TextView tvBigTime,
      @NonNull TextView tvSmallLabel, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bigLayout = bigLayout;
    this.imageBg = imageBg;
    this.img = img;
    this.imgLeft = imgLeft;
    this.layout_2 = layout_2;
    this.smallLayout = smallLayout;
    this.title = title;
    this.tvBigLabel = tvBigLabel;
    this.tvBigTime = tvBigTime;
    this.tvSmallLabel = tvSmallLabel;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects. When
    // attachToParent is true, the root is then appended with addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_game_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.bigLayout;
      // findViewById matches the root itself as well as its descendants, so an id set on the root
      // would also satisfy this lookup.
      ConstraintLayout bigLayout = rootView.findViewById(id);
      if (bigLayout == null) {
        break missingId;
      }

      id = R.id.imageBg;
      // Assignment to RoundedImageView checks the found view's type, so a view with this id of
      // another class throws ClassCastException rather than the missing-view error.
      RoundedImageView imageBg = rootView.findViewById(id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      RoundedImageView imgLeft = rootView.findViewById(id);
      if (imgLeft == null) {
        break missingId;
      }

      // No lookup and no break here: the root is cast to ConstraintLayout and becomes layout_2.
      // This step can only fail, with ClassCastException, when the root has another type.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.smallLayout;
      ConstraintLayout smallLayout = rootView.findViewById(id);
      if (smallLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvBigLabel;
      TextView tvBigLabel = rootView.findViewById(id);
      if (tvBigLabel == null) {
        break missingId;
      }

      id = R.id.tvBigTime;
      TextView tvBigTime = rootView.findViewById(id);
      if (tvBigTime == null) {
        break missingId;
      }

      id = R.id.tvSmallLabel;
      TextView tvSmallLabel = rootView.findViewById(id);
      if (tvSmallLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all 11 lookups succeed. The root is cast again for rootView, so rootView
      // and layout_2 end up holding one object.
      return new ItemGameActivityBinding((ConstraintLayout) rootView, bigLayout, imageBg, img,
          imgLeft, layout2, smallLayout, title, tvBigLabel, tvBigTime, tvSmallLabel, tvTime,
          tvTitle);
    }
    // Example: a tree lacking tvBigTime clears the first seven lookups and breaks with id equal to
    // R.id.tvBigTime. The message reports that resource name, and tvSmallLabel, tvTime and tvTitle
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
