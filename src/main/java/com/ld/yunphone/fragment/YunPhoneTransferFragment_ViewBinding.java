/*
 * Wires the transfer fragment's layout into the fragment: the constructor looks up each view in
 * source, stores nine of them in the fragment's fields, and attaches debounced click listeners to
 * nine clickable views, all of which call the fragment's single onViewClicked. The binding keeps
 * its own references to the clickable views so that unbind can detach every listener, including
 * those on views the fragment has no field for. After unbind, both the fragment's fields and this
 * object's references are null, and a second unbind throws.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ruffian.library.widget.REditText;

public class YunPhoneTransferFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that the bindings
     * were already cleared.
     */
    private YunPhoneTransferFragment target;

    /**
     * Each View field below holds a clickable view only so unbind can remove its listener, since
     * several of them, like this one, never reach a fragment field.
     */
    private View viewSelectYunPhone;

    private View viewTransferAgreement;

    private View viewSecurityPwdLocked;

    private View viewBack;

    private View viewSettingSecurityPwd;

    private View viewRight;

    private View viewTransfer;

    private View viewVipAgreement;

    private View viewForgetSecurityPwd;

    public YunPhoneTransferFragment_ViewBinding(final YunPhoneTransferFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // TextView; the quoted text is used to name the field in that error.
        target.tvSelectYunPhone = Utils.findRequiredViewAsType(source, R.id.tv_select_yun_phone, "field 'tvSelectYunPhone'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", REditText.class);
        // Fetched once as a plain View so the same reference can be cast into the field, kept for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.setting_security_password, "field 'settingSecurityPwd' and method 'onViewClicked'");
        target.settingSecurityPwd = Utils.castView(view, R.id.setting_security_password, "field 'settingSecurityPwd'", TextView.class);
        viewSettingSecurityPwd = view;
        // ButterKnife's debouncing listener ignores further clicks on any view bound this way
        // until the main thread re-enables it, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method, so the fragment must tell the clicked view
                // apart by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.security_password_locked, "field 'securityPwdLocked' and method 'onViewClicked'");
        target.securityPwdLocked = Utils.castView(view, R.id.security_password_locked, "field 'securityPwdLocked'", TextView.class);
        viewSecurityPwdLocked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_security_pwd, "field 'forgetSecurityPwd' and method 'onViewClicked'");
        target.forgetSecurityPwd = Utils.castView(view, R.id.forget_security_pwd, "field 'forgetSecurityPwd'", LinearLayout.class);
        viewForgetSecurityPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.securityPwdEdx = Utils.findRequiredViewAsType(source, R.id.security_password, "field 'securityPwdEdx'", REditText.class);
        target.tvTransferHint = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint, "field 'tvTransferHint'", TextView.class);
        target.cb_button = Utils.findRequiredViewAsType(source, R.id.cb_button, "field 'cb_button'", CheckBox.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
        // Only a click handler is bound here; the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.rr_select_yun_phone, "method 'onViewClicked'");
        viewSelectYunPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onViewClicked'");
        viewTransfer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rr_transfer_agreement, "method 'onViewClicked'");
        viewTransferAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_agreement, "method 'onViewClicked'");
        viewVipAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YunPhoneTransferFragment target = this.target;
        // Calling unbind twice fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling so this binding no longer holds the fragment.
        this.target = null;

        // Nulling the fragment's fields drops its references to the view hierarchy; any code
        // reading them after unbind sees null.
        target.tvSelectYunPhone = null;
        target.etPhone = null;
        target.settingSecurityPwd = null;
        target.securityPwdLocked = null;
        target.forgetSecurityPwd = null;
        target.securityPwdEdx = null;
        target.tvTransferHint = null;
        target.cb_button = null;
        target.view = null;

        // Removing each listener breaks the listener-to-fragment reference held by the view, then
        // the binding's own reference is dropped.
        viewSettingSecurityPwd.setOnClickListener(null);
        viewSettingSecurityPwd = null;
        viewSecurityPwdLocked.setOnClickListener(null);
        viewSecurityPwdLocked = null;
        viewForgetSecurityPwd.setOnClickListener(null);
        viewForgetSecurityPwd = null;
        viewSelectYunPhone.setOnClickListener(null);
        viewSelectYunPhone = null;
        viewTransfer.setOnClickListener(null);
        viewTransfer = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewTransferAgreement.setOnClickListener(null);
        viewTransferAgreement = null;
        viewVipAgreement.setOnClickListener(null);
        viewVipAgreement = null;
    }
}
