/*
 * Binds RechargeFragment's pager and tab strip from the inflated view and clears both on unbind.
 * Binding fails at once if either id is missing or belongs to a view of another type.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.yunphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RechargeFragment_ViewBinding implements Unbinder {
    private RechargeFragment target;

    public RechargeFragment_ViewBinding(RechargeFragment target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        RechargeFragment target = this.target;
        // unbind may run only once. target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.mTab = null;
    }
}
