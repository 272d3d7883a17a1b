/*
 * Binds the item_open_server layout, whose root is a ConstraintLayout, to a LinearLayout and two
 * text views. inflate inflates detached, adds the root to parent only when attachToParent is true,
 * and returns bind(root). bind looks up layout, tvName and tvTime in that order, and the first
 * that is absent ends in a NullPointerException naming its resource id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class ItemOpenServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the view whose id is R.id.layout, and the field name differs from the id.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemOpenServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout_2, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_open_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenServerBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the throw after the block reports it.
    int id;
    missingId: {
      // The lookup uses R.id.layout, so code looking for a layout_2 id in the layout will not find
      // this view by that name.
      id = R.id.layout;
      LinearLayout layout_2 = rootView.findViewById(id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root and fails with ClassCastException
      // otherwise.
      return new ItemOpenServerBinding((ConstraintLayout) rootView, layout_2, tvName, tvTime);
    }
    // Reached only through a break, and the error names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
