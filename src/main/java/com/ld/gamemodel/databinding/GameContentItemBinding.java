/*
 * Binds the game_content_item layout, an RLinearLayout root with a FrameLayout and five text
 * views. The inflate overloads inflate the tree, attach it to the parent when asked, and pass the
 * root to bind. bind finds the six children by id in field order. It either passes them, with the
 * cast root, to the private constructor or throws naming the first id it could not find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;

public final class GameContentItemBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  /**
   * A FrameLayout container rather than text, so callers can add or remove children through it as
   * a ViewGroup.
   */
  @NonNull
  public final FrameLayout flUpdate;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvUpdateDescribe;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances exist only after bind has checked every view for null.
   */
  private GameContentItemBinding(@NonNull RLinearLayout rootView, @NonNull FrameLayout flUpdate,
      @NonNull TextView tvContent, @NonNull TextView tvDescribe, @NonNull TextView tvInfo,
      @NonNull TextView tvUpdateDescribe, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.flUpdate = flUpdate;
    this.tvContent = tvContent;
    this.tvDescribe = tvDescribe;
    this.tvInfo = tvInfo;
    this.tvUpdateDescribe = tvUpdateDescribe;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_content_item, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameContentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // id is updated before each lookup. For example, if only tvInfo is missing, flUpdate,
    // tvContent and tvDescribe are found first, then the break leaves id at tvInfo's id and the
    // message names tvInfo.
    missingId: {
      id = R.id.flUpdate;
      FrameLayout flUpdate = rootView.findViewById(id);
      if (flUpdate == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvUpdateDescribe;
      TextView tvUpdateDescribe = rootView.findViewById(id);
      if (tvUpdateDescribe == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root must be an RLinearLayout, or this cast throws ClassCastException.
      return new GameContentItemBinding((RLinearLayout) rootView, flUpdate, tvContent, tvDescribe,
          tvInfo, tvUpdateDescribe, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field, so the @NonNull fields hold for any
    // returned instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
