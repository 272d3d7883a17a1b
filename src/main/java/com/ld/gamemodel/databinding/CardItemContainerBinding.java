/*
 * Binds the card_item_container layout, whose root is a ViewPager2Container holding one ViewPager2
 * found by the viewPager2 ID. inflate builds the tree and hands its root to bind, which throws
 * with that ID's resource name if the pager is missing.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.game.widget.ViewPager2Container;
import com.ld.gamemodel.R;

public final class CardItemContainerBinding implements ViewBinding {
  /**
   * bind casts its argument to ViewPager2Container, so a layout with a different root class fails
   * there.
   */
  @NonNull
  private final ViewPager2Container rootView;

  @NonNull
  public final ViewPager2 viewPager2;

  private CardItemContainerBinding(@NonNull ViewPager2Container rootView,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ViewPager2Container getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the root rather than parent; attachToParent
    // true then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.card_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemContainerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has one break, and id still tells the exception which view
    // was missing.
    missingId: {
      id = R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new CardItemContainerBinding((ViewPager2Container) rootView, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
