/*
 * Wraps the look_forward_new_game layout, whose root is a ViewPager2Container holding a ViewPager2
 * found by ID. inflate creates the tree and passes it to bind. bind either returns the holder or
 * throws a NullPointerException naming the missing ID. The root and the pager are stored as
 * separate fields.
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

public final class LookForwardNewGameBinding implements ViewBinding {
  @NonNull
  private final ViewPager2Container rootView;

  @NonNull
  public final ViewPager2 viewPager2;

  private LookForwardNewGameBinding(@NonNull ViewPager2Container rootView,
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
  public static LookForwardNewGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LookForwardNewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below when requested, so
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.look_forward_new_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LookForwardNewGameBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the block is exited with id still set to R.id.viewPager2, and that
    // value is used to build the error message.
    missingId: {
      id = R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root is cast to ViewPager2Container, so a root of another type throws
      // ClassCastException even when the pager was found.
      return new LookForwardNewGameBinding((ViewPager2Container) rootView, viewPager2);
    }
    // Converts the ID to its resource name so the failure message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
