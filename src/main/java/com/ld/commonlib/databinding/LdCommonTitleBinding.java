/*
 * Binds the ld_common_title layout to typed fields: a ConstraintLayout root holding a back
 * ImageView and a title TextView. Both inflate overloads end in bind, which looks up each required
 * child by id.
 */
package com.ld.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

/**
 * Instances are only built by bind, after both child lookups succeed.
 */
public final class LdCommonTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TextView title;

  private LdCommonTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBack,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root itself; when attachToParent is true,
    // parent must be non-null because it is used directly.
    View root = inflater.inflate(R.layout.ld_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdCommonTitleBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that could not be found.
    int id;
    // Each failed lookup breaks to one shared error path that reports the id assigned last, so a
    // missing title reports the resource name of R.id.title.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given root view is a ConstraintLayout.
      return new LdCommonTitleBinding((ConstraintLayout) rootView, imageBack, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
