/*
 * Connects ActivityNodeDialog's view fields to the views of its layout, and clears them again.
 * Each field is looked up by id in the source view and cast to its declared type. A missing or
 * mistyped view makes the lookup throw with the field's name in the message. unbind nulls every
 * field and may run only once.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

public class ActivityNodeDialog_ViewBinding implements Unbinder {
  private ActivityNodeDialog target;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content view must
   * already be set.
   */
  public ActivityNodeDialog_ViewBinding(ActivityNodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityNodeDialog_ViewBinding(ActivityNodeDialog target, View source) {
    this.target = target;

    target.lyView = Utils.findRequiredViewAsType(source, R.id.ly_view, "field 'lyView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lyNoteContent = Utils.findRequiredViewAsType(source, R.id.ly_note_content, "field 'lyNoteContent'", NestedScrollView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", RTextView.class);
    target.tvNoteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'tvNoteContent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_activity, "field 'mRecyclerView'", RecyclerView.class);
    target.tvActivityHistory = Utils.findRequiredViewAsType(source, R.id.tv_activity_history, "field 'tvActivityHistory'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityNodeDialog target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyView = null;
    target.tvTitle = null;
    target.lyNoteContent = null;
    target.tvNote = null;
    target.tvNoteContent = null;
    target.mRecyclerView = null;
    target.tvActivityHistory = null;
    target.imgClose = null;
  }
}
