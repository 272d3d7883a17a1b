/*
 * Binds the item_game_gift layout, whose root is a ConstraintLayout, to five required child views.
 * inflate inflates detached, optionally adds the root to the parent, and returns bind(root). bind
 * fetches the children in the order imgBg, tvCode, tvContent, tvCopy, tvTitle, and the first one
 * not found ends the search with a NullPointerException naming its resource id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class ItemGameGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imgBg;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvTitle;

  private ItemGameGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imgBg, @NonNull TextView tvCode, @NonNull TextView tvContent,
      @NonNull TextView tvCopy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.tvCode = tvCode;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameGiftBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error after the labelled block can name the one that
    // was missing.
    int id;
    missingId: {
      id = R.id.imgBg;
      // imgBg is found by id rather than taken from the root. View.findViewById also matches the
      // root itself if the root carries that id.
      ConstraintLayout imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top element is a ConstraintLayout, and
      // otherwise throws ClassCastException.
      return new ItemGameGiftBinding((ConstraintLayout) rootView, imgBg, tvCode, tvContent, tvCopy,
          tvTitle);
    }
    // Reached only through a break, and the NullPointerException carries the resource name of the
    // id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
