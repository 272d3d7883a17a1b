/*
 * Gives typed access to the views of R.layout.dialog_close_web_game: a title, a hint, cancel and
 * confirm buttons, a spacer and their containers, all under an RFrameLayout root. inflate builds
 * the tree and calls bind, which resolves each child in a fixed order and throws on the first one
 * that is missing. The root is exposed twice, as getRoot and as rootLayout, and both refer to the
 * same object.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.RoundTextView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RFrameLayout;

public final class DialogCloseWebGameBinding implements ViewBinding {
  @NonNull
  private final RFrameLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RoundTextView cancelBtn;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView hint;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is always the object getRoot
   * returns.
   */
  @NonNull
  public final RFrameLayout rootLayout;

  @NonNull
  public final View spaceView;

  @NonNull
  public final RoundTextView sureBtn;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind with every reference already checked.
   */
  private DialogCloseWebGameBinding(@NonNull RFrameLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull RoundTextView cancelBtn,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView hint,
      @NonNull RFrameLayout rootLayout, @NonNull View spaceView, @NonNull RoundTextView sureBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cancelBtn = cancelBtn;
    this.contentLayout = contentLayout;
    this.hint = hint;
    this.rootLayout = rootLayout;
    this.spaceView = spaceView;
    this.sureBtn = sureBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public RFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseWebGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseWebGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while it still uses parent for layout params; the
    // explicit attach below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_close_web_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseWebGameBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each break leaves this block with id holding the lookup that returned null; the constructor
    // runs only if all six lookups succeed.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      RoundTextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root that is not an RFrameLayout
      // throws ClassCastException before spaceView, sure_btn or title are checked.
      RFrameLayout rootLayout = (RFrameLayout) rootView;

      // Looked up as a plain View, so any widget type with this id is accepted.
      id = R.id.spaceView;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      RoundTextView sureBtn = rootView.findViewById(id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogCloseWebGameBinding((RFrameLayout) rootView, bottomLayout, cancelBtn,
          contentLayout, hint, rootLayout, spaceView, sureBtn, title);
    }
    // If sure_btn is absent, id is R.id.sure_btn and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
