/*
 * Looks up the fragment's three views by resource id in the given root view and assigns them to
 * its fields when constructed; unbind sets those fields back to null.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PushFragment_ViewBinding implements Unbinder {
  private PushFragment target;

  public PushFragment_ViewBinding(PushFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is absent or of another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.authorizeTab = Utils.findRequiredViewAsType(source, R.id.authorize_tab, "field 'authorizeTab'", MagicIndicator.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", REditText.class);
  }

  @Override
  public void unbind() {
    PushFragment target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.authorizeTab = null;
    target.search = null;
  }
}
