/*
 * Holds typed references to the views of game_other_msg: an RConstraintLayout root, a constraint
 * Group, a copy ImageView and five TextViews. inflate creates the view tree and delegates to bind.
 * bind looks up all seven children by id in a fixed order, stops at the first missing one and
 * throws a NullPointerException that carries that id's resource name. Callers reach the views only
 * through the public final fields and getRoot.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RConstraintLayout;

/**
 * A view binding class for the layout {@code game_other_msg.xml}.
 */
@SuppressWarnings({"DuplicatedCode", "unchecked", "SameParameterValue"})
public final class GameOtherMsgBinding implements ViewBinding {
  @NonNull private final RConstraintLayout rootView;

  /**
   * The GroupQQ.
   */
  @NonNull public final Group groupQQ;

  /**
   * The ImageCopy.
   */
  @NonNull public final ImageView imageCopy;

  /**
   * The TvIcpNumber.
   */
  @NonNull public final TextView tvIcpNumber;

  /**
   * The TvQQ.
   */
  @NonNull public final TextView tvQQ;

  /**
   * The TvTitle.
   */
  @NonNull public final TextView tvTitle;

  /**
   * The TvUpdateTime.
   */
  @NonNull public final TextView tvUpdateTime;

  /**
   * The TvVersion.
   */
  @NonNull public final TextView tvVersion;

  // Private, so instances come only from bind, which guarantees every argument was found.
  private GameOtherMsgBinding(@NonNull RConstraintLayout rootView, @NonNull Group groupQQ,
      @NonNull ImageView imageCopy, @NonNull TextView tvIcpNumber, @NonNull TextView tvQQ,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdateTime, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.groupQQ = groupQQ;
    this.imageCopy = imageCopy;
    this.tvIcpNumber = tvIcpNumber;
    this.tvQQ = tvQQ;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
    this.tvVersion = tvVersion;
  }

  @NonNull
  @Override
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameOtherMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameOtherMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root for bind. When
    // attachToParent is true it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.game_other_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameOtherMsgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: groupQQ, imageCopy, tvIcpNumber, tvQQ, tvTitle, tvUpdateTime,
    // tvVersion. Each assigns id first, so a failure at any step leaves id on that view.
    missingId: {
      id = R.id.groupQQ;
      // A constraint Group is a view in the hierarchy, so findViewById returns it like the other
      // children.
      Group groupQQ = rootView.findViewById(id);
      if (groupQQ == null) {
        break missingId;
      }

      id = R.id.imageCopy;
      ImageView imageCopy = rootView.findViewById(id);
      if (imageCopy == null) {
        break missingId;
      }

      id = R.id.tvIcpNumber;
      TextView tvIcpNumber = rootView.findViewById(id);
      if (tvIcpNumber == null) {
        break missingId;
      }

      id = R.id.tvQQ;
      TextView tvQQ = rootView.findViewById(id);
      if (tvQQ == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is an RConstraintLayout.
      return new GameOtherMsgBinding((RConstraintLayout) rootView, groupQQ, imageCopy, tvIcpNumber,
          tvQQ, tvTitle, tvUpdateTime, tvVersion);
    }
    // getResourceName turns the id into its full resource name, and concat appends it to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
