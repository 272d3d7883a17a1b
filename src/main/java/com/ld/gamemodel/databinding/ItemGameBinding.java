/*
 * Binds the item_game layout to typed fields. Its root is a LinearLayout holding a download
 * button, two images and four text views. inflate inflates detached, optionally adds the root to
 * the parent, then calls bind. bind looks up each required view by id in a fixed order inside a
 * labelled block, and the first lookup that returns null breaks out to a throw naming that id's
 * resource. No instance is built unless every view is found.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ruffian.library.widget.RImageView;

public final class ItemGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlueDownloadButton btn;

  @NonNull
  public final RImageView imageGame;

  @NonNull
  public final RoundedImageView imageWechat;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvTitle;

  private ItemGameBinding(@NonNull LinearLayout rootView, @NonNull BlueDownloadButton btn,
      @NonNull RImageView imageGame, @NonNull RoundedImageView imageWechat,
      @NonNull LinearLayout item, @NonNull TextView tv, @NonNull TextView tvSec,
      @NonNull TextView tvThird, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.imageGame = imageGame;
    this.imageWechat = imageWechat;
    this.item = item;
    this.tv = tv;
    this.tvSec = tvSec;
    this.tvThird = tvThird;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // while still returning the inflated root. The root is then added by hand, and a null parent
    // with attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it is exactly the id that
    // was missing.
    int id;
    // The block only exits normally through the return at its end. Every break lands on the code
    // that builds the error, so nothing after the block runs on success.
    missingId: {
      id = R.id.btn;
      BlueDownloadButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.imageGame;
      RImageView imageGame = rootView.findViewById(id);
      if (imageGame == null) {
        break missingId;
      }

      id = R.id.imageWechat;
      RoundedImageView imageWechat = rootView.findViewById(id);
      if (imageWechat == null) {
        break missingId;
      }

      // item is the root itself, cast without any id lookup, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvSec;
      TextView tvSec = rootView.findViewById(id);
      if (tvSec == null) {
        break missingId;
      }

      id = R.id.tvThird;
      TextView tvThird = rootView.findViewById(id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView for getRoot and once as item.
      return new ItemGameBinding((LinearLayout) rootView, btn, imageGame, imageWechat, item, tv,
          tvSec, tvThird, tvTitle);
    }
    // getResourceName turns the int id into its full "package:type/name" form for the message, for
    // example the name resolved for R.id.tvSec when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
