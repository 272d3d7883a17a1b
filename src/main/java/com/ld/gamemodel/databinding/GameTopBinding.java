/*
 * Holds typed references to the views of game_top: a ConstraintLayout root, a
 * HorizontallyNestRecyclerView, an indicator TextView, a child ConstraintLayout and a
 * MagicIndicator. inflate builds the view tree and calls bind. bind looks up the four children by
 * id in a fixed order and throws a NullPointerException with the first missing id's resource name.
 * Otherwise it returns a binding exposing those views as public final fields.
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

import com.ld.game.widget.HorizontallyNestRecyclerView;
import com.ld.gamemodel.R;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;

/**
 * A view binding class for the layout {@code game_top.xml}.
 */
@SuppressWarnings({"DuplicatedCode", "unchecked", "SameParameterValue"})
public final class GameTopBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * The BannerView.
   */
  @NonNull public final HorizontallyNestRecyclerView bannerView;

  /**
   * The IndicatorTv.
   */
  @NonNull public final TextView indicatorTv;

  /**
   * The Layout.
   */
  @NonNull public final ConstraintLayout layout_2;

  /**
   * The MagicIndicator.
   */
  @NonNull public final MagicIndicator magicIndicator;

  private GameTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontallyNestRecyclerView bannerView, @NonNull TextView indicatorTv,
      @NonNull ConstraintLayout layout_2, @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.indicatorTv = indicatorTv;
    this.layout_2 = layout_2;
    this.magicIndicator = magicIndicator;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameTopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. It is added to parent only if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.game_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameTopBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the four lookups, so leaving this block early keeps the id
    // of the view that was not found.
    missingId: {
      // The resource id is banner_view, but it is stored in the field bannerView.
      id = R.id.banner_view;
      HorizontallyNestRecyclerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.indicatorTv;
      TextView indicatorTv = rootView.findViewById(id);
      if (indicatorTv == null) {
        break missingId;
      }

      // The view with id layout is stored in the field layout_2.
      id = R.id.layout;
      ConstraintLayout layout_2 = rootView.findViewById(id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new GameTopBinding((ConstraintLayout) rootView, bannerView, indicatorTv, layout_2,
          magicIndicator);
    }
    // Reports the missing view by its resource name, for example the magic_indicator entry if only
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
