/*
 * Connects the authorize screen's fragment to its layout. The constructor looks up fifteen views
 * under the root `source`, type-checks each one and stores it in a fragment field. It also
 * attaches debouncing click listeners to nine views, and every one of them forwards to
 * target.onViewClicked. Views that only receive clicks are kept in private fields here so their
 * listeners can be detached later. unbind reverses the constructor by nulling every fragment field
 * and removing each listener, and it may run only once per binding because a second call throws.
 */
package com.ld.yunphone.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ld.yunphone.R;
import com.ld.yunphone.view.AdderView;
import com.ruffian.library.widget.REditText;

public class YunPhoneAuthorizeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private YunPhoneAuthorizeFragment target;

    /**
     * Each of the nine private View fields keeps one clickable view so unbind can clear its
     * listener. For the last six, which have no field in the fragment, this is the only reference
     * held.
     */
    private View viewSettingSecurityPwd;

    private View viewSecurityPwdLocked;

    private View viewForgetSecurityPwd;

    private View viewSelectYunPhone;

    private View viewAuthorize;

    private View viewBack;

    private View viewRight;

    private View viewAuthorizeAgreement;

    private View viewVipAgreement;

    public YunPhoneAuthorizeFragment_ViewBinding(final YunPhoneAuthorizeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent under source or
        // the view has another type. The quoted text names the field in that message.
        target.tvAuthorizeHint = Utils.findRequiredViewAsType(source, R.id.tv_authorize_hint, "field 'tvAuthorizeHint'", TextView.class);
        target.adderView = Utils.findRequiredViewAsType(source, R.id.adder_view, "field 'adderView'", AdderView.class);
        target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.authorize_control, "field 'mSwitchCompat'", SwitchCompat.class);
        target.tvSelectYunPhone = Utils.findRequiredViewAsType(source, R.id.tv_select_yun_phone, "field 'tvSelectYunPhone'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        View view;
        // Views that are both fields and click targets are looked up untyped first. The same
        // object can then be cast into the fragment field, saved for unbind and given a listener.
        // The message names both the field and the handler method.
        view = Utils.findRequiredView(source, R.id.setting_security_pwd, "field 'settingSecurityPwd' and method 'onViewClicked'");
        target.settingSecurityPwd = Utils.castView(view, R.id.setting_security_pwd, "field 'settingSecurityPwd'", TextView.class);
        viewSettingSecurityPwd = view;
        // Every listener here calls the one onViewClicked, so the fragment must tell the sources
        // apart by v.getId(). The debouncing base class drops repeated clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.security_pwd_locked, "field 'securityPwdLocked' and method 'onViewClicked'");
        target.securityPwdLocked = Utils.castView(view, R.id.security_pwd_locked, "field 'securityPwdLocked'", TextView.class);
        viewSecurityPwdLocked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_security_pwd, "field 'forgetSecurityPwd' and method 'onViewClicked'");
        // The forget-password entry is a LinearLayout, so a tap anywhere in that row reaches
        // onViewClicked.
        target.forgetSecurityPwd = Utils.castView(view, R.id.forget_security_pwd, "field 'forgetSecurityPwd'", LinearLayout.class);
        viewForgetSecurityPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.securityPwdEdx = Utils.findRequiredViewAsType(source, R.id.security_password, "field 'securityPwdEdx'", REditText.class);
        target.igSelectYunPhone = Utils.findRequiredViewAsType(source, R.id.ig_select_yun_phone, "field 'igSelectYunPhone'", ImageView.class);
        // emptyView and the status bar placeholder are bound as plain View, so no type check is
        // made for them.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.cb_button = Utils.findRequiredViewAsType(source, R.id.cb_button, "field 'cb_button'", CheckBox.class);
        target.changeRadioGroup = Utils.findRequiredViewAsType(source, R.id.change_radio_group, "field 'changeRadioGroup'", RadioGroup.class);
        target.factoryResetRadioGroup = Utils.findRequiredViewAsType(source, R.id.factory_reset_radio_group, "field 'factoryResetRadioGroup'", RadioGroup.class);
        target.view = Utils.findRequiredView(source, R.id.status_bar_placeholder, "field 'view'");
        // From here on the views are click targets only. Nothing is stored in the fragment, and
        // each view stays reachable for unbind only through the private field set next.
        view = Utils.findRequiredView(source, R.id.rr_select_yun_phone, "method 'onViewClicked'");
        viewSelectYunPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_authorize, "method 'onViewClicked'");
        viewAuthorize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rr_authorize_agreement, "method 'onViewClicked'");
        viewAuthorizeAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_agreement, "method 'onViewClicked'");
        viewVipAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first means a second call sees null
        // and throws, instead of touching the views twice.
        YunPhoneAuthorizeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields lets it drop every view of the released hierarchy.
        target.tvAuthorizeHint = null;
        target.adderView = null;
        target.mSwitchCompat = null;
        target.tvSelectYunPhone = null;
        target.phone = null;
        target.settingSecurityPwd = null;
        target.securityPwdLocked = null;
        target.forgetSecurityPwd = null;
        target.securityPwdEdx = null;
        target.igSelectYunPhone = null;
        target.emptyView = null;
        target.cb_button = null;
        target.changeRadioGroup = null;
        target.factoryResetRadioGroup = null;
        target.view = null;

        // Each listener holds the fragment through its captured target, so it is removed before
        // the reference is dropped. The constructor either sets all nine fields or throws, so none
        // is null here.
        viewSettingSecurityPwd.setOnClickListener(null);
        viewSettingSecurityPwd = null;
        viewSecurityPwdLocked.setOnClickListener(null);
        viewSecurityPwdLocked = null;
        viewForgetSecurityPwd.setOnClickListener(null);
        viewForgetSecurityPwd = null;
        viewSelectYunPhone.setOnClickListener(null);
        viewSelectYunPhone = null;
        viewAuthorize.setOnClickListener(null);
        viewAuthorize = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewAuthorizeAgreement.setOnClickListener(null);
        viewAuthorizeAgreement = null;
        viewVipAgreement.setOnClickListener(null);
        viewVipAgreement = null;
    }
}
