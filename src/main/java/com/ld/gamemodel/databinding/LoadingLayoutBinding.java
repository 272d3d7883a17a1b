/*
 * Holds typed references to the loading layout's FrameLayout root and its progress bar. Callers
 * get an instance either by inflating the layout through inflate or by wrapping an
 * already-inflated view through bind. Both paths end in bind, which looks up the progress bar and
 * builds the binding.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

/**
 * This class implements a ViewBinding for layout/loading_layout resource
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  private LoadingLayoutBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflates without attaching and adds the view itself afterwards. When attachToRoot is
    // true, root must be non-null, or addView throws.
    View v = inflater.inflate(R.layout.loading_layout, root, false);
    if (attachToRoot) {
      root.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.progress;
    ProgressBar progress = rootView.findViewById(id);
    if (progress == null) {
      // Fails fast with the resource name of the missing id, rather than returning a binding with
      // a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root view passed in must be a FrameLayout, or this cast throws.
    return new LoadingLayoutBinding((FrameLayout) rootView, progress);
  }
}
