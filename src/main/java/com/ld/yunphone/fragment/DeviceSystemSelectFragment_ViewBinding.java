/*
 * Wires DeviceSystemSelectFragment's three bound views to its fields and routes clicks on the sure
 * button to onViewClicked; unbind clears them again.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RCheckBox;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DeviceSystemSelectFragment_ViewBinding implements Unbinder {
  private DeviceSystemSelectFragment target;

  private View sureView;

  public DeviceSystemSelectFragment_ViewBinding(final DeviceSystemSelectFragment target,
      View source) {
    this.target = target;

    // Required lookups fail at binding time if the layout lacks the view or it has another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", MagicIndicator.class);
    target.allChange = Utils.findRequiredViewAsType(source, R.id.all_change, "field 'allChange'", RCheckBox.class);
    sureView = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    // The debouncing listener forwards a click only if it is not part of a rapid repeat.
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSystemSelectFragment target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.mTab = null;
    target.allChange = null;

    // Detaching the listener drops the button's reference to the fragment.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
