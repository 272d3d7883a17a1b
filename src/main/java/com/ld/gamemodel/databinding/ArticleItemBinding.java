/*
 * Binds the five views of the article_item layout, under a RelativeLayout root, to typed final
 * fields. inflate creates the tree and passes the root to bind. bind checks each ID in turn and
 * throws with the resource name of the first one that is absent.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.gamemodel.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ArticleItemBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bgImg is a RoundedImageView while imageHead is a plain ImageView; the declared type decides
   * which cast bind applies to each lookup.
   */
  @NonNull
  public final RoundedImageView bgImg;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView fromTv;

  @NonNull
  public final ImageView imageHead;

  @NonNull
  public final TextView nameTv;

  private ArticleItemBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView bgImg,
      @NonNull TextView contentTv, @NonNull TextView fromTv, @NonNull ImageView imageHead,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.contentTv = contentTv;
    this.fromTv = fromTv;
    this.imageHead = imageHead;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added by addView after inflation, so parent must then be
   * non-null; the binding always wraps the layout root, never the parent.
   */
  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here with id holding the failing ID; falling out of the block is
    // the only route to the exception.
    missingId: {
      id = R.id.bg_img;
      RoundedImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.from_tv;
      TextView fromTv = rootView.findViewById(id);
      if (fromTv == null) {
        break missingId;
      }

      id = R.id.image_head;
      ImageView imageHead = rootView.findViewById(id);
      if (imageHead == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      return new ArticleItemBinding((RelativeLayout) rootView, bgImg, contentTv, fromTv, imageHead,
          nameTv);
    }
    // If only name_tv is missing, the four earlier lookups succeed and the message ends with
    // id/name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
