/*
 * Looks up the fragment's progress bar and web container in the inflated view in the constructor
 * and clears both fields in unbind; each lookup throws if the id is missing or has another type.
 */
package com.ld.welfare.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.welfare.R;

public class CustomWebViewFragment_ViewBinding implements Unbinder {
  private CustomWebViewFragment target;

  public CustomWebViewFragment_ViewBinding(CustomWebViewFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.web_container_ll, "field 'mContainerLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomWebViewFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.mContainerLl = null;
  }
}
