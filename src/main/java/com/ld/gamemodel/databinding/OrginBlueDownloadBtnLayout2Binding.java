/*
 * View binding for orgin_blue_download_btn_layout2, a FrameLayout holding a Button and a
 * ProgressBar. The inflate overloads inflate detached, optionally add the view to the parent, and
 * pass it to bind. bind finds both children by id and throws a NullPointerException naming the
 * first missing id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class OrginBlueDownloadBtnLayout2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final ProgressBar downloadProgressBar2;

  private OrginBlueDownloadBtnLayout2Binding(@NonNull FrameLayout rootView,
      @NonNull Button downloadBtn, @NonNull ProgressBar downloadProgressBar2) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.downloadProgressBar2 = downloadProgressBar2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and not attached.
   */
  @NonNull
  public static OrginBlueDownloadBtnLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the view is added with parent.addView
   * after inflating.
   */
  @NonNull
  public static OrginBlueDownloadBtnLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orgin_blue_download_btn_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrginBlueDownloadBtnLayout2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break out of this block, it still holds the id
    // that was not found; downloadBtn is checked first.
    missingId: {
      id = R.id.downloadBtn;
      Button downloadBtn = (Button) rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.downloadProgressBar2;
      ProgressBar downloadProgressBar2 = (ProgressBar) rootView.findViewById(id);
      if (downloadProgressBar2 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws ClassCastException here.
      return new OrginBlueDownloadBtnLayout2Binding((FrameLayout) rootView, downloadBtn,
          downloadProgressBar2);
    }
    // Resolves the numeric id to its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
