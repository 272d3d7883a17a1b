/*
 * Gives typed access to every view of an inflated three_items_layout3 tree, so callers need not
 * search for them. Both inflate overloads produce the tree from R.layout.three_items_layout3 and
 * hand it to bind. bind resolves 36 child views by id in a set order and gives them, with the
 * root, to the private constructor. The first lookup that comes back null ends bind with a
 * NullPointerException carrying that id's name, so no instance has a null view field. All fields
 * are final and assigned once, leaving nothing to change after construction.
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
 * Only inflate and bind can create an instance, since the constructor is private. Apart from the
 * root, the views come in triples suffixed 1, 2 and 3, each taken from the id with the same
 * ending, e.g. iconImg3 from R.id.icon_img3.
 */
public final class ThreeItemsLayout3Binding implements ViewBinding {
  /**
   * The value getRoot returns. It is the same object as the public root field, because bind hands
   * the cast rootView to both.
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
   * Filled by casting bind's argument rather than by an id search, so it and getRoot give the same
   * layout.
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
   * Copies each argument into its field without checks, trusting bind to have stopped on any null
   * lookup. Neighbouring parameters often share a type, so a misordered argument in bind's call
   * would still compile.
   */
  private ThreeItemsLayout3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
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
   * Delegates with a null parent and no attaching, so the root receives no layout params from a
   * container.
   */
  @NonNull
  public static ThreeItemsLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, or parent.addView throws a
   * NullPointerException once inflation is done.
   */
  @NonNull
  public static ThreeItemsLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving LayoutInflater the parent but attachToRoot false makes layout params fit that parent
    // without adding the view. The call then returns the inflated root rather than the parent, the
    // view bind expects.
    View root = inflater.inflate(R.layout.three_items_layout3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attaching requested, the root has already joined parent here, so a failure in bind
    // leaves it attached.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all 36 ids. The view passed in must itself be a
   * ConstraintLayout, or the cast further down raises ClassCastException.
   */
  @NonNull
  public static ThreeItemsLayout3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // Each failed lookup breaks out of this labeled block, past the return, to the error code
    // below it. Reaching the constructor call therefore means every lookup succeeded.
    missingId: {
      // Lookups go in this order and halt at the first null, so only the earliest absent id is
      // named. Example: with one_text1 and two_line2 both missing, the eighteen lookups cl1
      // through number_tv3 succeed, the nineteenth breaks with id equal to R.id.one_text1, and
      // two_line2 is never searched.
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

      // The root is the argument itself, so it needs no search. Twenty-one lookups precede this
      // cast, so a root of another class with an earlier missing id gets the missing-view error,
      // not ClassCastException.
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

      return new ThreeItemsLayout3Binding((ConstraintLayout) rootView, cl1, cl2, cl3,
          downloadButton1, downloadButton2, downloadButton3, iconImg1, iconImg2, iconImg3, label1,
          label2, label3, line1, line2, line3, numberTv1, numberTv2, numberTv3, oneText1, oneText2,
          oneText3, root, threeText1, threeText2, threeText3, titleTextId1, titleTextId2,
          titleTextId3, twoLine1, twoLine2, twoLine3, twoText1, twoText2, twoText3, view1, view2,
          view3);
    }
    // id still carries the value assigned before the failing lookup. getResourceName expands it to
    // a package:type/entry string, e.g. one ending in id/one_text1.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising the exception instead of returning null keeps bind's @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
