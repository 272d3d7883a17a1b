/*
 * Wraps the label_tv_layout layout, a FrameLayout root holding one required TextView, so callers
 * get that TextView as a typed field after a single checked lookup.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class LabelTvLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView classifyMoreLabelTv;

  private LabelTvLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView classifyMoreLabelTv) {
    this.rootView = rootView;
    this.classifyMoreLabelTv = classifyMoreLabelTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelTvLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added with parent.addView
   * only after an inflation that does not attach it.
   */
  @NonNull
  public static LabelTvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_tv_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelTvLayoutBinding bind(@NonNull View rootView) {
    // With only one view there is no order to track, so the check throws directly instead of
    // breaking out of a block. An absent classify_more_label_tv yields a NullPointerException
    // naming its resource. A root that is not a FrameLayout fails only at the cast below.
    int id = R.id.classify_more_label_tv;
    TextView classifyMoreLabelTv = rootView.findViewById(id);
    if (classifyMoreLabelTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LabelTvLayoutBinding((FrameLayout) rootView, classifyMoreLabelTv);
  }
}
