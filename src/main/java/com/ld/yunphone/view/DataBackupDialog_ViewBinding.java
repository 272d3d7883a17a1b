/*
 * Butter Knife binder for DataBackupDialog. The constructor finds the three info views and the
 * name field by id. For the cancel and confirm buttons it also keeps the raw views and routes
 * their clicks, through a debouncing listener, to the dialog's onViewClicked. unbind clears every
 * bound field and detaches both click listeners, and it may run only once.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class DataBackupDialog_ViewBinding implements Unbinder {
    private DataBackupDialog target;

    private View cancelView;
    private View sureView;

    public DataBackupDialog_ViewBinding(DataBackupDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public DataBackupDialog_ViewBinding(final DataBackupDialog target, View source) {
        this.target = target;

        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'tvDeviceId'", TextView.class);
        target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'tvDeviceType'", TextView.class);
        target.etTaskName = Utils.findRequiredViewAsType(source, R.id.edt_task_name, "field 'etTaskName'", REditText.class);
        // The quoted description becomes part of the exception message if the view is missing; the
        // raw View is kept before casting so unbind can later remove its listener.
        View view = Utils.findRequiredView(source, R.id.cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.cancel, "field 'tvCancel'", RTextView.class);
        cancelView = view;
        // The anonymous listener captures the dialog, so it has to be removed in unbind; the
        // debouncing base ignores further clicks until its posted reset runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.sure, "field 'tvSure'", RTextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DataBackupDialog target = this.target;
        // Clearing target first makes any later call fail here instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceName = null;
        target.tvDeviceId = null;
        target.tvDeviceType = null;
        target.etTaskName = null;
        target.tvCancel = null;
        target.tvSure = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
