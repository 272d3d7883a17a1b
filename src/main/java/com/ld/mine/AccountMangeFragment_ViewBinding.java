/*
 * Connects AccountMangeFragment's view fields and click handling to an inflated layout. The
 * constructor looks up each required view, assigns the fragment's fields, and routes clicks on the
 * delete icon, the done text and the back button through DebouncingOnClickListener to
 * onViewOnClicked. unbind reverses this by clearing the fields and listeners, and it can succeed
 * only once.
 */
package com.ld.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountMangeFragment_ViewBinding implements Unbinder {
    private AccountMangeFragment target;
    
    /**
     * These three views are kept only so that unbind can remove the listeners set in the
     * constructor.
     */
    private View igDeleteRightView;
    private View tvAccomplishRightView;
    private View backView;

    public AccountMangeFragment_ViewBinding(AccountMangeFragment v, View view) {
        this.target = v;
        v.rvAccountMange = Utils.findRequiredViewAsType(view, R.id.rv_account_manage
                , "field 'rvAccountMange'", RecyclerView.class);
        // Looked up once as a plain View, which serves both as the listener target kept for unbind
        // and, after the cast, as the fragment's field.
        View clickView = Utils.findRequiredView(view, R.id.ig_delete_right
                , "field 'igDeleteRight' and method 'onViewOnClicked'");
        v.igDeleteRight = Utils.castView(clickView, R.id.ig_delete_right
                , "field 'igDeleteRight'", ImageView.class);
        this.igDeleteRightView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                v.onViewOnClicked(clicked);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_accomplish_right
                , "field 'tvAccomplishRight' and method 'onViewOnClicked'");
        v.tvAccomplishRight = Utils.castView(clickView, R.id.tv_accomplish_right
                , "field 'tvAccomplishRight'", TextView.class);
        this.tvAccomplishRightView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                v.onViewOnClicked(clicked);
            }
        });
        // The status bar placeholder is only assigned to the field and gets no listener.
        v.view = Utils.findRequiredView(view, R.id.status_bar_placeholder, "field 'view'");
        // The back button has no field and is bound only for its click.
        clickView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewOnClicked'");
        this.backView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                v.onViewOnClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AccountMangeFragment v = this.target;
        // target is null after the first call, so a second unbind throws.
        if (v == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            v.rvAccountMange = null;
            v.igDeleteRight = null;
            v.tvAccomplishRight = null;
            v.view = null;
            this.igDeleteRightView.setOnClickListener(null);
            this.igDeleteRightView = null;
            this.tvAccomplishRightView.setOnClickListener(null);
            this.tvAccomplishRightView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
