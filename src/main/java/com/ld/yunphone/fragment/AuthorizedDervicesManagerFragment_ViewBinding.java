/*
 * Connects AuthorizedDervicesManagerFragment's annotated fields to views in the given layout.
 * Clicks on the select-all box and the cancel button are both sent to onActionClick, which tells
 * them apart by id. The ButterKnife Utils lookups fail when a required view is missing or has the
 * wrong type. DebouncingOnClickListener ignores a click that arrives too soon after another.
 * unbind undoes the constructor and may run only once.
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

public class AuthorizedDervicesManagerFragment_ViewBinding implements Unbinder {
    private AuthorizedDervicesManagerFragment target;

    /**
     * The view2 and view3 references are kept only so unbind can remove their click listeners.
     */
    private View view2;

    private View view3;

    public AuthorizedDervicesManagerFragment_ViewBinding(AuthorizedDervicesManagerFragment target,
            View source) {
        this.target = target;

        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressLinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        // This view serves as both the allCheck field and a click source, so it is looked up once
        // and then cast.
        view2 = Utils.findRequiredView(source, R.id.cb_all, "field 'allCheck' and method 'onActionClick'");
        target.allCheck = Utils.castView(view2, R.id.cb_all, "field 'allCheck'", CheckBox.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.btn_cancel_authorize, "field 'cancelAuthorizeButton' and method 'onActionClick'");
        target.cancelAuthorizeButton = Utils.castView(view3, R.id.btn_cancel_authorize, "field 'cancelAuthorizeButton'", RTextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthorizedDervicesManagerFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners keeps the fragment and the views from holding each
        // other after the view is destroyed.
        target.loadingProgress = null;
        target.mRecyclerView = null;
        target.allCheck = null;
        target.cancelAuthorizeButton = null;

        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
