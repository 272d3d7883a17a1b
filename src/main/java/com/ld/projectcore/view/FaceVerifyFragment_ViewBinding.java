/*
 * Wires FaceVerifyFragment's annotated view fields and its submit click to the views of an
 * inflated layout, and clears them again in unbind. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. It keeps the submit view so that unbind can
 * detach its click listener.
 */
package com.ld.projectcore.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class FaceVerifyFragment_ViewBinding implements Unbinder {
  private FaceVerifyFragment fragment;

  private View submitView;

  public FaceVerifyFragment_ViewBinding(final FaceVerifyFragment fragment, View source) {
    this.fragment = fragment;

    fragment.realName =
        Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", REditText.class);
    fragment.cardId =
        Utils.findRequiredViewAsType(source, R.id.card_id, "field 'cardId'", REditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    fragment.submit = Utils.castView(view, R.id.submit, "field 'submit'", RTextView.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceVerifyFragment fragment = this.fragment;
    // unbind can run only once; a second call throws because fragment was set to null by the
    // first.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.realName = null;
    fragment.cardId = null;
    fragment.submit = null;
    fragment.phone = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
