/*
 * Binds the game detail screen layout, a FrameLayout root, to twelve child views: the download
 * button, image and text views, a channel row, a nested scroll view, a MyRecyclerView and a state
 * view. inflate loads the layout and defers to bind. bind looks up each id in declaration order
 * and passes all twelve views plus the root to the private constructor only after every lookup
 * succeeds. Any absent view ends binding with a NullPointerException carrying that view's resource
 * name, so every public field is non-null once an instance exists.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.MyRecyclerView;
import com.ld.game.widget.GameDetailDownloadButton;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;

import common.ui.widget.MultiStateView;

public final class FragmentGameDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as FrameLayout to match the layout's top-level view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GameDetailDownloadButton downloadButton;

  @NonNull
  public final RLinearLayout flYun;

  @NonNull
  public final ImageView imageChannel;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imageYun;

  @NonNull
  public final ImageView imgGame;

  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvYunContent;

  /**
   * Private, so instances come only from bind, which guarantees that no argument is null.
   */
  private FragmentGameDetailBinding(@NonNull FrameLayout rootView,
      @NonNull GameDetailDownloadButton downloadButton, @NonNull RLinearLayout flYun,
      @NonNull ImageView imageChannel, @NonNull ImageView imageMore, @NonNull ImageView imageYun,
      @NonNull ImageView imgGame, @NonNull LinearLayout llChannel,
      @NonNull NestedScrollView nestedScrollView, @NonNull MyRecyclerView rv,
      @NonNull MultiStateView stateView, @NonNull TextView tvChannel,
      @NonNull TextView tvYunContent) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.flYun = flYun;
    this.imageChannel = imageChannel;
    this.imageMore = imageMore;
    this.imageYun = imageYun;
    this.imgGame = imgGame;
    this.llChannel = llChannel;
    this.nestedScrollView = nestedScrollView;
    this.rv = rv;
    this.stateView = stateView;
    this.tvChannel = tvChannel;
    this.tvYunContent = tvYunContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params, since attachToRoot is false;
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // The twelve lookups run in field order; if imageYun and tvChannel are both absent, the break
    // at imageYun leaves id as R.id.imageYun, so only that one is reported.
    missingId: {
      id = R.id.downloadButton;
      GameDetailDownloadButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.flYun;
      RLinearLayout flYun = rootView.findViewById(id);
      if (flYun == null) {
        break missingId;
      }

      id = R.id.imageChannel;
      ImageView imageChannel = rootView.findViewById(id);
      if (imageChannel == null) {
        break missingId;
      }

      id = R.id.imageMore;
      ImageView imageMore = rootView.findViewById(id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.imageYun;
      ImageView imageYun = rootView.findViewById(id);
      if (imageYun == null) {
        break missingId;
      }

      id = R.id.imgGame;
      ImageView imgGame = rootView.findViewById(id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.llChannel;
      LinearLayout llChannel = rootView.findViewById(id);
      if (llChannel == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv;
      // findViewById is generic, so a view with this id that is not a MyRecyclerView throws
      // ClassCastException on this assignment rather than taking the missing-view path.
      MyRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.stateView;
      MultiStateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = rootView.findViewById(id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvYunContent;
      TextView tvYunContent = rootView.findViewById(id);
      if (tvYunContent == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root must be a FrameLayout for the
      // cast to succeed.
      return new FragmentGameDetailBinding((FrameLayout) rootView, downloadButton, flYun,
          imageChannel, imageMore, imageYun, imgGame, llChannel, nestedScrollView, rv, stateView,
          tvChannel, tvYunContent);
    }
    // getResourceName converts the id kept from the failed lookup into a package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
