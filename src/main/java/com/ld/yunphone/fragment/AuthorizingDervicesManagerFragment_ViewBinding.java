/*
 * Connects AuthorizingDervicesManagerFragment's annotated fields to views in the given layout.
 * Clicks on the select-all box, the permission button, the add-time button and the cancel button
 * all go to onActionClick, which branches on the view id. ButterKnife's Utils lookups fail when a
 * required view is missing or has the wrong type. Each DebouncingOnClickListener ignores a click
 * that arrives too soon after another. unbind clears every field and listener and throws if called
 * a second time.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

public class AuthorizingDervicesManagerFragment_ViewBinding implements Unbinder {
    private AuthorizingDervicesManagerFragment target;

    /**
     * view2 through view5 are kept only so unbind can remove their listeners. They are the
     * select-all box, the permission button, the add-time button and the cancel button, in that
     * order.
     */
    private View view2;

    private View view3;

    private View view4;

    private View view5;

    public AuthorizingDervicesManagerFragment_ViewBinding(AuthorizingDervicesManagerFragment target,
            View source) {
        this.target = target;

        // The progress layout and the list are plain fields with no click handler, so they are
        // looked up and cast in one step.
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressLinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        // Views that are both fields and click sources are looked up first and then cast. The same
        // reference is used to attach the listener.
        view2 = Utils.findRequiredView(source, R.id.cb_all, "field 'allCheck' and method 'onActionClick'");
        target.allCheck = Utils.castView(view2, R.id.cb_all, "field 'allCheck'", CheckBox.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });
        // The permission button is bound like the others. Its clicks reach the same onActionClick
        // and are told apart there by id.
        view3 = Utils.findRequiredView(source, R.id.permission_modification, "field 'permissionModificationButton' and method 'onActionClick'");
        target.permissionModificationButton = Utils.castView(view3, R.id.permission_modification, "field 'permissionModificationButton'", RTextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.authorize_add_time, "field 'authorizeAddTimeButton' and method 'onActionClick'");
        target.authorizeAddTimeButton = Utils.castView(view4, R.id.authorize_add_time, "field 'authorizeAddTimeButton'", RTextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });
        view5 = Utils.findRequiredView(source, R.id.btn_cancel_authorize, "field 'cancelAuthorizeButton' and method 'onActionClick'");
        target.cancelAuthorizeButton = Utils.castView(view5, R.id.btn_cancel_authorize, "field 'cancelAuthorizeButton'", RTextView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthorizingDervicesManagerFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields drops its references to the destroyed view tree.
        target.loadingProgress = null;
        target.mRecyclerView = null;
        target.allCheck = null;
        target.permissionModificationButton = null;
        target.authorizeAddTimeButton = null;
        target.cancelAuthorizeButton = null;

        // Removing each listener stops the views from keeping the fragment reachable through the
        // click callbacks.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }
}
