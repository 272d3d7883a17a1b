/*
 * Looks up HomeArticleFrament's header, tab and pager views from its root view and clears them in
 * unbind; no listeners are attached.
 */
package com.ld.dianquan.function.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeArticleFrament_ViewBinding implements Unbinder {
    private HomeArticleFrament target;

    @UiThread
    public HomeArticleFrament_ViewBinding(HomeArticleFrament target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so a mismatched
        // layout fails at bind time rather than on first use.
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundedImageView.class);
        target.contentHeader = Utils.findRequiredViewAsType(source, R.id.content_header, "field 'contentHeader'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tablayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeArticleFrament target = this.target;
        // The target is cleared first, so a second unbind throws instead of nulling the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgHeader = null;
        target.contentHeader = null;
        target.tablayout = null;
        target.viewpager = null;
        target.llHeader = null;
    }
}
