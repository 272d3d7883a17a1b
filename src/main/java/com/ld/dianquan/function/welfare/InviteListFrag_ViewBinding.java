/*
 * Binds the invite list fragment's title and list views from the inflated source by id, throwing
 * if either is missing, and clears both again on unbind.
 */
package com.ld.dianquan.function.welfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ld.dianquan.R;

public class InviteListFrag_ViewBinding implements Unbinder {
    private InviteListFrag target;

    @UiThread
    public InviteListFrag_ViewBinding(InviteListFrag target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rcyInvite = Utils.findRequiredViewAsType(source, R.id.rcy_invite, "field 'rcyInvite'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is nulled before the fields are cleared, so a second unbind call fails the null
        // check and throws.
        InviteListFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
        target.rcyInvite = null;
    }
}
