/*
 * Holds typed references to the 14 child views of the all_paly_item layout, whose root must be an
 * RRelativeLayout. inflate builds the tree, optionally adds it to a parent, and passes the root to
 * bind. bind looks up every child by ID in field order, returns a binding only if all were found,
 * and otherwise throws naming the first missing ID. Each bind call creates a new binding object,
 * even for a view already bound, though both bindings then refer to the same views.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.commonlib.view.JzVideoView;
import com.ld.game.widget.BlueDownloadButton;
import com.ld.gamemodel.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;

public final class AllPalyItemBinding implements ViewBinding {
  /**
   * bind casts its argument to RRelativeLayout, so the layout root must be that type or a subclass
   * of it.
   */
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final BlueDownloadButton downloadButton;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout gameMsgLl;

  @NonNull
  public final TextView gameSizeTv;

  @NonNull
  public final LinearLayout gitLl;

  @NonNull
  public final TextView gitTv;

  @NonNull
  public final RImageView gmContentImg;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final LinearLayout ticketLl;

  @NonNull
  public final TextView ticketTv;

  @NonNull
  public final TextView titleTextId;

  @NonNull
  public final JzVideoView videoView;

  /**
   * Private: only bind creates instances, after checking each view for null; the arguments arrive
   * in field order, which is also the lookup order in bind.
   */
  private AllPalyItemBinding(@NonNull RRelativeLayout rootView, @NonNull TextView contentTv,
      @NonNull BlueDownloadButton downloadButton, @NonNull TextView downloadTv,
      @NonNull LinearLayout gameMsgLl, @NonNull TextView gameSizeTv, @NonNull LinearLayout gitLl,
      @NonNull TextView gitTv, @NonNull RImageView gmContentImg, @NonNull ImageView iconImg,
      @NonNull LinearLayout labelLayout, @NonNull LinearLayout ticketLl,
      @NonNull TextView ticketTv, @NonNull TextView titleTextId, @NonNull JzVideoView videoView) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.downloadButton = downloadButton;
    this.downloadTv = downloadTv;
    this.gameMsgLl = gameMsgLl;
    this.gameSizeTv = gameSizeTv;
    this.gitLl = gitLl;
    this.gitTv = gitTv;
    this.gmContentImg = gmContentImg;
    this.iconImg = iconImg;
    this.labelLayout = labelLayout;
    this.ticketLl = ticketLl;
    this.ticketTv = ticketTv;
    this.titleTextId = titleTextId;
    this.videoView = videoView;
  }

  /**
   * Returns the root as an RRelativeLayout rather than a plain View.
   */
  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static AllPalyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllPalyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so this returns the layout root itself rather
    // than parent.
    View root = inflater.inflate(R.layout.all_paly_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllPalyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id still holding the failed lookup, which is
    // the only way to reach the throw.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.download_button;
      // findViewById is generic, so the cast to BlueDownloadButton is checked on this assignment;
      // a view of another class under this ID throws ClassCastException here instead of reaching
      // the null check.
      BlueDownloadButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = rootView.findViewById(id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.game_msg_ll;
      LinearLayout gameMsgLl = rootView.findViewById(id);
      if (gameMsgLl == null) {
        break missingId;
      }

      id = R.id.game_size_tv;
      TextView gameSizeTv = rootView.findViewById(id);
      if (gameSizeTv == null) {
        break missingId;
      }

      id = R.id.git_ll;
      LinearLayout gitLl = rootView.findViewById(id);
      if (gitLl == null) {
        break missingId;
      }

      id = R.id.git_tv;
      TextView gitTv = rootView.findViewById(id);
      if (gitTv == null) {
        break missingId;
      }

      id = R.id.gm_content_img;
      RImageView gmContentImg = rootView.findViewById(id);
      if (gmContentImg == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.ticket_ll;
      LinearLayout ticketLl = rootView.findViewById(id);
      if (ticketLl == null) {
        break missingId;
      }

      id = R.id.ticket_tv;
      TextView ticketTv = rootView.findViewById(id);
      if (ticketTv == null) {
        break missingId;
      }

      id = R.id.title_text_id;
      TextView titleTextId = rootView.findViewById(id);
      if (titleTextId == null) {
        break missingId;
      }

      id = R.id.video_view;
      JzVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all 14 lookups returned views.
      return new AllPalyItemBinding((RRelativeLayout) rootView, contentTv, downloadButton,
          downloadTv, gameMsgLl, gameSizeTv, gitLl, gitTv, gmContentImg, iconImg, labelLayout,
          ticketLl, ticketTv, titleTextId, videoView);
    }
    // Turns the failed ID into its resource name for the message; a missing video_view, for
    // example, yields a name ending in id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
