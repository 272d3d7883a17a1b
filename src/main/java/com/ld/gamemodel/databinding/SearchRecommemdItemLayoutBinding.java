/*
 * Inflates or wraps the search_recommemd_item_layout layout, whose root must be a ShadowLayout. It
 * finds three required children: backgroundImg, itemLayout and contentRv. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, and then call bind. bind walks
 * the ids in a fixed order and stops at the first one absent. rootLayout and getRoot both return
 * the same root object.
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

public final class SearchRecommemdItemLayoutBinding implements ViewBinding {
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
   * Private, so every instance comes from bind with all views already checked.
   */
  private SearchRecommemdItemLayoutBinding(@NonNull ShadowLayout rootView,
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
  public static SearchRecommemdItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecommemdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so the layout root itself comes back. A
    // true attachToParent then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.search_recommemd_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommemdItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Every lookup first stores its id, so the error below always names the view whose lookup
    // broke out. If backgroundImg and contentRv exist but itemLayout does not, the message names
    // R.id.itemLayout.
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

      // Taken from the root by cast rather than by id. A root of another type throws
      // ClassCastException instead of the missing-view error.
      ShadowLayout rootLayout = (ShadowLayout) rootView;

      return new SearchRecommemdItemLayoutBinding((ShadowLayout) rootView, backgroundImg,
          contentRv, itemLayout, rootLayout);
    }
    // Reached only by a break. The numeric id is turned into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
