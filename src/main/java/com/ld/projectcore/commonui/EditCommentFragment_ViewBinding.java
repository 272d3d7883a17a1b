/*
 * Binds EditCommentFragment's text field and two image views by id. Clicks on add_pic are routed
 * to onViewClicked through a debouncing listener. unbind nulls the fields again and detaches that
 * listener.
 */
package com.ld.projectcore.commonui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.projectcore.R;

public class EditCommentFragment_ViewBinding implements Unbinder {
  private EditCommentFragment target;

  private View viewAddPic;

  public EditCommentFragment_ViewBinding(final EditCommentFragment target, View source) {
    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onViewClicked'");
    target.addPic = Utils.castView(view, R.id.add_pic, "field 'addPic'", ImageView.class);
    viewAddPic = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditCommentFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.addPic = null;
    target.cancel = null;

    // Detaching the listener means the view no longer references the fragment through the
    // anonymous listener.
    viewAddPic.setOnClickListener(null);
    viewAddPic = null;
  }
}
