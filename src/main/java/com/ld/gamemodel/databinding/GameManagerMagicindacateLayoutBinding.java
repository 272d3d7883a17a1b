/*
 * Holds typed references to the views of game_manager_magicindacate_layout: a ConstraintLayout
 * root, an RView and a title TextView. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by id and fails with a NullPointerException that names the first id
 * it cannot find.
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
import com.ruffian.library.widget.RView;

/**
 * A view binding class for the layout {@code game_manager_magicindacate_layout.xml}.
 */
@SuppressWarnings({"DuplicatedCode", "unchecked", "SameParameterValue"})
public final class GameManagerMagicindacateLayoutBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * The HotImg.
   */
  @NonNull public final RView hotImg;

  /**
   * The Title.
   */
  @NonNull public final TextView title;

  private GameManagerMagicindacateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RView hotImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.hotImg = hotImg;
    this.title = title;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameManagerMagicindacateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameManagerMagicindacateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root. When
    // attachToParent is true the root is added afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.game_manager_magicindacate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameManagerMagicindacateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so breaking out of this block leaves it on the view that
    // was not found.
    missingId: {
      id = R.id.hotImg;
      RView hotImg = rootView.findViewById(id);
      if (hotImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new GameManagerMagicindacateLayoutBinding((ConstraintLayout) rootView, hotImg, title);
    }
    // Converts the numeric id to its resource name for the message; a missing title view, for
    // example, reports the title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
