/*
 * Connects three views in a PreviewQuantityDialog's layout (cancel, tv_high, tv_normal) to the
 * dialog's single onViewClicked handler, using click listeners that ignore rapid repeat taps. The
 * constructor finds each view by id and keeps it so that unbind can later detach its listener.
 * unbind clears the target and the views, and a second call throws.
 */
package com.ld.mine.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class PreviewQuantityDialog_ViewBinding implements Unbinder {
    private PreviewQuantityDialog target;
    private View viewCancel;
    private View viewHigh;
    private View viewNormal;

    public PreviewQuantityDialog_ViewBinding(PreviewQuantityDialog dialog) {
        // Searches from the dialog window's decor view, so the window must already exist when this
        // runs.
        this(dialog, dialog.getWindow().getDecorView());
    }

    public PreviewQuantityDialog_ViewBinding(final PreviewQuantityDialog target, View source) {
        this.target = target;
        // findRequiredView fails if the id is missing, and the string names the binding in its
        // error message.
        View view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        this.viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // All three listeners call the same method with the clicked view, so onViewClicked
                // must tell the buttons apart by v.
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_high, "method 'onViewClicked'");
        this.viewHigh = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_normal, "method 'onViewClicked'");
        this.viewNormal = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // A null target marks the bindings as already cleared.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing each listener drops the anonymous class's captured reference to the dialog.
        this.viewCancel.setOnClickListener(null);
        this.viewCancel = null;
        this.viewHigh.setOnClickListener(null);
        this.viewHigh = null;
        this.viewNormal.setOnClickListener(null);
        this.viewNormal = null;
    }
}
