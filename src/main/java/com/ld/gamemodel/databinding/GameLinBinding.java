/*
 * Binds the game_lin layout. inflate builds the tree and hands its root to bind. bind finds the
 * two TextViews under ids text_view and text_view2 and keeps them with the root cast to
 * RelativeLayout. A missing child makes bind throw, so a returned binding always has both fields
 * set.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class GameLinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private GameLinBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameLinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below. With attachToParent true, a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.game_lin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameLinBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    // text_view is checked first, so if both children are absent, the error names text_view.
    missingId: {
      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even after both
      // children were found.
      return new GameLinBinding((RelativeLayout) rootView, textView, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
