/*
 * Binds the recomm_title_view layout, a LinearLayout root with an item_name TextView and a
 * show_more LinearLayout. bind looks up those two children by id and throws a NullPointerException
 * naming the first absent one. The root itself is exposed a second time through the public root
 * field.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class RecommTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemName;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout showMore;

  private RecommTitleViewBinding(@NonNull LinearLayout rootView, @NonNull TextView itemName,
      @NonNull LinearLayout root, @NonNull LinearLayout showMore) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.root = root;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent, and attachment is done separately so it happens only
    // once; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.recomm_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommTitleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // The root is taken from rootView by cast rather than searched for, so it needs no null
      // check and cannot trigger the missing-id error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.show_more;
      LinearLayout showMore = rootView.findViewById(id);
      if (showMore == null) {
        break missingId;
      }

      return new RecommTitleViewBinding((LinearLayout) rootView, itemName, root, showMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
