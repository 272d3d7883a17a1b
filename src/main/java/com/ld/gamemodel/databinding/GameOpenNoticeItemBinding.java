/*
 * Holds typed references to the views of game_open_notice_item: a ConstraintLayout root, a
 * background ImageView, a MarqueeTextView and a TextView. Both inflate overloads end in bind. bind
 * checks the three children in a fixed order and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.MarqueeTextView;
import com.ld.gamemodel.R;

/**
 * A view binding class for the layout {@code game_open_notice_item.xml}.
 */
@SuppressWarnings({"DuplicatedCode", "unchecked", "SameParameterValue"})
public final class GameOpenNoticeItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * The ImgBg.
   */
  @NonNull public final ImageView imgBg;

  /**
   * The TvContent.
   */
  @NonNull public final MarqueeTextView tvContent;

  /**
   * The TvOpenNotice.
   */
  @NonNull public final TextView tvOpenNotice;

  private GameOpenNoticeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBg, @NonNull MarqueeTextView tvContent,
      @NonNull TextView tvOpenNotice) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.tvContent = tvContent;
    this.tvOpenNotice = tvOpenNotice;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameOpenNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes are not resolved into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameOpenNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind receives the layout root itself. Attaching is
    // done separately below, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.game_open_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameOpenNoticeItemBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order imgBg, tvContent, tvOpenNotice. If both imgBg and tvOpenNotice
    // are missing, only imgBg is reported.
    missingId: {
      id = R.id.imgBg;
      ImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.tvContent;
      MarqueeTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOpenNotice;
      TextView tvOpenNotice = rootView.findViewById(id);
      if (tvOpenNotice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new GameOpenNoticeItemBinding((ConstraintLayout) rootView, imgBg, tvContent,
          tvOpenNotice);
    }
    // Builds the error text from the resource name of the id that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
