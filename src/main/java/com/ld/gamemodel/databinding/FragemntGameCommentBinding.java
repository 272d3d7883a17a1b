/*
 * Binds the game comment screen layout, a LinearLayout root, to six typed fields covering a
 * container, the game panel, a comment image, the refresh layout, a RecyclerView and a state view.
 * inflate loads the layout and defers to bind. bind resolves every id before constructing, so
 * callers either get a fully populated binding or a NullPointerException naming the first absent
 * id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.GamePanel;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.ui.widget.MultiStateView;

public final class FragemntGameCommentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is how a fragment would return this tree
   * as its content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RFrameLayout flContainer;

  @NonNull
  public final GamePanel gamePanel;

  @NonNull
  public final ImageView imageComment;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MultiStateView stateView;

  private FragemntGameCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RFrameLayout flContainer, @NonNull GamePanel gamePanel,
      @NonNull ImageView imageComment, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull MultiStateView stateView) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.gamePanel = gamePanel;
    this.imageComment = imageComment;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemntGameCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemntGameCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and
    // attachToParent true with a null parent would fail on addView.
    View root = inflater.inflate(R.layout.fragemnt_game_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemntGameCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // Lookups go flContainer, gamePanel, imageComment, refreshLayout, rv, stateView; if rv is
    // missing, id is R.id.rv when the break happens and that is the name reported.
    missingId: {
      id = R.id.flContainer;
      RFrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.gamePanel;
      GamePanel gamePanel = rootView.findViewById(id);
      if (gamePanel == null) {
        break missingId;
      }

      id = R.id.imageComment;
      ImageView imageComment = rootView.findViewById(id);
      if (imageComment == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.stateView;
      MultiStateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new FragemntGameCommentBinding((LinearLayout) rootView, flContainer, gamePanel,
          imageComment, refreshLayout, rv, stateView);
    }
    // Turns the id kept from the failed lookup into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
