/*
 * Binds the recommend_page_fragment layout, whose root is itself the RecyclerView exposed as rdRc.
 * Because there is no child to look up, bind only null-checks the view and casts it, so it never
 * reports a missing id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

import java.util.Objects;

public final class RecommendPageFragmentBinding implements ViewBinding {
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView rootView;

  /**
   * The same object as rootView and getRoot().
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rdRc;

  private RecommendPageFragmentBinding(
      @NonNull androidx.recyclerview.widget.RecyclerView rootView,
      @NonNull androidx.recyclerview.widget.RecyclerView rdRc) {
    this.rootView = rootView;
    this.rdRc = rdRc;
  }

  @Override
  @NonNull
  public androidx.recyclerview.widget.RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is deferred to the next lines.
    View root = inflater.inflate(R.layout.recommend_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendPageFragmentBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is rootView, before any
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the view is not a RecyclerView.
    androidx.recyclerview.widget.RecyclerView rdRc = (androidx.recyclerview.widget.RecyclerView) rootView;

    return new RecommendPageFragmentBinding((androidx.recyclerview.widget.RecyclerView) rootView, rdRc);
  }
}
