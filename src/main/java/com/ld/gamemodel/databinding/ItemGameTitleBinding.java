/*
 * Binds the item_game_title layout, whose root is an RFrameLayout, to its single title text view.
 * inflate inflates detached, optionally adds the root to the parent and calls bind. Because only
 * one lookup is required, bind checks it directly instead of using a labelled block. The root and
 * tvTitle fields both refer to views of that one inflated tree.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RFrameLayout;

public final class ItemGameTitleBinding implements ViewBinding {
  @NonNull
  private final RFrameLayout rootView;

  @NonNull
  public final RFrameLayout root;

  @NonNull
  public final TextView tvTitle;

  private ItemGameTitleBinding(@NonNull RFrameLayout rootView, @NonNull RFrameLayout root,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameTitleBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a wrong root type fails with ClassCastException
    // before the id check runs.
    RFrameLayout root = (RFrameLayout) rootView;

    // The layout id is tv_title while the field is tvTitle, so renaming either one in the layout
    // changes the lookup here.
    int id = R.id.tv_title;
    TextView tvTitle = rootView.findViewById(id);
    // A missing title view throws at once. There is no partial binding with a null tvTitle.
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // root and rootView are the same object under two fields, and getRoot returns the rootView
    // one.
    return new ItemGameTitleBinding((RFrameLayout) rootView, root, tvTitle);
  }
}
