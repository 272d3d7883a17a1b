/*
 * Binds the game_item_comment layout, whose root is an RLinearLayout, to six typed references to
 * its children. Either inflate overload inflates the layout and calls bind. bind finds each child
 * by id and either returns a full holder or throws for the first id it cannot find.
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

import com.ld.commonlib.view.MyRecyclerView;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Use the {@link #inflate} or
 * {@link #bind} methods included in this generated class instead.
 *
 * <p>This class was generated from one or more layouts. Please refer to these layouts when making
 * changes:
 * <ul>
 *   <li>{@code game_item_comment}
 * </ul>
 */
public final class GameItemCommentBinding implements ViewBinding {
  /**
   * Narrowed to RLinearLayout in bind, so a root of any other type fails with ClassCastException,
   * but only after all six lookups pass.
   */
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final LinearLayout llCommentMore;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final TextView tvCommentMore;

  @NonNull
  public final RTextView tvCommentNum;

  @NonNull
  public final TextView tvGoComment;

  @NonNull
  public final TextView tvTitle;

  private GameItemCommentBinding(@NonNull RLinearLayout rootView,
      @NonNull LinearLayout llCommentMore, @NonNull MyRecyclerView rv,
      @NonNull TextView tvCommentMore, @NonNull RTextView tvCommentNum,
      @NonNull TextView tvGoComment, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCommentMore = llCommentMore;
    this.rv = rv;
    this.tvCommentMore = tvCommentMore;
    this.tvCommentNum = tvCommentNum;
    this.tvGoComment = tvGoComment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from the XML and is not added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemCommentBinding bind(@NonNull View rootView) {
    // Any missing child view ends the block with its id for the error message.
    int id;
    // findViewById also matches the root itself and returns the first match it finds, so an id
    // duplicated inside the layout binds only one of those views.
    missingId: {
      id = R.id.llCommentMore;
      LinearLayout llCommentMore = rootView.findViewById(id);
      if (llCommentMore == null) {
        break missingId;
      }

      id = R.id.rv;
      // findViewById is generic, so if this id belongs to a view that is not a MyRecyclerView, the
      // assignment throws ClassCastException rather than yielding null.
      MyRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvCommentMore;
      TextView tvCommentMore = rootView.findViewById(id);
      if (tvCommentMore == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      RTextView tvCommentNum = rootView.findViewById(id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvGoComment;
      TextView tvGoComment = rootView.findViewById(id);
      if (tvGoComment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GameItemCommentBinding((RLinearLayout) rootView, llCommentMore, rv, tvCommentMore,
          tvCommentNum, tvGoComment, tvTitle);
    }
    // Only reached through a break, so id still holds the missing child's id. getResourceName
    // turns that id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
