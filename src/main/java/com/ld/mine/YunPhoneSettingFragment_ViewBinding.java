/*
 * Binds the cloud-phone settings fragment's views from an inflated layout. The constructor looks
 * up each required view by resource id, stores it in the fragment's field, and sends clicks on
 * five views to the fragment's single onViewClicked handler. unbind undoes this: it nulls the
 * fragment's fields, removes the click listeners, and may run only once per binding. The binding
 * keeps its own references to the clickable views so their listeners can still be detached after
 * the fragment's fields are cleared.
 */
package com.ld.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.mine.view.CustomSwitchCompat;
import com.ruffian.library.widget.RTextView;

public class YunPhoneSettingFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
     * already run.
     */
    private YunPhoneSettingFragment target;

    /**
     * Held only so unbind can remove the click listeners. rlCameraView, rlAllowVirtualLocationView
     * and rlRecordAudioView have no matching fragment field and exist here for that purpose alone.
     */
    private View switchCompatCameraView;
    private View rlPreviewRefreshView;
    private View rlCameraView;
    private View rlAllowVirtualLocationView;
    private View rlRecordAudioView;

    public YunPhoneSettingFragment_ViewBinding(YunPhoneSettingFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is absent from source or the view has
        // another type, and names the field in the message. A layout change that drops one of
        // these views therefore fails at bind time instead of leaving a null field.
        target.switchCompatVoiceStatus = Utils.findRequiredViewAsType(source, R.id.switch_compat_voice_status, "field 'switchCompatVoiceStatus'", SwitchCompat.class);
        target.switchCompatFullScreen = Utils.findRequiredViewAsType(source, R.id.switch_compat_full_screen, "field 'switchCompatFullScreen'", SwitchCompat.class);
        View view;
        // A view that is both stored and clickable is looked up once, cast for the field, and kept
        // in the local view, so the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.switch_compat_camera, "field 'switchCompatCamera' and method 'onViewClicked'");
        target.switchCompatCamera = Utils.castView(view, R.id.switch_compat_camera, "field 'switchCompatCamera'", CustomSwitchCompat.class);
        switchCompatCameraView = view;
        // DebouncingOnClickListener discards a click that follows another too closely. Every
        // clickable view here forwards to target.onViewClicked, which must tell the sources apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.switchCompatAudio = Utils.findRequiredViewAsType(source, R.id.switch_compat_record_audio, "field 'switchCompatAudio'", CustomSwitchCompat.class);
        target.switchCompatHighQuantity = Utils.findRequiredViewAsType(source, R.id.switch_compat_high_quantity, "field 'switchCompatHighQuantity'", SwitchCompat.class);
        target.switchShowMaintainTag = Utils.findRequiredViewAsType(source, R.id.switch_show_maintain_tag, "field 'switchShowMaintainTag'", SwitchCompat.class);
        target.switchUseLocalVirtualImei = Utils.findRequiredViewAsType(source, R.id.switch_use_local_virtual_imei, "field 'switchUseLocalVirtualImei'", SwitchCompat.class);
        target.switchPreviewRefresh = Utils.findRequiredViewAsType(source, R.id.switch_preview_refresh, "field 'switchPreviewRefresh'", SwitchCompat.class);
        target.rvVirtualKeyOrder = Utils.findRequiredViewAsType(source, R.id.rv_virtual_key_order, "field 'rvVirtualKeyOrder'", RecyclerView.class);
        target.tvResetVirtualKeyOrder = Utils.findRequiredViewAsType(source, R.id.tv_reset_virtual_key_order, "field 'tvResetVirtualKeyOrder'", RTextView.class);
        target.rvPageKeyOrder = Utils.findRequiredViewAsType(source, R.id.rv_page_key_order, "field 'rvPageKeyOrder'", RecyclerView.class);
        target.tvResetPageKeyOrder = Utils.findRequiredViewAsType(source, R.id.tv_reset_page_key_order, "field 'tvResetPageKeyOrder'", RTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_preview_refresh, "field 'rl_preview_refresh' and method 'onViewClicked'");
        target.rl_preview_refresh = Utils.castView(view, R.id.rl_preview_refresh, "field 'rl_preview_refresh'", RelativeLayout.class);
        rlPreviewRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.switchShakeControl = Utils.findRequiredViewAsType(source, R.id.shake_control, "field 'switchShakeControl'", SwitchCompat.class);
        target.switchTcpControl = Utils.findRequiredViewAsType(source, R.id.tcp_control, "field 'switchTcpControl'", SwitchCompat.class);
        target.compatibilityMode = Utils.findRequiredViewAsType(source, R.id.compatibility_mode, "field 'compatibilityMode'", SwitchCompat.class);
        
        // These rows are bound for clicks only; the fragment holds no field for them.
        rlCameraView = Utils.findRequiredView(source, R.id.rl_camera, "method 'onViewClicked'");
        rlCameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        rlAllowVirtualLocationView = Utils.findRequiredView(source, R.id.rl_allow_use_virtual_location, "method 'onViewClicked'");
        rlAllowVirtualLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        rlRecordAudioView = Utils.findRequiredView(source, R.id.rl_record_audio, "method 'onViewClicked'");
        rlRecordAudioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        YunPhoneSettingFragment target = this.target;
        // A second call finds target already null and throws, so the binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // Nulling the view fields stops the fragment from holding views of a discarded layout;
        // fragment code that reads them after unbind gets null.
        target.switchCompatVoiceStatus = null;
        target.switchCompatFullScreen = null;
        target.switchCompatCamera = null;
        target.switchCompatAudio = null;
        target.switchCompatHighQuantity = null;
        target.switchShowMaintainTag = null;
        target.switchUseLocalVirtualImei = null;
        target.switchPreviewRefresh = null;
        target.rvVirtualKeyOrder = null;
        target.tvResetVirtualKeyOrder = null;
        target.rvPageKeyOrder = null;
        target.tvResetPageKeyOrder = null;
        target.rl_preview_refresh = null;
        target.switchShakeControl = null;
        target.switchTcpControl = null;
        target.compatibilityMode = null;

        // The anonymous listeners hold the fragment through the captured target parameter, so they
        // are removed before the references are dropped.
        switchCompatCameraView.setOnClickListener(null);
        switchCompatCameraView = null;
        rlPreviewRefreshView.setOnClickListener(null);
        rlPreviewRefreshView = null;
        rlCameraView.setOnClickListener(null);
        rlCameraView = null;
        rlAllowVirtualLocationView.setOnClickListener(null);
        rlAllowVirtualLocationView = null;
        rlRecordAudioView.setOnClickListener(null);
        rlRecordAudioView = null;
    }
}
