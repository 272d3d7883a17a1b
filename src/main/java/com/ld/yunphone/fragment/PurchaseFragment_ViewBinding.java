/*
 * Binds PurchaseFragment's tvRight, viewpager and tab fields and sends clicks on tv_right and back
 * to onViewClicked; unbind undoes all of this. ButterKnife's findRequiredView throws when an id is
 * absent from the layout.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PurchaseFragment_ViewBinding implements Unbinder {
    private PurchaseFragment target;

    /**
     * Kept only so unbind can detach the click listeners; the back view has no field on the
     * fragment.
     */
    private View tvRightView;
    private View backView;

    public PurchaseFragment_ViewBinding(final PurchaseFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", RTextView.class);
        tvRightView = view;
        // DebouncingOnClickListener drops further clicks until the first one has been handled, so
        // a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseFragment target = this.target;
        // A repeat unbind throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.viewpager = null;
        target.tab = null;

        // The listeners are removed so the views stop calling back into the unbound fragment.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
