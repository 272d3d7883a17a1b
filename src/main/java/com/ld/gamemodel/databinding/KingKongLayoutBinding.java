/*
 * Binds king_kong_layout, a LinearLayout root holding an RFrameLayout, a MagicIndicator and a
 * ViewPager2, to three final fields, so callers can reach the indicator and the pager directly.
 * inflate builds the tree and delegates to bind. bind looks up indicator_container,
 * magic_indicator and viewPager2 in that order and throws on the first absent ID.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RFrameLayout;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;

public final class KingKongLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RFrameLayout indicatorContainer;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Only bind calls this, after all three lookups return views, so no field is null.
   */
  private KingKongLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RFrameLayout indicatorContainer, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.magicIndicator = magicIndicator;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KingKongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KingKongLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is returned; any parent given still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.king_kong_layout, parent, false);
    // Attaching by hand requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KingKongLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, report its ID.
    int id;
    // The lookup order decides which ID is reported: if both magic_indicator and viewPager2 are
    // missing, only magic_indicator appears in the message.
    missingId: {
      id = R.id.indicator_container;
      RFrameLayout indicatorContainer = (RFrameLayout) rootView.findViewById(id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new KingKongLayoutBinding((LinearLayout) rootView, indicatorContainer, magicIndicator,
          viewPager2);
    }
    // Converts the failing ID into its resource name, in the form package:type/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
