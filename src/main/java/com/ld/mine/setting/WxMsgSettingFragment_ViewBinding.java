/*
 * Connects WxMsgSettingFragment's fields and click handler to views found under a source view. The
 * constructor looks up each id, casts it into the fragment field, and sends clicks on the two
 * buttons to onViewClicked. unbind nulls those fields and removes the listeners, and may be called
 * only once.
 */
package com.ld.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;
import com.ruffian.library.widget.RTextView;

public class WxMsgSettingFragment_ViewBinding implements Unbinder {
    private WxMsgSettingFragment target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View bindWxView;
    private View followWxView;

    public WxMsgSettingFragment_ViewBinding(final WxMsgSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string only
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.bind_wx, "field 'bindWx' and method 'onViewClicked'");
        target.bindWx = Utils.castView(view, R.id.bind_wx, "field 'bindWx'", RTextView.class);
        bindWxView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cpoy_wx_public_account, "field 'followWx' and method 'onViewClicked'");
        target.followWx = Utils.castView(view, R.id.cpoy_wx_public_account, "field 'followWx'", RTextView.class);
        followWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tipBindedWx = Utils.findRequiredViewAsType(source, R.id.tip_binded_wx, "field 'tipBindedWx'", RTextView.class);
        target.tipFollwedWx = Utils.findRequiredViewAsType(source, R.id.tip_follwed_wx, "field 'tipFollwedWx'", RTextView.class);
        target.tipLyBnormalHangup = Utils.findRequiredViewAsType(source, R.id.tip_ly_bnormal_hangup, "field 'tipLyBnormalHangup'", RTextView.class);
        target.tipMaturity = Utils.findRequiredViewAsType(source, R.id.tip_maturity, "field 'tipMaturity'", RTextView.class);
        target.tipArrivalReminder = Utils.findRequiredViewAsType(source, R.id.tip_arrival_reminder, "field 'tipArrivalReminder'", RTextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the field cleared first, so a second unbind hits the null check
        // and throws.
        WxMsgSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindWx = null;
        target.followWx = null;
        target.tipBindedWx = null;
        target.tipFollwedWx = null;
        target.tipLyBnormalHangup = null;
        target.tipMaturity = null;
        target.tipArrivalReminder = null;

        // Removing the listeners stops the views from holding references to the fragment through
        // the anonymous classes.
        bindWxView.setOnClickListener(null);
        bindWxView = null;
        followWxView.setOnClickListener(null);
        followWxView = null;
    }
}
