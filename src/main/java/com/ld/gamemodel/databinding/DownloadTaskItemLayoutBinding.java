/*
 * Wraps the inflated download task item layout and exposes its six child views as final fields, so
 * callers reach them without repeated lookups. Both inflate overloads load the layout and pass the
 * new tree to bind. bind finds each child by id in a fixed order and only then calls the private
 * constructor, so a built instance never holds a null view.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DownloadTaskItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BlueDownloadButton downloadTaskBtn;

  @NonNull
  public final RoundedImageView downloadTaskIcon;

  @NonNull
  public final TextView downloadTaskName;

  @NonNull
  public final TextView downloadTaskSpeed;

  @NonNull
  public final RelativeLayout downloadTvGroup;

  @NonNull
  public final ImageView openPopwindowImg;

  private DownloadTaskItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BlueDownloadButton downloadTaskBtn, @NonNull RoundedImageView downloadTaskIcon,
      @NonNull TextView downloadTaskName, @NonNull TextView downloadTaskSpeed,
      @NonNull RelativeLayout downloadTvGroup, @NonNull ImageView openPopwindowImg) {
    this.rootView = rootView;
    this.downloadTaskBtn = downloadTaskBtn;
    this.downloadTaskIcon = downloadTaskIcon;
    this.downloadTaskName = downloadTaskName;
    this.downloadTaskSpeed = downloadTaskSpeed;
    this.downloadTvGroup = downloadTvGroup;
    this.openPopwindowImg = openPopwindowImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached; the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadTaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it;
    // attaching is left to the explicit addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.download_task_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadTaskItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    // A null lookup skips the return and falls to the throw with id still set; because lookups run
    // in this order, if the icon and the name are both absent only download_task_icon is reported.
    missingId: {
      id = R.id.download_task_btn;
      BlueDownloadButton downloadTaskBtn = rootView.findViewById(id);
      if (downloadTaskBtn == null) {
        break missingId;
      }

      id = R.id.download_task_icon;
      RoundedImageView downloadTaskIcon = rootView.findViewById(id);
      if (downloadTaskIcon == null) {
        break missingId;
      }

      id = R.id.download_task_name;
      TextView downloadTaskName = rootView.findViewById(id);
      if (downloadTaskName == null) {
        break missingId;
      }

      id = R.id.download_task_speed;
      TextView downloadTaskSpeed = rootView.findViewById(id);
      if (downloadTaskSpeed == null) {
        break missingId;
      }

      id = R.id.download_tv_group;
      RelativeLayout downloadTvGroup = rootView.findViewById(id);
      if (downloadTvGroup == null) {
        break missingId;
      }

      id = R.id.open_popwindow_img;
      ImageView openPopwindowImg = rootView.findViewById(id);
      if (openPopwindowImg == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type fails here with
      // ClassCastException even after all six children were found.
      return new DownloadTaskItemLayoutBinding((LinearLayout) rootView, downloadTaskBtn,
          downloadTaskIcon, downloadTaskName, downloadTaskSpeed, downloadTvGroup, openPopwindowImg);
    }
    // getResourceName yields the full package:type/entry name, so the message names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
