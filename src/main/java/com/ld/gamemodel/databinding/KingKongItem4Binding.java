/*
 * Wraps king_kong_item4, whose root LinearLayout is the only bound view. bind rejects a null root
 * and stores that one view as both rootView and llContainer.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class KingKongItem4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  private KingKongItem4Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KingKongItem4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KingKongItem4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.king_kong_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KingKongItem4Binding bind(@NonNull View rootView) {
    // Because the cast below would accept null, this check is the only guard against a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llContainer and rootView are the same object; a non-LinearLayout root throws
    // ClassCastException.
    LinearLayout llContainer = (LinearLayout) rootView;

    return new KingKongItem4Binding((LinearLayout) rootView, llContainer);
  }
}
