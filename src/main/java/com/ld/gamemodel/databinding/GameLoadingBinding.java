/*
 * Binds the game_loading layout, a ConstraintLayout root holding thirteen RFrameLayout children,
 * and exposes each child as a public final field. inflate builds the tree and passes the root to
 * bind. bind looks up every child by id and either returns a complete binding or throws, naming
 * the first id it could not find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RFrameLayout;

public final class GameLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All thirteen fields share the RFrameLayout type. The lookup in bind therefore accepts only
   * RFrameLayout, or a subclass of it, under each id.
   */
  @NonNull
  public final RFrameLayout fl;

  @NonNull
  public final RFrameLayout fl10;

  @NonNull
  public final RFrameLayout fl11;

  @NonNull
  public final RFrameLayout fl12;

  @NonNull
  public final RFrameLayout fl13;

  @NonNull
  public final RFrameLayout fl2;

  @NonNull
  public final RFrameLayout fl3;

  @NonNull
  public final RFrameLayout fl4;

  @NonNull
  public final RFrameLayout fl5;

  @NonNull
  public final RFrameLayout fl6;

  @NonNull
  public final RFrameLayout fl7;

  @NonNull
  public final RFrameLayout fl8;

  @NonNull
  public final RFrameLayout fl9;

  /**
   * Only bind calls this. Because all thirteen view parameters have the same type, an argument out
   * of place compiles without complaint.
   */
  private GameLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull RFrameLayout fl,
      @NonNull RFrameLayout fl10, @NonNull RFrameLayout fl11, @NonNull RFrameLayout fl12,
      @NonNull RFrameLayout fl13, @NonNull RFrameLayout fl2, @NonNull RFrameLayout fl3,
      @NonNull RFrameLayout fl4, @NonNull RFrameLayout fl5, @NonNull RFrameLayout fl6,
      @NonNull RFrameLayout fl7, @NonNull RFrameLayout fl8, @NonNull RFrameLayout fl9) {
    this.rootView = rootView;
    this.fl = fl;
    this.fl10 = fl10;
    this.fl11 = fl11;
    this.fl12 = fl12;
    this.fl13 = fl13;
    this.fl2 = fl2;
    this.fl3 = fl3;
    this.fl4 = fl4;
    this.fl5 = fl5;
    this.fl6 = fl6;
    this.fl7 = fl7;
    this.fl8 = fl8;
    this.fl9 = fl9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by the addView below. attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.game_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    // The order follows the field names as strings, so fl10 to fl13 come before fl2. If fl2 and
    // fl10 are both missing, the message names fl10.
    missingId: {
      id = R.id.fl;
      RFrameLayout fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.fl10;
      RFrameLayout fl10 = rootView.findViewById(id);
      if (fl10 == null) {
        break missingId;
      }

      id = R.id.fl11;
      RFrameLayout fl11 = rootView.findViewById(id);
      if (fl11 == null) {
        break missingId;
      }

      id = R.id.fl12;
      RFrameLayout fl12 = rootView.findViewById(id);
      if (fl12 == null) {
        break missingId;
      }

      id = R.id.fl13;
      RFrameLayout fl13 = rootView.findViewById(id);
      if (fl13 == null) {
        break missingId;
      }

      id = R.id.fl2;
      RFrameLayout fl2 = rootView.findViewById(id);
      if (fl2 == null) {
        break missingId;
      }

      id = R.id.fl3;
      RFrameLayout fl3 = rootView.findViewById(id);
      if (fl3 == null) {
        break missingId;
      }

      id = R.id.fl4;
      RFrameLayout fl4 = rootView.findViewById(id);
      if (fl4 == null) {
        break missingId;
      }

      id = R.id.fl5;
      RFrameLayout fl5 = rootView.findViewById(id);
      if (fl5 == null) {
        break missingId;
      }

      id = R.id.fl6;
      RFrameLayout fl6 = rootView.findViewById(id);
      if (fl6 == null) {
        break missingId;
      }

      id = R.id.fl7;
      RFrameLayout fl7 = rootView.findViewById(id);
      if (fl7 == null) {
        break missingId;
      }

      id = R.id.fl8;
      RFrameLayout fl8 = rootView.findViewById(id);
      if (fl8 == null) {
        break missingId;
      }

      id = R.id.fl9;
      RFrameLayout fl9 = rootView.findViewById(id);
      if (fl9 == null) {
        break missingId;
      }

      // The argument order (fl, fl10 to fl13, fl2 to fl9) must match the constructor's parameters
      // exactly. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GameLoadingBinding((ConstraintLayout) rootView, fl, fl10, fl11, fl12, fl13, fl2,
          fl3, fl4, fl5, fl6, fl7, fl8, fl9);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
