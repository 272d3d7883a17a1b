/*
 * Inflates or wraps the layout_mvpager2 view tree and keeps typed references to its indicator
 * container, its circle-indicator row and its ViewPager2, so callers avoid repeated findViewById
 * calls. Both inflate overloads end in bind, which looks up each required child by ID and either
 * builds the holder or throws. The view given to bind must itself be a ConstraintLayout, because
 * it is cast to that type to become the root.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.gamemodel.R;

public final class LayoutMvpager2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIndicator;

  @NonNull
  public final LinearLayoutCompat llCircleIndicator;

  @NonNull
  public final ViewPager2 vpPager2;

  private LayoutMvpager2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIndicator, @NonNull LinearLayoutCompat llCircleIndicator,
      @NonNull ViewPager2 vpPager2) {
    this.rootView = rootView;
    this.clIndicator = clIndicator;
    this.llCircleIndicator = llCircleIndicator;
    this.vpPager2 = vpPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMvpager2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMvpager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so the parent only supplies layout params here. It
    // is added explicitly below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_mvpager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMvpager2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that was not found. For example, if vp_pager2 is absent, id equals
    // R.id.vp_pager2 when the block exits.
    missingId: {
      id = R.id.cl_indicator;
      ConstraintLayout clIndicator = rootView.findViewById(id);
      if (clIndicator == null) {
        break missingId;
      }

      id = R.id.ll_circle_indicator;
      LinearLayoutCompat llCircleIndicator = rootView.findViewById(id);
      if (llCircleIndicator == null) {
        break missingId;
      }

      id = R.id.vp_pager2;
      ViewPager2 vpPager2 = rootView.findViewById(id);
      if (vpPager2 == null) {
        break missingId;
      }

      return new LayoutMvpager2Binding((ConstraintLayout) rootView, clIndicator, llCircleIndicator,
          vpPager2);
    }
    // The missing ID is turned into its resource name so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
