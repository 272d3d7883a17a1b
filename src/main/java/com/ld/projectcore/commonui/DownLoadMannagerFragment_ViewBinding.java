/*
 * Butter Knife binding that looks up the tab and viewpager views in the source view and stores
 * them in the fragment's fields. unbind nulls those fields and throws IllegalStateException on a
 * second call.
 */
package com.ld.projectcore.commonui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ld.projectcore.R;

public class DownLoadMannagerFragment_ViewBinding implements Unbinder {
  private DownLoadMannagerFragment target;

  public DownLoadMannagerFragment_ViewBinding(DownLoadMannagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DownLoadMannagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
  }
}
