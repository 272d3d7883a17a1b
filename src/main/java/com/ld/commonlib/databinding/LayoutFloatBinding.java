/*
 * Binds the layout_float layout, a LinearLayout root with one ImageView found under R.id.iconImg.
 * The inflate overloads end in bind, which returns a binding or throws a NullPointerException
 * naming the missing ID.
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

public final class LayoutFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImg;

  private LayoutFloatBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImg) {
    this.rootView = rootView;
    this.iconImg = iconImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so parent only supplies layout params. Attaching is
    // done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImg;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new LayoutFloatBinding((LinearLayout) rootView, iconImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
