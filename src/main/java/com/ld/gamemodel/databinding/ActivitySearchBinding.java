/*
 * Holds typed references to the views of the activity_search layout, so callers reach each child
 * through a field instead of an ID lookup. A caller either passes a LayoutInflater to one of the
 * inflate methods, which builds the tree and hands its root to bind, or passes an already built
 * view straight to bind. bind looks up all 26 child views in a fixed order and stops at the first
 * one it cannot find, throwing with that view's resource name. A binding object therefore exists
 * only when every view was found and the root is a FrameLayout.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ld.gamemodel.R;
import com.ld.phonestore.widget.WrapContentHeightViewPager;
import com.ruffian.library.widget.RLinearLayout;
import com.zhy.view.ld_flowlayout.TagFlowLayout;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts whatever root it receives to FrameLayout,
   * so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, and bind constructs the
   * object only after a non-null lookup for each, so no field is null on a live binding.
   */
  @NonNull
  public final RLinearLayout autoClickLayout;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView clearHistoryLayout;

  @NonNull
  public final ImageView clearSearchContentImg;

  @NonNull
  public final RLinearLayout cloudLayout;

  /**
   * This and searchMagicIndicator are two distinct views of the same type; swapping their IDs in
   * bind would bind each field to the other view without any error.
   */
  @NonNull
  public final MagicIndicator contentMagicIndicator;

  @NonNull
  public final LinearLayout gameToolsLayout;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RLinearLayout recordLayout;

  /**
   * Not the same view as rootView: this is a LinearLayout found by the root_layout ID inside the
   * tree, while rootView is the FrameLayout passed to bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NestedScrollView searchDefaultLayout;

  @NonNull
  public final LinearLayout searchEmptyLayout;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView searchHintIcon;

  @NonNull
  public final LinearLayout searchHistoryLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final MagicIndicator searchMagicIndicator;

  @NonNull
  public final LinearLayout searchResultLayout;

  @NonNull
  public final TextView searchTv;

  /**
   * searchViewpager is declared as ViewPager2 and viewPager as WrapContentHeightViewPager; they
   * are separate views with separate IDs, each looked up and required on its own.
   */
  @NonNull
  public final ViewPager2 searchViewpager;

  @NonNull
  public final RLinearLayout syncLayout;

  @NonNull
  public final LinearLayout topSearchButton;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final WrapContentHeightViewPager viewPager;

  /**
   * Private, so instances come only from bind, where the null checks happen; the parameter order
   * matches both the field order and the argument list in bind, so adding a view means editing all
   * three in step.
   */
  private ActivitySearchBinding(@NonNull FrameLayout rootView,
      @NonNull RLinearLayout autoClickLayout, @NonNull ImageView backImg,
      @NonNull ImageView clearHistoryLayout, @NonNull ImageView clearSearchContentImg,
      @NonNull RLinearLayout cloudLayout, @NonNull MagicIndicator contentMagicIndicator,
      @NonNull LinearLayout gameToolsLayout, @NonNull TagFlowLayout idFlowlayout,
      @NonNull ImageView loading, @NonNull LinearLayout loadingLayout,
      @NonNull RLinearLayout recordLayout, @NonNull LinearLayout rootLayout,
      @NonNull NestedScrollView searchDefaultLayout, @NonNull LinearLayout searchEmptyLayout,
      @NonNull EditText searchEt, @NonNull ImageView searchHintIcon,
      @NonNull LinearLayout searchHistoryLayout, @NonNull LinearLayout searchLayout,
      @NonNull MagicIndicator searchMagicIndicator, @NonNull LinearLayout searchResultLayout,
      @NonNull TextView searchTv, @NonNull ViewPager2 searchViewpager,
      @NonNull RLinearLayout syncLayout, @NonNull LinearLayout topSearchButton,
      @NonNull TextView tvHistory, @NonNull WrapContentHeightViewPager viewPager) {
    this.rootView = rootView;
    this.autoClickLayout = autoClickLayout;
    this.backImg = backImg;
    this.clearHistoryLayout = clearHistoryLayout;
    this.clearSearchContentImg = clearSearchContentImg;
    this.cloudLayout = cloudLayout;
    this.contentMagicIndicator = contentMagicIndicator;
    this.gameToolsLayout = gameToolsLayout;
    this.idFlowlayout = idFlowlayout;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.recordLayout = recordLayout;
    this.rootLayout = rootLayout;
    this.searchDefaultLayout = searchDefaultLayout;
    this.searchEmptyLayout = searchEmptyLayout;
    this.searchEt = searchEt;
    this.searchHintIcon = searchHintIcon;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchLayout = searchLayout;
    this.searchMagicIndicator = searchMagicIndicator;
    this.searchResultLayout = searchResultLayout;
    this.searchTv = searchTv;
    this.searchViewpager = searchViewpager;
    this.syncLayout = syncLayout;
    this.topSearchButton = topSearchButton;
    this.tvHistory = tvHistory;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers get FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build LayoutParams against, so the root's own
   * layout width and height attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create LayoutParams of the parent's type even when
   * attachToParent is false. With attachToParent true, parent must not be null, because addView is
   * then called on it.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself, which bind
    // needs, instead of the parent it would return after attaching.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a lookup failure in bind leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; a null result breaks out with this still set, so the
    // exception below names exactly the first missing view.
    int id;
    // The block ends in a return, so control gets past it only through a break, which makes it the
    // single exit for every failed lookup.
    missingId: {
      id = R.id.autoClickLayout;
      // findViewById searches rootView and its descendants, so an ID repeated in the tree binds
      // whichever match the traversal reaches first.
      RLinearLayout autoClickLayout = rootView.findViewById(id);
      if (autoClickLayout == null) {
        break missingId;
      }

      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.clear_history_layout;
      ImageView clearHistoryLayout = rootView.findViewById(id);
      if (clearHistoryLayout == null) {
        break missingId;
      }

      id = R.id.clear_search_content_img;
      ImageView clearSearchContentImg = rootView.findViewById(id);
      if (clearSearchContentImg == null) {
        break missingId;
      }

      id = R.id.cloudLayout;
      RLinearLayout cloudLayout = rootView.findViewById(id);
      if (cloudLayout == null) {
        break missingId;
      }

      id = R.id.content_magic_indicator;
      MagicIndicator contentMagicIndicator = rootView.findViewById(id);
      if (contentMagicIndicator == null) {
        break missingId;
      }

      id = R.id.gameToolsLayout;
      LinearLayout gameToolsLayout = rootView.findViewById(id);
      if (gameToolsLayout == null) {
        break missingId;
      }

      id = R.id.id_flowlayout;
      TagFlowLayout idFlowlayout = rootView.findViewById(id);
      if (idFlowlayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recordLayout;
      RLinearLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.search_default_layout;
      NestedScrollView searchDefaultLayout = rootView.findViewById(id);
      if (searchDefaultLayout == null) {
        break missingId;
      }

      id = R.id.searchEmptyLayout;
      LinearLayout searchEmptyLayout = rootView.findViewById(id);
      if (searchEmptyLayout == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.searchHintIcon;
      ImageView searchHintIcon = rootView.findViewById(id);
      if (searchHintIcon == null) {
        break missingId;
      }

      id = R.id.search_history_layout;
      LinearLayout searchHistoryLayout = rootView.findViewById(id);
      if (searchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_magic_indicator;
      MagicIndicator searchMagicIndicator = rootView.findViewById(id);
      if (searchMagicIndicator == null) {
        break missingId;
      }

      id = R.id.search_result_layout;
      LinearLayout searchResultLayout = rootView.findViewById(id);
      if (searchResultLayout == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.search_viewpager;
      ViewPager2 searchViewpager = rootView.findViewById(id);
      if (searchViewpager == null) {
        break missingId;
      }

      id = R.id.syncLayout;
      RLinearLayout syncLayout = rootView.findViewById(id);
      if (syncLayout == null) {
        break missingId;
      }

      id = R.id.top_search_button;
      LinearLayout topSearchButton = rootView.findViewById(id);
      if (topSearchButton == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.viewPager;
      WrapContentHeightViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned views.
      return new ActivitySearchBinding((FrameLayout) rootView, autoClickLayout, backImg,
          clearHistoryLayout, clearSearchContentImg, cloudLayout, contentMagicIndicator,
          gameToolsLayout, idFlowlayout, loading, loadingLayout, recordLayout, rootLayout,
          searchDefaultLayout, searchEmptyLayout, searchEt, searchHintIcon, searchHistoryLayout,
          searchLayout, searchMagicIndicator, searchResultLayout, searchTv, searchViewpager,
          syncLayout, topSearchButton, tvHistory, viewPager);
    }
    // getResourceName turns the integer ID into its full resource name, so a missing search_et
    // yields a message ending in id/search_et.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; it means the layout and this class
    // disagree about which IDs exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
