/*
 * Finds the comment list view by id and stores it on the fragment, then clears it on unbind. A
 * second unbind throws, because the target reference is dropped first.
 */
package com.ld.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyCommentFragment_ViewBinding implements Unbinder {
  private MyCommentFragment target;

  public MyCommentFragment_ViewBinding(MyCommentFragment target, View source) {
    this.target = target;

    target.rcyComment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcyComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyComment = null;
  }
}
