/*
 * Gives typed access to the views of R.layout.dialog_game_gift: a close image, a title, a
 * MagicIndicator, a ViewPager2 and a ConstraintLayout under an RLinearLayout root. inflate builds
 * the tree and passes it to bind, which resolves each child by id in order and throws on the first
 * one that is missing. An instance holds only these final, non-null references.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ld.gamemodel.R;
import com.ruffian.library.widget.RLinearLayout;

import net.lucode.hackware.gamemodel.magicindicator.MagicIndicator;

public final class DialogGameGiftBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Holds the ConstraintLayout found under R.id.recyclerView; bind assigns the lookup to that
   * type, so this id must be on a ConstraintLayout or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout recyclerView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after every reference has been checked.
   */
  private DialogGameGiftBinding(@NonNull RLinearLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout recyclerView, @NonNull MagicIndicator tabLayout,
      @NonNull TextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for layout params; adding the view is left to the
    // step below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_game_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameGiftBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A break jumps past the return with id still naming the failed lookup; only a tree holding
    // all five children builds an instance.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ConstraintLayout recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast requires an RLinearLayout root and otherwise throws ClassCastException.
      return new DialogGameGiftBinding((RLinearLayout) rootView, close, recyclerView, tabLayout,
          title, viewPager);
    }
    // If view_pager alone is missing, id is R.id.view_pager, and that resource's name completes
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
