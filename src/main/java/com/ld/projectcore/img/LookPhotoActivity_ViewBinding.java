/*
 * Butter Knife binding for LookPhotoActivity: the constructor finds the pager and the indicator in
 * the given view tree and assigns them to the activity's fields, and unbind clears those fields
 * again.
 */
package com.ld.projectcore.img;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.projectcore.R;
import com.ld.projectcore.view.LdViewPagerFixed;

public class LookPhotoActivity_ViewBinding implements Unbinder {
  private LookPhotoActivity target;

  public LookPhotoActivity_ViewBinding(LookPhotoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LookPhotoActivity_ViewBinding(LookPhotoActivity target, View source) {
    this.target = target;

    target.mVpLookPhoto = Utils.findRequiredViewAsType(source, R.id.vp_look_photo, "field 'mVpLookPhoto'", LdViewPagerFixed.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    LookPhotoActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpLookPhoto = null;
    target.mTvIndicator = null;
  }
}
