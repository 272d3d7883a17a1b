/*
 * Holds typed references to the photo view, progress bar and original-image text view of the
 * view_draggable_simple_image layout. inflate adds the layout straight into the given parent and
 * hands that parent to bind, so the parent itself becomes the root. bind looks up each required
 * child by id in a fixed order and builds the holder only when all three are found.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.draggrally.core.photoview.PhotoView;
import com.ld.gamemodel.R;

import java.util.Objects;

public final class ViewDraggableSimpleImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PhotoView mDraggableImageViewPhotoView;

  @NonNull
  public final ProgressBar mDraggableImageViewViewOProgressBar;

  @NonNull
  public final TextView mDraggableImageViewViewOriginImage;

  private ViewDraggableSimpleImageBinding(@NonNull View rootView,
      @NonNull PhotoView mDraggableImageViewPhotoView,
      @NonNull ProgressBar mDraggableImageViewViewOProgressBar,
      @NonNull TextView mDraggableImageViewViewOriginImage) {
    this.rootView = rootView;
    this.mDraggableImageViewPhotoView = mDraggableImageViewPhotoView;
    this.mDraggableImageViewViewOProgressBar = mDraggableImageViewViewOProgressBar;
    this.mDraggableImageViewViewOriginImage = mDraggableImageViewViewOriginImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDraggableSimpleImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated children to parent, which is why parent must
    // be non-null and is what gets bound next.
    inflater.inflate(R.layout.view_draggable_simple_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDraggableSimpleImageBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup stores its id first, so a break leaves id naming the first
    // missing view; a found photo view but absent progress bar exits with the progress bar id.
    missingId: {
      id = R.id.mDraggableImageViewPhotoView;
      PhotoView mDraggableImageViewPhotoView = rootView.findViewById(id);
      if (mDraggableImageViewPhotoView == null) {
        break missingId;
      }

      id = R.id.mDraggableImageViewViewOProgressBar;
      ProgressBar mDraggableImageViewViewOProgressBar = rootView.findViewById(id);
      if (mDraggableImageViewViewOProgressBar == null) {
        break missingId;
      }

      id = R.id.mDraggableImageViewViewOriginImage;
      TextView mDraggableImageViewViewOriginImage = rootView.findViewById(id);
      if (mDraggableImageViewViewOriginImage == null) {
        break missingId;
      }

      return new ViewDraggableSimpleImageBinding(rootView, mDraggableImageViewPhotoView,
          mDraggableImageViewViewOProgressBar, mDraggableImageViewViewOriginImage);
    }
    // Only reached after a break; turns the id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
