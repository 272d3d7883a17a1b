/*
 * Wraps the look_forward_new_game2 layout, whose root view is itself the RvInCoordinator list, so
 * getRoot and the rv field return the same object. inflate creates the view, and bind checks it
 * for null and casts it; bind looks up no children.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.RvInCoordinator;
import com.ld.gamemodel.R;

public final class LookForwardNewGame2Binding implements ViewBinding {
  @NonNull
  private final RvInCoordinator rootView;

  @NonNull
  public final RvInCoordinator rv;

  private LookForwardNewGame2Binding(@NonNull RvInCoordinator rootView,
      @NonNull RvInCoordinator rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RvInCoordinator getRoot() {
    return rootView;
  }

  @NonNull
  public static LookForwardNewGame2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LookForwardNewGame2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. When attachToParent is true it is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.look_forward_new_game2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LookForwardNewGame2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passes the same view for both arguments because the layout root also serves as the list. A
    // root of any other type throws ClassCastException here.
    return new LookForwardNewGame2Binding((RvInCoordinator) rootView, (RvInCoordinator) rootView);
  }
}
