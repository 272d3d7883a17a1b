/*
 * Binds the rc_gift_item layout, a LinearLayout with title and content TextViews, a Button and a
 * plain View named line. inflate creates the layout and routes its root through bind. bind finds
 * the four children by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class RcGiftItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Button downloadButton;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView titleText;

  private RcGiftItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull Button downloadButton, @NonNull View line, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.downloadButton = downloadButton;
    this.line = line;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rc_gift_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcGiftItemBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any findViewById breaks to the throw below; for example, if content_text
    // is found but download_button is not, id holds R.id.download_button at the break.
    missingId: {
      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new RcGiftItemBinding((LinearLayout) rootView, contentText, downloadButton, line,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
