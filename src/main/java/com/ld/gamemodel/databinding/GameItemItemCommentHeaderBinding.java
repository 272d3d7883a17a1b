/*
 * Gathers the views of the game_item_item_comment_header layout into one holder rooted at a
 * ConstraintLayout. bind uses the root itself as cl, then looks up twelve child ids in
 * alphabetical order, so the first absent one is the id reported in the NullPointerException. Only
 * a full set of views produces a holder. Both inflate overloads inflate the layout and route
 * through bind, while bind alone suits a view tree inflated elsewhere.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

/**
 * Use the {@link #inflate} or
 * {@link #bind} methods included in this generated class instead.
 *
 * <p>This class was generated from one or more layouts. Please refer to these layouts when making
 * changes:
 * <ul>
 *   <li>{@code game_item_item_comment_header}
 * </ul>
 */
public final class GameItemItemCommentHeaderBinding implements ViewBinding {
  /**
   * Holds the same reference as cl; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final RImageView imageHead;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RTextView tvOfficial;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final TextView tvSort;

  /**
   * Typed as plain View, so any widget carrying this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View view;

  /**
   * Takes fourteen views by position. The five TextView arguments are told apart only by their
   * place in the list, which bind supplies in field order.
   */
  private GameItemItemCommentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull FrameLayout fl, @NonNull ImageView imageContent,
      @NonNull RImageView imageHead, @NonNull ImageView imageMore, @NonNull LinearLayout llSort,
      @NonNull TextView tvAll, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull RTextView tvOfficial, @NonNull TextView tvSec, @NonNull TextView tvSort,
      @NonNull View view) {
    this.rootView = rootView;
    this.cl = cl;
    this.fl = fl;
    this.imageContent = imageContent;
    this.imageHead = imageHead;
    this.imageMore = imageMore;
    this.llSort = llSort;
    this.tvAll = tvAll;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvOfficial = tvOfficial;
    this.tvSec = tvSec;
    this.tvSort = tvSort;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // LayoutParams taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemItemCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps the return value the layout root rather than the parent, and
    // the cast in bind depends on that.
    View root = inflater.inflate(R.layout.game_item_item_comment_header, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemItemCommentHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view ends the block with its id for the error message.
    int id;
    missingId: {
      // Never breaks out of the block, because it reuses the root rather than looking up a child.
      // A root of another type throws ClassCastException here, before the first lookup.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.fl;
      FrameLayout fl = rootView.findViewById(id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.imageContent;
      ImageView imageContent = rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.imageHead;
      RImageView imageHead = rootView.findViewById(id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.imageMore;
      ImageView imageMore = rootView.findViewById(id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.llSort;
      LinearLayout llSort = rootView.findViewById(id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOfficial;
      RTextView tvOfficial = rootView.findViewById(id);
      if (tvOfficial == null) {
        break missingId;
      }

      id = R.id.tvSec;
      TextView tvSec = rootView.findViewById(id);
      if (tvSec == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = rootView.findViewById(id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as cl.
      return new GameItemItemCommentHeaderBinding((ConstraintLayout) rootView, cl, fl, imageContent,
          imageHead, imageMore, llSort, tvAll, tvContent, tvName, tvOfficial, tvSec, tvSort, view);
    }
    // Reached only through a break. For example, a layout without tvSort leaves id as R.id.tvSort,
    // whose resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
