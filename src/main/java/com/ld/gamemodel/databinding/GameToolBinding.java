/*
 * Holds typed references to the views of game_tool: a ConstraintLayout root, two child
 * ConstraintLayouts found by id, a layoutId field and five TextViews. inflate builds the tree and
 * calls bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first id that is missing. layoutId is the root view itself, cast rather than looked
 * up, so it can never trigger that error.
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

/**
 * A view binding class for the layout {@code game_tool.xml}.
 */
@SuppressWarnings({"DuplicatedCode", "unchecked", "SameParameterValue"})
public final class GameToolBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * The ClickLayout.
   */
  @NonNull public final ConstraintLayout clickLayout;

  /**
   * The Layout.
   */
  @NonNull public final ConstraintLayout layout_2;

  /**
   * The LayoutId.
   */
  @NonNull public final ConstraintLayout layoutId;

  /**
   * The TvCLick.
   */
  @NonNull public final TextView tvCLick;

  /**
   * The TvGameTool.
   */
  @NonNull public final TextView tvGameTool;

  /**
   * The TvOneCLick.
   */
  @NonNull public final TextView tvOneCLick;

  /**
   * The TvQuick.
   */
  @NonNull public final TextView tvQuick;

  /**
   * The TvUse.
   */
  @NonNull public final TextView tvUse;

  private GameToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickLayout, @NonNull ConstraintLayout layout_2,
      @NonNull ConstraintLayout layoutId, @NonNull TextView tvCLick, @NonNull TextView tvGameTool,
      @NonNull TextView tvOneCLick, @NonNull TextView tvQuick, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.clickLayout = clickLayout;
    this.layout_2 = layout_2;
    this.layoutId = layoutId;
    this.tvCLick = tvCLick;
    this.tvGameTool = tvGameTool;
    this.tvOneCLick = tvOneCLick;
    this.tvQuick = tvQuick;
    this.tvUse = tvUse;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameToolBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived LayoutParams and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root passed to bind. When
    // attachToParent is true it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.game_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameToolBinding bind(@NonNull View rootView) {
    int id;
    // The order is clickLayout, layout, then the five TextViews tvCLick, tvGameTool, tvOneCLick,
    // tvQuick, tvUse. id is set before each lookup, so it names whichever view failed.
    missingId: {
      id = R.id.clickLayout;
      ConstraintLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      // The view with id layout is stored in the field layout_2.
      id = R.id.layout;
      ConstraintLayout layout_2 = rootView.findViewById(id);
      if (layout_2 == null) {
        break missingId;
      }

      // Taken from the root itself, so no missing-id check applies here. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before the TextViews are looked
      // up.
      ConstraintLayout layoutId = (ConstraintLayout) rootView;
      id = R.id.tvCLick;
      TextView tvCLick = rootView.findViewById(id);
      if (tvCLick == null) {
        break missingId;
      }

      id = R.id.tvGameTool;
      TextView tvGameTool = rootView.findViewById(id);
      if (tvGameTool == null) {
        break missingId;
      }

      id = R.id.tvOneCLick;
      TextView tvOneCLick = rootView.findViewById(id);
      if (tvOneCLick == null) {
        break missingId;
      }

      id = R.id.tvQuick;
      TextView tvQuick = rootView.findViewById(id);
      if (tvQuick == null) {
        break missingId;
      }

      id = R.id.tvUse;
      TextView tvUse = rootView.findViewById(id);
      if (tvUse == null) {
        break missingId;
      }

      // The root object is passed twice: once as rootView and once as layoutId.
      return new GameToolBinding((ConstraintLayout) rootView, clickLayout, layout_2, layoutId,
          tvCLick, tvGameTool, tvOneCLick, tvQuick, tvUse);
    }
    // The message carries the resource name of the id left in id, for example tvUse if only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
