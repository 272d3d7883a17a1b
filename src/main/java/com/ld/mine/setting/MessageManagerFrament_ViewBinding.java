/*
 * Binds MessageManagerFrament's view fields to the inflated layout. It routes clicks on the
 * permission row and on the abnormal-hangup row to onViewClicked. The two clickable views are also
 * kept here so that unbind can detach their listeners after clearing the fragment's fields.
 */
package com.ld.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.R;

public class MessageManagerFrament_ViewBinding implements Unbinder {
    private MessageManagerFrament target;

    private View permissionActionView;
    private View abnormalHangupLayout;

    public MessageManagerFrament_ViewBinding(final MessageManagerFrament target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the stated type, and the
        // description names the field in that message.
        target.abnormalHangup = Utils.findRequiredViewAsType(source, R.id.switch_abnormal_hangup, "field 'abnormalHangup'", SwitchCompat.class);
        target.notificationPermissionStatus = Utils.findRequiredViewAsType(source, R.id.notification_permission_status, "field 'notificationPermissionStatus'", TextView.class);
        // The permission row is both a field of the fragment and a click target.
        view = Utils.findRequiredView(source, R.id.notification_permission_action, "field 'notificationPermissionAction' and method 'onViewClicked'");
        target.notificationPermissionAction = view;
        permissionActionView = view;
        // Debounced, so rapid repeated taps are not all delivered to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.notificationPermissionOpen = Utils.findRequiredView(source, R.id.notification_permission_open, "field 'notificationPermissionOpen'");
        target.notificationPermissionButtonText = Utils.findRequiredViewAsType(source, R.id.notification_permission_button_text, "field 'notificationPermissionButtonText'", TextView.class);
        // The abnormal-hangup row is only a click target; the fragment reads the switch inside it
        // through abnormalHangup.
        view = Utils.findRequiredView(source, R.id.ly_switch_abnormal_hangup, "method 'onViewClicked'");
        abnormalHangupLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list keeps this order, which the fragment maps to push types 1 to 4, so reordering
        // these lookups changes which type each label belongs to.
        target.notificationTypeLabels = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.notification_device_maintenance_label, "field 'notificationTypeLabels'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.notification_app_offline_label, "field 'notificationTypeLabels'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.notification_device_expiration_label, "field 'notificationTypeLabels'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.notification_activity_label, "field 'notificationTypeLabels'", TextView.class)
        );
        // Uses the same order as the labels, so index i in both lists refers to the same type.
        target.notificationTypeSwitches = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.switch_notification_device_maintenance, "field 'notificationTypeSwitches'", SwitchCompat.class),
                Utils.findRequiredViewAsType(source, R.id.switch_notification_app_offline, "field 'notificationTypeSwitches'", SwitchCompat.class),
                Utils.findRequiredViewAsType(source, R.id.switch_notification_device_expiration, "field 'notificationTypeSwitches'", SwitchCompat.class),
                Utils.findRequiredViewAsType(source, R.id.switch_notification_activity, "field 'notificationTypeSwitches'", SwitchCompat.class)
        );
    }

    @Override
    public void unbind() {
        MessageManagerFrament target = this.target;
        // Throws on a second call because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this the fragment's view fields are null, so its view code must not run once
        // unbind has been called.
        target.abnormalHangup = null;
        target.notificationPermissionStatus = null;
        target.notificationPermissionAction = null;
        target.notificationPermissionOpen = null;
        target.notificationPermissionButtonText = null;
        target.notificationTypeLabels = null;
        target.notificationTypeSwitches = null;

        permissionActionView.setOnClickListener(null);
        permissionActionView = null;
        abnormalHangupLayout.setOnClickListener(null);
        abnormalHangupLayout = null;
    }
}
