/*
 * Binds the gift detail layout's views to GiftDetailFragment's fields and routes taps on the claim
 * button to onViewClicked. The constructor looks up each view by id and fails when a required view
 * is missing or has the wrong type. It keeps the claim button in viewGet so that unbind can detach
 * its listener. unbind clears every bound field and the listener, and a second call throws because
 * target is already null.
 */
package com.ld.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;

/**
 * 礼包详情页的view binding
 */
public class GiftDetailFragment_ViewBinding implements Unbinder {
    private GiftDetailFragment target;

    /**
     * Held only so unbind can remove the click listener set on it.
     */
    private View viewGet;

    public GiftDetailFragment_ViewBinding(final GiftDetailFragment target, View source) {
        this.target = target;

        View view;
        target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", ImageView.class);
        target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.get, "field 'get' and method 'onViewClicked'");
        target.get = Utils.castView(view, R.id.get, "field 'get'", RTextView.class);
        viewGet = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two
        // claims.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", RTextView.class);
        target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", RTextView.class);
        target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GiftDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gameIcon = null;
        target.giftName = null;
        target.get = null;
        target.content = null;
        target.time = null;
        target.explain = null;
        target.code = null;
        target.copy = null;
        target.rlCode = null;

        viewGet.setOnClickListener(null);
        viewGet = null;
    }
}
