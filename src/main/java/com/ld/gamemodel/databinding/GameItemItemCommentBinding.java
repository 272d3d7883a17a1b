/*
 * Holds typed references to the views of the game_item_item_comment layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and pass the root to bind. bind
 * takes the root itself as cl, then looks up eighteen child ids one after another, returning a
 * holder only when every lookup succeeds. The first absent id stops the search and becomes a
 * NullPointerException naming it. All twenty fields are set once in the private constructor and
 * never reassigned.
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

import com.ld.commonlib.view.MyRecyclerView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Use the {@link #inflate} or
 * {@link #bind} methods included in this generated class instead.
 *
 * <p>This class was generated from one or more layouts. Please refer to these layouts when making
 * changes:
 * <ul>
 *   <li>{@code game_item_item_comment}
 * </ul>
 */
public final class GameItemItemCommentBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the very same object as rootView, because bind assigns the root to it instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final RImageView imageHead;

  @NonNull
  public final ImageView imageLike;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llCommentMore;

  @NonNull
  public final RLinearLayout llRvContainer;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentMore;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RTextView tvOfficial;

  @NonNull
  public final TextView tvOfficialReply;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final RTextView tvTop;

  /**
   * Declared as FrameLayout, so for bind to succeed, the view carrying this id in the layout has
   * to be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout view;

  /**
   * Private, so a holder can only be obtained through bind, which passes views already checked for
   * null. The seven TextView parameters are told apart only by position, which must match the
   * field order bind uses.
   */
  private GameItemItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull FrameLayout flContent, @NonNull ImageView imageContent,
      @NonNull RImageView imageHead, @NonNull ImageView imageLike, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llCommentMore, @NonNull RLinearLayout llRvContainer,
      @NonNull MyRecyclerView rv, @NonNull TextView tvComment, @NonNull TextView tvCommentMore,
      @NonNull TextView tvContent, @NonNull TextView tvLike, @NonNull TextView tvName,
      @NonNull RTextView tvOfficial, @NonNull TextView tvOfficialReply, @NonNull TextView tvSec,
      @NonNull RTextView tvTop, @NonNull FrameLayout view) {
    this.rootView = rootView;
    this.cl = cl;
    this.flContent = flContent;
    this.imageContent = imageContent;
    this.imageHead = imageHead;
    this.imageLike = imageLike;
    this.llComment = llComment;
    this.llCommentMore = llCommentMore;
    this.llRvContainer = llRvContainer;
    this.rv = rv;
    this.tvComment = tvComment;
    this.tvCommentMore = tvCommentMore;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvOfficial = tvOfficial;
    this.tvOfficialReply = tvOfficialReply;
    this.tvSec = tvSec;
    this.tvTop = tvTop;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root, not the parent, so
    // bind always receives the ConstraintLayout. The parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.game_item_item_comment, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemItemCommentBinding bind(@NonNull View rootView) {
    // Any missing child view ends the block with its id for the error message.
    int id;
    missingId: {
      // A plain cast with no null check. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any child lookup runs. A null root passes the cast and
      // fails at the first findViewById call.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // Lookups go in alphabetical field order, so if both tvSec and llComment are absent, the
      // error names llComment.
      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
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

      id = R.id.imageLike;
      ImageView imageLike = rootView.findViewById(id);
      if (imageLike == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llCommentMore;
      LinearLayout llCommentMore = rootView.findViewById(id);
      if (llCommentMore == null) {
        break missingId;
      }

      id = R.id.llRvContainer;
      RLinearLayout llRvContainer = rootView.findViewById(id);
      if (llRvContainer == null) {
        break missingId;
      }

      id = R.id.rv;
      MyRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentMore;
      TextView tvCommentMore = rootView.findViewById(id);
      if (tvCommentMore == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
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

      id = R.id.tvOfficialReply;
      TextView tvOfficialReply = rootView.findViewById(id);
      if (tvOfficialReply == null) {
        break missingId;
      }

      id = R.id.tvSec;
      TextView tvSec = rootView.findViewById(id);
      if (tvSec == null) {
        break missingId;
      }

      id = R.id.tvTop;
      RTextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.view;
      FrameLayout view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // rootView and cl receive the same cast object, so both fields and getRoot refer to a single
      // view.
      return new GameItemItemCommentBinding((ConstraintLayout) rootView, cl, flContent,
          imageContent, imageHead, imageLike, llComment, llCommentMore, llRvContainer, rv,
          tvComment, tvCommentMore, tvContent, tvLike, tvName, tvOfficial, tvOfficialReply, tvSec,
          tvTop, view);
    }
    // The break leaves id on the failing lookup; for example, a missing tvTop leaves id equal to
    // R.id.tvTop, and getResourceName supplies its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
