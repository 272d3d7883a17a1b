/*
 * Holds typed references to the views of one inflated three_items_layout2 tree, so callers reach
 * them without their own lookups. The inflate overloads build the tree from
 * R.layout.three_items_layout2 and pass it to bind. bind finds 36 child views by id in a fixed
 * order and passes them, with the root, to the private constructor. If any lookup returns null,
 * bind stops at that id and throws a NullPointerException naming it, so a binding never holds a
 * null view. Every field is final and set once, so an instance has no mutable state.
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

import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Instances come only from inflate or bind because the constructor is private. The exposed views
 * form triples with suffixes 1 to 3, each filled from the id ending in the same digit, plus the
 * root.
 */
public final class ThreeItemsLayout2Binding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as the public root field, since bind passes the cast
   * rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final BlueDownloadButton downloadButton1;

  @NonNull
  public final BlueDownloadButton downloadButton2;

  @NonNull
  public final BlueDownloadButton downloadButton3;

  @NonNull
  public final RoundedImageView iconImg1;

  @NonNull
  public final RoundedImageView iconImg2;

  @NonNull
  public final RoundedImageView iconImg3;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final ImageView line2;

  @NonNull
  public final ImageView line3;

  @NonNull
  public final TextView numberTv1;

  @NonNull
  public final TextView numberTv2;

  @NonNull
  public final TextView numberTv3;

  @NonNull
  public final TextView oneText1;

  @NonNull
  public final TextView oneText2;

  @NonNull
  public final TextView oneText3;

  /**
   * Not looked up by id: bind fills it by casting the view passed in, so it is the very layout
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView threeText1;

  @NonNull
  public final TextView threeText2;

  @NonNull
  public final TextView threeText3;

  @NonNull
  public final TextView titleTextId1;

  @NonNull
  public final TextView titleTextId2;

  @NonNull
  public final TextView titleTextId3;

  @NonNull
  public final ImageView twoLine1;

  @NonNull
  public final ImageView twoLine2;

  @NonNull
  public final ImageView twoLine3;

  @NonNull
  public final TextView twoText1;

  @NonNull
  public final TextView twoText2;

  @NonNull
  public final TextView twoText3;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Stores each argument as given and checks nothing, relying on bind to reject null lookups
   * first. Many neighbouring parameters share a type, so a swapped argument in the call from bind
   * would still compile.
   */
  private ThreeItemsLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl1,
      @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
      @NonNull BlueDownloadButton downloadButton1, @NonNull BlueDownloadButton downloadButton2,
      @NonNull BlueDownloadButton downloadButton3, @NonNull RoundedImageView iconImg1,
      @NonNull RoundedImageView iconImg2, @NonNull RoundedImageView iconImg3,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull ImageView line1, @NonNull ImageView line2, @NonNull ImageView line3,
      @NonNull TextView numberTv1, @NonNull TextView numberTv2, @NonNull TextView numberTv3,
      @NonNull TextView oneText1, @NonNull TextView oneText2, @NonNull TextView oneText3,
      @NonNull ConstraintLayout root, @NonNull TextView threeText1, @NonNull TextView threeText2,
      @NonNull TextView threeText3, @NonNull TextView titleTextId1, @NonNull TextView titleTextId2,
      @NonNull TextView titleTextId3, @NonNull ImageView twoLine1, @NonNull ImageView twoLine2,
      @NonNull ImageView twoLine3, @NonNull TextView twoText1, @NonNull TextView twoText2,
      @NonNull TextView twoText3, @NonNull View view1, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.downloadButton1 = downloadButton1;
    this.downloadButton2 = downloadButton2;
    this.downloadButton3 = downloadButton3;
    this.iconImg1 = iconImg1;
    this.iconImg2 = iconImg2;
    this.iconImg3 = iconImg3;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.numberTv1 = numberTv1;
    this.numberTv2 = numberTv2;
    this.numberTv3 = numberTv3;
    this.oneText1 = oneText1;
    this.oneText2 = oneText2;
    this.oneText3 = oneText3;
    this.root = root;
    this.threeText1 = threeText1;
    this.threeText2 = threeText2;
    this.threeText3 = threeText3;
    this.titleTextId1 = titleTextId1;
    this.titleTextId2 = titleTextId2;
    this.titleTextId3 = titleTextId3;
    this.twoLine1 = twoLine1;
    this.twoLine2 = twoLine2;
    this.twoLine3 = twoLine3;
    this.twoText1 = twoText1;
    this.twoText2 = twoText2;
    this.twoText3 = twoText3;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root gets no layout params from any container.
   */
  @NonNull
  public static ThreeItemsLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, or parent.addView
   * throws a NullPointerException after inflation.
   */
  @NonNull
  public static ThreeItemsLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets LayoutInflater make layout params from
    // the parent without adding the view. It then returns the inflated root, not the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.three_items_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, the root is already in parent before bind runs, so a missing view throws
    // with the broken tree still added.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 36 ids. rootView itself must be a ConstraintLayout,
   * or the cast further down throws ClassCastException.
   */
  @NonNull
  public static ThreeItemsLayout2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the return and lands on
    // the error code, so only a run with all lookups found reaches the constructor.
    missingId: {
      // The search stops at the first null, so only the earliest missing id in this order is
      // reported. Example: with label2 and view3 both absent, the ten lookups cl1 through label1
      // succeed, the eleventh breaks with id set to R.id.label2, and view3 is never checked.
      id = R.id.cl1;
      ConstraintLayout cl1 = rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = rootView.findViewById(id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl3;
      ConstraintLayout cl3 = rootView.findViewById(id);
      if (cl3 == null) {
        break missingId;
      }

      id = R.id.download_button1;
      BlueDownloadButton downloadButton1 = rootView.findViewById(id);
      if (downloadButton1 == null) {
        break missingId;
      }

      id = R.id.download_button2;
      BlueDownloadButton downloadButton2 = rootView.findViewById(id);
      if (downloadButton2 == null) {
        break missingId;
      }

      id = R.id.download_button3;
      BlueDownloadButton downloadButton3 = rootView.findViewById(id);
      if (downloadButton3 == null) {
        break missingId;
      }

      id = R.id.icon_img1;
      RoundedImageView iconImg1 = rootView.findViewById(id);
      if (iconImg1 == null) {
        break missingId;
      }

      id = R.id.icon_img2;
      RoundedImageView iconImg2 = rootView.findViewById(id);
      if (iconImg2 == null) {
        break missingId;
      }

      id = R.id.icon_img3;
      RoundedImageView iconImg3 = rootView.findViewById(id);
      if (iconImg3 == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ImageView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      ImageView line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.number_tv1;
      TextView numberTv1 = rootView.findViewById(id);
      if (numberTv1 == null) {
        break missingId;
      }

      id = R.id.number_tv2;
      TextView numberTv2 = rootView.findViewById(id);
      if (numberTv2 == null) {
        break missingId;
      }

      id = R.id.number_tv3;
      TextView numberTv3 = rootView.findViewById(id);
      if (numberTv3 == null) {
        break missingId;
      }

      id = R.id.one_text1;
      TextView oneText1 = rootView.findViewById(id);
      if (oneText1 == null) {
        break missingId;
      }

      id = R.id.one_text2;
      TextView oneText2 = rootView.findViewById(id);
      if (oneText2 == null) {
        break missingId;
      }

      id = R.id.one_text3;
      TextView oneText3 = rootView.findViewById(id);
      if (oneText3 == null) {
        break missingId;
      }

      // No lookup is needed because the root is the view passed in. The cast comes after
      // twenty-one lookups, so a root of the wrong class with an earlier missing id fails with the
      // missing-view error, not ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.three_text1;
      TextView threeText1 = rootView.findViewById(id);
      if (threeText1 == null) {
        break missingId;
      }

      id = R.id.three_text2;
      TextView threeText2 = rootView.findViewById(id);
      if (threeText2 == null) {
        break missingId;
      }

      id = R.id.three_text3;
      TextView threeText3 = rootView.findViewById(id);
      if (threeText3 == null) {
        break missingId;
      }

      id = R.id.title_text_id1;
      TextView titleTextId1 = rootView.findViewById(id);
      if (titleTextId1 == null) {
        break missingId;
      }

      id = R.id.title_text_id2;
      TextView titleTextId2 = rootView.findViewById(id);
      if (titleTextId2 == null) {
        break missingId;
      }

      id = R.id.title_text_id3;
      TextView titleTextId3 = rootView.findViewById(id);
      if (titleTextId3 == null) {
        break missingId;
      }

      id = R.id.two_line1;
      ImageView twoLine1 = rootView.findViewById(id);
      if (twoLine1 == null) {
        break missingId;
      }

      id = R.id.two_line2;
      ImageView twoLine2 = rootView.findViewById(id);
      if (twoLine2 == null) {
        break missingId;
      }

      id = R.id.two_line3;
      ImageView twoLine3 = rootView.findViewById(id);
      if (twoLine3 == null) {
        break missingId;
      }

      id = R.id.two_text1;
      TextView twoText1 = rootView.findViewById(id);
      if (twoText1 == null) {
        break missingId;
      }

      id = R.id.two_text2;
      TextView twoText2 = rootView.findViewById(id);
      if (twoText2 == null) {
        break missingId;
      }

      id = R.id.two_text3;
      TextView twoText3 = rootView.findViewById(id);
      if (twoText3 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      return new ThreeItemsLayout2Binding((ConstraintLayout) rootView, cl1, cl2, cl3,
          downloadButton1, downloadButton2, downloadButton3, iconImg1, iconImg2, iconImg3, label1,
          label2, label3, line1, line2, line3, numberTv1, numberTv2, numberTv3, oneText1, oneText2,
          oneText3, root, threeText1, threeText2, threeText3, titleTextId1, titleTextId2,
          titleTextId3, twoLine1, twoLine2, twoLine3, twoText1, twoText2, twoText3, view1, view2,
          view3);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // package:type/entry name, such as one ending in id/label2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
