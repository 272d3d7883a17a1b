/*
 * Binds the share fragment's views for ButterKnife. rr_select_yun_phone and tv_share are stored as
 * typed fields through castView and also wired to onViewClicked, while iv_back and tv_right are
 * only wired. Every click passes through DebouncingOnClickListener. A missing id or a view of the
 * wrong type makes the binding throw IllegalStateException with the given description.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class YunPhoneShareFragment_ViewBinding implements Unbinder {

    /**
     * Set to null in unbind, and a null value tells a later unbind that the bindings are already
     * cleared.
     */
    private YunPhoneShareFragment target;

    /**
     * The four click views are kept so that unbind can remove their listeners.
     */
    private View selectPhoneView;
    private View tvShareView;
    private View backView;
    private View rightView;

    public YunPhoneShareFragment_ViewBinding(final YunPhoneShareFragment target, View source) {
        this.target = target;

        View temp;
        temp = Utils.findRequiredView(source, R.id.rr_select_yun_phone,
                "field 'selectPhone' and method 'onViewClicked'");
        // castView checks the view found for rr_select_yun_phone against RRelativeLayout before
        // assigning it to the field.
        target.selectPhone = Utils.castView(temp, R.id.rr_select_yun_phone, "field 'selectPhone'", RRelativeLayout.class);
        selectPhoneView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These two views are bound by id only, with no click handling.
        target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
        target.selectedNote = Utils.findRequiredViewAsType(source, R.id.tv_select_yun_phone, "field 'selectedNote'", TextView.class);

        temp = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        // tv_share is checked against RTextView before assignment, and the same view then gets the
        // click listener.
        target.tvShare = Utils.castView(temp, R.id.tv_share, "field 'tvShare'", RTextView.class);
        tvShareView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        temp = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        temp = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        rightView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YunPhoneShareFragment target = this.target;
        // Calling unbind twice throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectPhone = null;
        target.view = null;
        target.selectedNote = null;
        target.tvShare = null;

        // Removing each listener drops the hold that the anonymous listeners have on the fragment.
        selectPhoneView.setOnClickListener(null);
        selectPhoneView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
