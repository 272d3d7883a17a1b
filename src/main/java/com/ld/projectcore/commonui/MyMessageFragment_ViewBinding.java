/*
 * Sets MyMessageFragment's rcyMessage from the view with id rcy_message, which must exist and be a
 * RecyclerView, and sets it to null again on unbind. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.ld.projectcore.commonui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.R;

public class MyMessageFragment_ViewBinding implements Unbinder {
  private MyMessageFragment target;

  @UiThread
  public MyMessageFragment_ViewBinding(MyMessageFragment target, View source) {
    this.target = target;

    target.rcyMessage = Utils.findRequiredViewAsType(source, R.id.rcy_message, "field 'rcyMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first stops this binding from holding the fragment.
    this.target = null;

    target.rcyMessage = null;
  }
}
