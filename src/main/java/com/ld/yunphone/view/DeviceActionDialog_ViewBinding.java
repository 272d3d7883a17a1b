/*
 * Butter Knife binder for DeviceActionDialog. Its constructor assigns the five header views by id.
 * Then, for each of ten action ids, it finds the view, stores it in its own field and attaches a
 * debouncing click listener that forwards to the dialog's onViewClicked. Because each listener
 * holds the dialog, unbind both nulls the dialog's fields and detaches and drops every stored
 * view, and it can run only once. Every lookup must succeed or the constructor throws, so the
 * layout must contain all fifteen ids.
 */
package com.ld.yunphone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.RTextView;

public class DeviceActionDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value afterwards is how a repeated
     * unbind is detected.
     */
    private DeviceActionDialog target;

    /**
     * One field per clickable id, kept only so unbind can remove the listener; these action views
     * are not assigned to dialog fields.
     */
    private View modifyNameView;
    private View copyIdView;
    private View deviceRenewView;
    private View authorizeManageView;
    private View captureView;
    private View shareView;
    private View resetView;
    private View replaceView;
    private View restartView;
    private View intoView;

    public DeviceActionDialog_ViewBinding(DeviceActionDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceActionDialog_ViewBinding(final DeviceActionDialog target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'tvName'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.ic_device, "field 'imgIcon'", ImageView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.device_note, "field 'tvNote'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'tvId'", TextView.class);
        // The time view is typed as RTextView; a view of another type under this id makes the
        // lookup throw.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.device_time, "field 'tv_time'", RTextView.class);
        // The quoted text only feeds the error message raised when the id is absent.
        View view = Utils.findRequiredView(source, R.id.modify_name, "method 'onViewClicked'");
        modifyNameView = view;
        // Capturing target in the anonymous class requires it to be final, and the capture keeps
        // the dialog reachable while the listener stays attached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for each lookup; its current value is saved to the
        // matching field before being replaced.
        view = Utils.findRequiredView(source, R.id.copy_id, "method 'onViewClicked'");
        copyIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_renew, "method 'onViewClicked'");
        deviceRenewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auhorize_manage, "method 'onViewClicked'");
        authorizeManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.capture, "method 'onViewClicked'");
        captureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.replace, "method 'onViewClicked'");
        replaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.restart, "method 'onViewClicked'");
        restartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last of the ten action ids, matching the ten ids handled by the branches of the dialog's
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.into, "method 'onViewClicked'");
        intoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceActionDialog target = this.target;
        // Fails fast on a second call, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.imgIcon = null;
        target.tvNote = null;
        target.tvId = null;
        target.tv_time = null;

        // Detaching must come before nulling, since once the field is cleared the view can no
        // longer be reached to remove the listener that holds the dialog.
        modifyNameView.setOnClickListener(null);
        modifyNameView = null;
        copyIdView.setOnClickListener(null);
        copyIdView = null;
        deviceRenewView.setOnClickListener(null);
        deviceRenewView = null;
        authorizeManageView.setOnClickListener(null);
        authorizeManageView = null;
        captureView.setOnClickListener(null);
        captureView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        replaceView.setOnClickListener(null);
        replaceView = null;
        restartView.setOnClickListener(null);
        restartView = null;
        intoView.setOnClickListener(null);
        intoView = null;
    }
}
