/*
 * Wires the four option views of ActivationCodeDialog to its onViewClicked handler. Each view is
 * looked up under the dialog's window or a given source view and gets a debounced click listener.
 * unbind removes all four listeners and may run only once.
 */
package com.ld.mine.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class ActivationCodeDialog_ViewBinding implements Unbinder {
    private ActivationCodeDialog target;

    /**
     * The views are kept only so unbind can remove their listeners.
     */
    private View newAccountView;
    private View renewAccountView;
    private View queryAccountView;
    private View recordView;

    public ActivationCodeDialog_ViewBinding(ActivationCodeDialog dialog) {
        // Looks the ids up under the window's decor view, which holds the dialog's content layout.
        this(dialog, dialog.getWindow().getDecorView());
    }

    public ActivationCodeDialog_ViewBinding(final ActivationCodeDialog target, View source) {
        this.target = target;

        View view;
        // 新增云手机
        view = Utils.findRequiredView(source, R.id.ll_select_new, "method 'onViewClicked'");
        newAccountView = view;
        // All four listeners call the same handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 云手机续时
        view = Utils.findRequiredView(source, R.id.ll_select_renew, "method 'onViewClicked'");
        renewAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 激活查询
        view = Utils.findRequiredView(source, R.id.ll_select_query, "method 'onViewClicked'");
        queryAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 激活记录
        view = Utils.findRequiredView(source, R.id.ll_select_record, "method 'onViewClicked'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The dialog has no bound fields, so only the listeners need clearing.
        newAccountView.setOnClickListener(null);
        newAccountView = null;
        renewAccountView.setOnClickListener(null);
        renewAccountView = null;
        queryAccountView.setOnClickListener(null);
        queryAccountView = null;
        recordView.setOnClickListener(null);
        recordView = null;
    }
}
