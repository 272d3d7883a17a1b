/*
 * Holds typed references to the eight views of the popup_yun_receive_tips layout plus its
 * RConstraintLayout root, so callers reach them without repeated lookups. Either inflate overload
 * builds the layout and hands the root to bind. bind looks up each view by id and either calls the
 * private constructor or throws a NullPointerException naming the first absent id. Beyond storing
 * these references, an instance keeps no other state.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

public final class PopupYunReceiveTipsBinding implements ViewBinding {
  @NonNull
  private final RConstraintLayout rootView;

  @NonNull
  public final RTextView cancelBtn;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llRemind;

  @NonNull
  public final RTextView sureBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RView viewCheck;

  private PopupYunReceiveTipsBinding(@NonNull RConstraintLayout rootView,
      @NonNull RTextView cancelBtn, @NonNull ImageView imageClose, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llRemind, @NonNull RTextView sureBtn, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull RView viewCheck) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.imageClose = imageClose;
    this.llContainer = llContainer;
    this.llRemind = llRemind;
    this.sureBtn = sureBtn;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupYunReceiveTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout parameters from, and nothing
    // gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupYunReceiveTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater read layout parameters from parent
    // while leaving attachment to the check below, so the root is added at most once.
    View root = inflater.inflate(R.layout.popup_yun_receive_tips, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupYunReceiveTipsBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break the message can name
    // exactly which one was missing.
    int id;
    // Any failed lookup breaks out of this labeled block, and lookups run in field order, so if
    // both cancelBtn and sureBtn are absent the error names cancelBtn.
    missingId: {
      id = R.id.cancelBtn;
      RTextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llRemind;
      LinearLayout llRemind = rootView.findViewById(id);
      if (llRemind == null) {
        break missingId;
      }

      id = R.id.sureBtn;
      RTextView sureBtn = rootView.findViewById(id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewCheck;
      RView viewCheck = rootView.findViewById(id);
      if (viewCheck == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not an RConstraintLayout.
      return new PopupYunReceiveTipsBinding((RConstraintLayout) rootView, cancelBtn, imageClose,
          llContainer, llRemind, sureBtn, tvContent, tvTitle, viewCheck);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
