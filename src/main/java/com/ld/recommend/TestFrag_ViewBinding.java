/*
 * Fills TestFrag's download field from the given source view, failing if that view is missing or
 * is not a DownLoadButton, and clears the field again in unbind.
 */
package com.ld.recommend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.view.DownLoadButton;

public class TestFrag_ViewBinding implements Unbinder {
  private TestFrag target;

  public TestFrag_ViewBinding(TestFrag target, View source) {
    this.target = target;

    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", DownLoadButton.class);
  }

  @Override
  public void unbind() {
    TestFrag target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download = null;
  }
}
