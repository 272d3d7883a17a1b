/*
 * Connects the invite fragment to its layout with ButterKnife. The constructor looks up each
 * required view in the inflated source and stores it in the fragment's fields. It also wires four
 * clickable views (invite button, copy, record and bind) to the fragment's single onViewClicked
 * handler, which receives the clicked view so it can tell them apart. Those four views are also
 * kept here so unbind can detach their listeners and clear them along with the fragment fields;
 * unbind may succeed only once per binding.
 */
package com.ld.dianquan.function.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.dianquan.R;
import com.ld.dianquan.view.LetterSpacingTextView;
import com.ruffian.library.widget.RTextView;

public class InviteFragment_ViewBinding implements Unbinder {
    private InviteFragment target;
    /**
     * These clickable views are held only so unbind can remove their listeners; the fragment's own
     * references to them are nulled separately.
     */
    private View viewBind;
    private View viewCopy;
    private View viewBtnInvite;
    private View viewRecord;

    /**
     * Each findRequired call throws if the id is missing from source, and the quoted description
     * names the field in that error, so the layout must contain every view bound here.
     */
    @UiThread
    public InviteFragment_ViewBinding(final InviteFragment target, View source) {
        this.target = target;
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.rcyInvite = Utils.findRequiredViewAsType(source, R.id.rcy_invite, "field 'rcyInvite'", RecyclerView.class);
        // A clickable view is first found as a plain View and then cast for the field, so the same
        // instance both fills the field and carries the listener.
        View view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onViewClicked'");
        target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", RTextView.class);
        this.viewBtnInvite = view;
        // The debounced listener drops a tap that arrives before the previous click's re-enable
        // step has run on the main loop, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", LetterSpacingTextView.class);
        View view2 = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
        target.copy = Utils.castView(view2, R.id.copy, "field 'copy'", TextView.class);
        this.viewCopy = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
        target.record = Utils.castView(view3, R.id.record, "field 'record'", TextView.class);
        this.viewRecord = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edBind = Utils.findRequiredViewAsType(source, R.id.ed_bind, "field 'edBind'", EditText.class);
        View view4 = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
        target.bind = Utils.castView(view4, R.id.bind, "field 'bind'", TextView.class);
        this.viewBind = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", RTextView.class);
        target.llBid = Utils.findRequiredViewAsType(source, R.id.ll_bid, "field 'llBid'", LinearLayout.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is copied to a local and the field is nulled before anything is cleared, so a
        // second unbind call fails the null check and throws.
        InviteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.content = null;
        target.rcyInvite = null;
        target.btnInvite = null;
        target.bg = null;
        target.code = null;
        target.copy = null;
        target.record = null;
        target.edBind = null;
        target.bind = null;
        target.rule = null;
        target.llBid = null;
        target.tip = null;
        // Each anonymous listener holds the fragment, so listeners are detached to stop the views
        // from keeping it reachable.
        this.viewBtnInvite.setOnClickListener(null);
        this.viewBtnInvite = null;
        this.viewCopy.setOnClickListener(null);
        this.viewCopy = null;
        this.viewRecord.setOnClickListener(null);
        this.viewRecord = null;
        this.viewBind.setOnClickListener(null);
        this.viewBind = null;
    }
}
