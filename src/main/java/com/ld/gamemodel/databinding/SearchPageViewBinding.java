/*
 * Inflates or wraps the search_page_view layout, which has a ShadowLayout root. It finds three
 * children by id: two RFrameLayouts and a RecyclerView. Both inflate overloads lead into bind,
 * which checks the ids in order and throws naming the first missing one. rootLayout is the root
 * cast to ShadowLayout, so it is the same object that getRoot returns.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ld.lihang.ShadowLayout;
import com.ruffian.library.widget.RFrameLayout;

public final class SearchPageViewBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final RFrameLayout backgroundImg;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final RFrameLayout itemLayout;

  @NonNull
  public final ShadowLayout rootLayout;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private SearchPageViewBinding(@NonNull ShadowLayout rootView,
      @NonNull RFrameLayout backgroundImg, @NonNull RecyclerView contentRv,
      @NonNull RFrameLayout itemLayout, @NonNull ShadowLayout rootLayout) {
    this.rootView = rootView;
    this.backgroundImg = backgroundImg;
    this.contentRv = contentRv;
    this.itemLayout = itemLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the layout root. Attaching is
    // done by hand, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.search_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPageViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // id is updated before each lookup so that after a break it names the view that was not found.
    // For example, a missing contentRv leaves id equal to R.id.contentRv.
    missingId: {
      id = R.id.backgroundImg;
      RFrameLayout backgroundImg = rootView.findViewById(id);
      if (backgroundImg == null) {
        break missingId;
      }

      id = R.id.contentRv;
      RecyclerView contentRv = rootView.findViewById(id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      RFrameLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      // Not an id lookup. A root of another type throws ClassCastException here, not the
      // missing-view error.
      ShadowLayout rootLayout = (ShadowLayout) rootView;

      return new SearchPageViewBinding((ShadowLayout) rootView, backgroundImg, contentRv,
          itemLayout, rootLayout);
    }
    // getResourceName expands the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
