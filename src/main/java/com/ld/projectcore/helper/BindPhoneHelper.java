/*
 * Turns switches from a JSON blob stored under key_common_control into decisions about lending
 * SMS, transfer SMS and phone binding, and routes the user to the bind-phone screen by page or by
 * dialog. Each check reads and parses the stored JSON again on every call, with no cached state,
 * so a newly saved value applies on the next call.
 */
package com.ld.projectcore.helper;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseActivity;
import com.ld.projectcore.bean.BindPhoneControl;
import com.ld.projectcore.bean.GlobalData;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.entry.info.Session;

public class BindPhoneHelper {

    private static BindPhoneHelper instance;

    /**
     * Lazily creates one shared instance; synchronized so two threads cannot create two.
     */
    public static synchronized BindPhoneHelper getInstance() {
        if (instance == null) {
            instance = new BindPhoneHelper();
        }
        return instance;
    }

    /**
     * Defaults to enabled: only a parsed lendSms of exactly "0" returns false, while a null
     * result, any other value or an exception during reading or parsing returns true.
     */
    public boolean isLendSmsEnabled() {
        try {
            String globalDataJson = SpUtil.getString4(
                    BaseApplication.getsInstance(), "key_common_control");
            GlobalData globalData = GsonUtils.fromJson(globalDataJson, GlobalData.class);
            if (globalData != null && "0".equals(globalData.lendSms)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same rules as isLendSmsEnabled, applied to transferSms.
     */
    public boolean isTransferSmsEnabled() {
        try {
            String globalDataJson = SpUtil.getString4(
                    BaseApplication.getsInstance(), "key_common_control");
            GlobalData globalData = GsonUtils.fromJson(globalDataJson, GlobalData.class);
            if (globalData != null && "0".equals(globalData.transferSms)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * "1" maps to LOGIN_LAUNCHER_FORCE_BIND_PHONE and "2" to ENTER_YUN_PHONE_BIND_PHONE; anything
     * else, a null parse result, or a null bindPhone, whose equals call throws and is caught,
     * gives NO_LIMIT.
     */
    public BindPhoneControl getBindPhoneControl() {
        try {
            String globalDataJson = SpUtil.getString4(
                    BaseApplication.getsInstance(), "key_common_control");
            GlobalData globalData = GsonUtils.fromJson(globalDataJson, GlobalData.class);
            if (globalData != null) {
                if (globalData.bindPhone.equals("1")) {
                    return BindPhoneControl.LOGIN_LAUNCHER_FORCE_BIND_PHONE;
                }
                if (globalData.bindPhone.equals("2")) {
                    return BindPhoneControl.ENTER_YUN_PHONE_BIND_PHONE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BindPhoneControl.NO_LIMIT;
    }

    /**
     * True only when forced binding is configured and RiskUtils.hasMobile reports no mobile number
     * for the session.
     */
    public boolean needsBindPhone(Session session) {
        return getInstance().getBindPhoneControl()
                == BindPhoneControl.LOGIN_LAUNCHER_FORCE_BIND_PHONE
                && !RiskUtils.hasMobile(session);
    }

    public void showBindPhonePage(BaseActivity activity, boolean isShowRecommend) {
        Bundle argsBundle = new Bundle();
        // Marks the page as opened for a new user registration; the dialog path below opens the
        // same fragment without these arguments.
        argsBundle.putBoolean("is_new_user_register", true);
        argsBundle.putBoolean("is_show_recommend", isShowRecommend);
        activity.jumpCommonActivity("绑定手机", RouteNavigator.getBindPhoneFragment().getClass(), argsBundle);
    }

    public void showBindPhoneDialog(BaseActivity activity) {
        final SelectDialog dialog = new SelectDialog(activity, true, true);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("若要使用APP完整功能，请先进行手机号码绑定。");
        dialog.setTitleText("提示");
        dialog.setSpannableContent(sb);
        dialog.setLeftText("取消");
        dialog.setRightText("立即绑定");
        dialog.setRightClickListener(view ->
                onBindDialogConfirm(dialog, activity, view));
        dialog.show();
    }

    private static void onBindDialogConfirm(SelectDialog dialog,
            BaseActivity activity, View view) {
        // Closes the dialog first, then opens the bind page with no argument bundle.
        dialog.dismissIfActive();
        activity.jumpCommonActivity("绑定手机",
                RouteNavigator.getBindPhoneFragment().getClass());
    }

    public boolean isLdYunVerified(Session session) {
        // A null session counts as not verified; only a value of exactly 1 counts as verified.
        return session != null && session.ldYunVerify == 1;
    }
}
