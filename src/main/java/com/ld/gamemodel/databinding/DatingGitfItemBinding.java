/*
 * Gives typed access to the views of R.layout.dating_gitf_item: two text views, two image views
 * and a progress bar under a LinearLayout root. inflate builds the tree and then calls bind, which
 * finds each child by id and throws on the first one that is missing, so every field of an
 * instance is non-null.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;

public final class DatingGitfItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so every instance is built by bind after its checks.
   */
  private DatingGitfItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull ImageView headImage, @NonNull ImageView image, @NonNull TextView numTv,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.headImage = headImage;
    this.image = image;
    this.numTv = numTv;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatingGitfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatingGitfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-based layout params without adding it; a
    // true attachToParent adds it in the next step, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dating_gitf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatingGitfItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // The lookups stop at the first null: if both head_image and progress are missing, only
    // head_image is reported, because progress is never looked up.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; if it is another type, ClassCastException
      // is thrown even though all five children were found.
      return new DatingGitfItemBinding((LinearLayout) rootView, contentTv, headImage, image, numTv,
          progress);
    }
    // Only a break reaches here, and id then holds the resource whose name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
