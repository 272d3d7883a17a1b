/*
 * Binds the game search results layout, rooted at an RFrameLayout, to a container, a results
 * RecyclerView, a result-count TextView and a SmartRefreshLayout. inflate loads the layout and
 * passes it to bind. bind resolves the four ids in order and constructs the instance only when all
 * four are found.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSearchGameBinding implements ViewBinding {
  /**
   * Typed RFrameLayout rather than a platform layout, so getRoot returns that library type and
   * bind casts to it.
   */
  @NonNull
  private final RFrameLayout rootView;

  @NonNull
  public final LinearLayout containerLl;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final TextView searchNum;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentSearchGameBinding(@NonNull RFrameLayout rootView,
      @NonNull LinearLayout containerLl, @NonNull RecyclerView contentRecycler,
      @NonNull TextView searchNum, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.containerLl = containerLl;
    this.contentRecycler = contentRecycler;
    this.searchNum = searchNum;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public RFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only gives the root its layout params; addView below
    // performs the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchGameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // Order is container_ll, content_recycler, search_num, smartRefreshLayout; if content_recycler
    // is absent, the break leaves id on it and none of the later views are looked up.
    missingId: {
      id = R.id.container_ll;
      LinearLayout containerLl = rootView.findViewById(id);
      if (containerLl == null) {
        break missingId;
      }

      id = R.id.content_recycler;
      RecyclerView contentRecycler = rootView.findViewById(id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.search_num;
      TextView searchNum = rootView.findViewById(id);
      if (searchNum == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The root must be an RFrameLayout here, otherwise the cast throws ClassCastException.
      return new FragmentSearchGameBinding((RFrameLayout) rootView, containerLl, contentRecycler,
          searchNum, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
