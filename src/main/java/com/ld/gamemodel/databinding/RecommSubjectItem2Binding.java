/*
 * Binds the recomm_subject_item2 layout, whose root is a CusHorizontalScrollView wrapping a
 * LinearLayout with id subject_container. With only one required child, bind checks it inline
 * instead of using a labeled block. If that child is absent, bind throws a NullPointerException
 * naming its id.
 */
package com.ld.gamemodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.game.widget.CusHorizontalScrollView;
import com.ld.gamemodel.R;

public final class RecommSubjectItem2Binding implements ViewBinding {
  @NonNull
  private final CusHorizontalScrollView rootView;

  @NonNull
  public final LinearLayout subjectContainer;

  private RecommSubjectItem2Binding(@NonNull CusHorizontalScrollView rootView,
      @NonNull LinearLayout subjectContainer) {
    this.rootView = rootView;
    this.subjectContainer = subjectContainer;
  }

  @Override
  @NonNull
  public CusHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommSubjectItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommSubjectItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; attaching happens below, at most once.
    View root = inflater.inflate(R.layout.recomm_subject_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommSubjectItem2Binding bind(@NonNull View rootView) {
    // With a single lookup, a failure is reported right here instead of through a labeled break.
    int id = R.id.subject_container;
    LinearLayout subjectContainer = rootView.findViewById(id);
    if (subjectContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a CusHorizontalScrollView, otherwise it throws
    // ClassCastException.
    return new RecommSubjectItem2Binding((CusHorizontalScrollView) rootView, subjectContainer);
  }
}
