/*
 * Binds the layout_play layout, a LinearLayout root holding two ImageViews found under
 * R.id.iconImg and R.id.ok. Both inflate overloads end in bind, which looks the children up in
 * that order and builds the binding only when both are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.ld.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class LayoutPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView ok;

  private LayoutPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImg,
      @NonNull ImageView ok) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only provides layout params. The root is added by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImg;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      // Reached only when iconImg was found. If both views are missing, the message names iconImg,
      // not ok.
      id = R.id.ok;
      ImageView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; another root type fails here with
      // ClassCastException after both lookups succeed.
      return new LayoutPlayBinding((LinearLayout) rootView, iconImg, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
