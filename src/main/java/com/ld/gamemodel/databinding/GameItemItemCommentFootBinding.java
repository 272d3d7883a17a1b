package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

import java.util.Objects;

/**
 * Use the {@link #inflate} or
 * {@link #bind} methods included in this generated class instead.
 *
 * <p>This class was generated from one or more layouts. Please refer to these layouts when making
 * changes:
 * <ul>
 *   <li>{@code game_item_item_comment_foot}
 * </ul>
 */
public final class GameItemItemCommentFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GameItemItemCommentFootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemItemCommentFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemItemCommentFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for the root's layout params; the root is attached separately.
    View root = inflater.inflate(R.layout.game_item_item_comment_foot, parent, false);
    // A null parent with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemItemCommentFootBinding bind(@NonNull View rootView) {
    // This layout has no child views with ids, so the only check is that the root is non-null; a
    // null root throws NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // The root is cast unchecked, so a non-LinearLayout root throws ClassCastException.
    return new GameItemItemCommentFootBinding((LinearLayout) rootView);
  }
}
