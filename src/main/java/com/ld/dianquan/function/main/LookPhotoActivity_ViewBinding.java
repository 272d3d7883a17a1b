/*
 * Fills LookPhotoActivity's pager and indicator fields from the views with their ids, and a()
 * later sets both fields back to null. The one-argument constructor uses the activity window's
 * decor view as the root to search from. a() clears the stored target, so a second call throws
 * IllegalStateException.
 */
package com.ld.dianquan.function.main;

import android.support.annotation.i_2;
import android.support.annotation.u0;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.g_2;

import com.ld.dianquan.R;

public class LookPhotoActivity_ViewBinding implements Unbinder {
  private LookPhotoActivity target;

  @u0
  public LookPhotoActivity_ViewBinding(LookPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @u0
  public LookPhotoActivity_ViewBinding(LookPhotoActivity target, View source) {
    this.target = target;

    // Each field is assigned from g_2.c, given the root view, the id, a label naming the field and
    // the class the view is expected to have.
    target.mVpLookPhoto = g_2.c(source, R.id.vp_look_photo, "field 'mVpLookPhoto'", ViewPager.class);
    target.mTvIndicator = g_2.c(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
  }

  @Override
  @i_2
  public void a() {
    LookPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpLookPhoto = null;
    target.mTvIndicator = null;
  }
}
