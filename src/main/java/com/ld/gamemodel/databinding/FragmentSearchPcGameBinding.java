/*
 * Binds the PC game search layout, rooted at an RFrameLayout, to a loading container, its image, a
 * MyRecyclerView and a SmartRefreshLayout. inflate loads the layout and defers to bind. bind looks
 * up the four ids in sequence and, on the first absent one, throws a NullPointerException naming
 * it instead of returning a partial binding.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.MyRecyclerView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSearchPcGameBinding implements ViewBinding {
  @NonNull
  private final RFrameLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentSearchPcGameBinding(@NonNull RFrameLayout rootView,
      @NonNull LinearLayout loading, @NonNull ImageView loadingImg, @NonNull MyRecyclerView rv,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingImg = loadingImg;
    this.rv = rv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public RFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPcGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPcGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for the root's layout params because attachToRoot is false; addView
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_pc_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPcGameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // Checks run loading, loadingImg, rv, smartRefreshLayout; with loadingImg absent, the block
    // exits there, leaving id equal to R.id.loadingImg.
    missingId: {
      id = R.id.loading;
      LinearLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingImg;
      ImageView loadingImg = rootView.findViewById(id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.rv;
      MyRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the root cast requires an RFrameLayout.
      return new FragmentSearchPcGameBinding((RFrameLayout) rootView, loading, loadingImg, rv,
          smartRefreshLayout);
    }
    // Resolves the id kept from the failed lookup into its resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
