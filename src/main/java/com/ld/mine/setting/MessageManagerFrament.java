/*
 * Manages message notification settings: an abnormal-hangup switch that needs a Wx binding, a row
 * showing the system notification permission, and four switches for per-type push settings. The
 * switch state lives in typeEnabledMap and typeHandledSet, and refreshSwitches redraws the
 * switches from them. User toggles update the maps and send the change to the presenter. The
 * presenter's callbacks write the results back and redraw. onResume re-reads the system
 * permission, so the page updates when the user returns from system settings.
 */
package com.ld.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ld.mine.R;
import com.ld.mine.contract.PushSettingContract;
import com.ld.mine.presenter.SettingPresenterImpl;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.PushSettingBean;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.NotificationSettingsHelper;
import com.ld.projectcore.utils.RiskUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息管理界面
 */

public class MessageManagerFrament extends BaseFragment implements PushSettingContract.PushSettingView {

    @BindView(R.id.switch_abnormal_hangup)
    SwitchCompat abnormalHangup;
    @BindView(R.id.notification_permission_status)
    TextView notificationPermissionStatus;
    @BindView(R.id.notification_permission_action)
    View notificationPermissionAction;
    @BindView(R.id.notification_permission_open)
    View notificationPermissionOpen;
    @BindView(R.id.notification_permission_button_text)
    TextView notificationPermissionButtonText;
    /**
     * The label order must match notificationTypeSwitches: index i belongs to push type i +
     * TYPE_MIN, so the third label and the third switch both belong to type 3.
     */
    @BindViews({
            R.id.notification_device_maintenance_label,
            R.id.notification_app_offline_label,
            R.id.notification_device_expiration_label,
            R.id.notification_activity_label
    })
    List<TextView> notificationTypeLabels;
    @BindViews({
            R.id.switch_notification_device_maintenance,
            R.id.switch_notification_app_offline,
            R.id.switch_notification_device_expiration,
            R.id.switch_notification_activity
    })
    List<SwitchCompat> notificationTypeSwitches;

    private Boolean isFollowWx = false;
    private Boolean isWxBound = false;
    private boolean abnormalHangupOn;
    private SettingPresenterImpl presenter;
    /**
     * Holds the last known enabled state per push type, filled from showPushSettings and later
     * results. A type missing from this map cannot be toggled.
     */
    private final Map<Integer, Boolean> typeEnabledMap = new HashMap<>();
    /**
     * Holds the types whose change was sent to the presenter and has had no answer yet. Their
     * switches stay disabled until showPushEnabled, showSwitchResult or showError removes them.
     */
    private final Set<Integer> typeHandledSet = new HashSet<>();
    private boolean notificationEnabled;
    /**
     * True while refreshSwitches calls setChecked, so the check-change callbacks that result are
     * not treated as user toggles.
     */
    private boolean refreshing;
    private boolean pushSettingsLoaded;

    private static final int TYPE_MIN = 1;
    private static final int TYPE_MAX = 4;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_message_manager;
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new SettingPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        // Event 51 marks Wx as bound, so the abnormal-hangup switch becomes usable without leaving
        // and re-entering the page.
        addDisposable(EventBus.newBuilder(51).observe(created -> isWxBound = true).create());
    }

    @Override
    public void configViews() {
        bindTypeSwitches();
        presenter.onClose();
        showProgressDialogCancelable("", false);
        isWxBound = checkWxBound();
        // With no Wx binding nothing is loaded and the progress message is only set to empty.
        if (!isWxBound) {
            updateProgressMessage("");
        } else {
            presenter.loadCommonControl();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionStatus();
    }

    @OnClick({R.id.ly_switch_abnormal_hangup, R.id.notification_permission_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_permission_action:
                NotificationSettingsHelper.openNotificationSettings(requireContext());
                break;

            case R.id.ly_switch_abnormal_hangup:
                // Without a Wx binding the tap is refused: the switch is forced off and the Wx
                // settings page opens. With a binding, the opposite of the current state is sent
                // to the presenter, and the switch is not changed here.
                if (!isWxBound) {
                    ToastHelper.showToast("请先绑定微信");
                    openWxSettings();
                    abnormalHangup.setChecked(false);
                } else {
                    switchAbnormalHangup(!abnormalHangup.isChecked());
                }
                break;
        }
    }

    private void refreshPermissionStatus() {
        notificationEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
        ViewGroup.LayoutParams params = notificationPermissionAction.getLayoutParams();
        // When notifications are allowed, the row shrinks to 28dp and stops taking clicks. When
        // they are blocked, it grows to 48dp and shows the open button that leads to system
        // settings.
        int height = notificationEnabled
                ? getResources().getDimensionPixelSize(R.dimen.ld_dp_28)
                : getResources().getDimensionPixelSize(R.dimen.ld_dp_48);
        params.height = height;
        notificationPermissionAction.setLayoutParams(params);
        notificationPermissionStatus.setText(notificationEnabled
                ? R.string.system_notification_permission_enabled
                : R.string.system_notification_permission_disabled);
        notificationPermissionStatus.setTextColor(ContextCompat.getColor(
                requireContext(),
                notificationEnabled ? R.color.color_BDBDBD : R.color.color_text));
        notificationPermissionStatus.setGravity(notificationEnabled ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        notificationPermissionOpen.setVisibility(notificationEnabled ? View.GONE : View.VISIBLE);
        notificationPermissionAction.setClickable(!notificationEnabled);
        notificationPermissionAction.setFocusable(!notificationEnabled);
        notificationPermissionButtonText.setText(R.string.enable_now);
        refreshSwitches();
    }

    private void bindTypeSwitches() {
        for (int i = 0; i < notificationTypeSwitches.size(); i++) {
            final int type = i + TYPE_MIN;
            // type is captured per switch, so the first switch always reports type 1 and the
            // fourth reports type 4.
            notificationTypeSwitches.get(i).setOnCheckedChangeListener((buttonView, checked) -> onTypeSwitchChanged(type, buttonView, checked));
        }
    }

    private void onTypeSwitchChanged(int type, CompoundButton buttonView, boolean checked) {
        onTypeToggled(type, checked);
    }

    private void onTypeToggled(int type, boolean checked) {
        if (refreshing) {
            return;
        }
        if (!canToggleType(type)) {
            refreshSwitches();
            return;
        }
        // Turning a type off does not take effect at once. The redraw puts the switch back on, and
        // only the dialog's confirm button calls applyTypeSetting with false. Turning a type on is
        // applied directly.
        if (!checked) {
            refreshSwitches();
            showDisableDialog(type);
            return;
        }
        applyTypeSetting(type, true);
    }

    private boolean canToggleType(int type) {
        // A type can change only when system notifications are on, the settings list has loaded,
        // the list contained this type, and no earlier change to it is still pending.
        return notificationEnabled
                && pushSettingsLoaded
                && typeEnabledMap.containsKey(type)
                && !typeHandledSet.contains(type);
    }

    private void showDisableDialog(int type) {
        // The name shown in the dialog comes from the type's label, with the notification suffix
        // appended unless the label already ends with it. An empty label uses the suffix alone.
        String appName = notificationTypeLabels.get(toLabelIndex(type)).getText().toString();
        if (TextUtils.isEmpty(appName)) {
            appName = getString(R.string.notification_suffix);
        }
        if (!appName.endsWith(getString(R.string.notification_suffix))) {
            appName += getString(R.string.notification_suffix);
        }
        SelectDialog dialog = new SelectDialog(getBaseActivity(), true, true);
        dialog.setShowIcon(false);
        dialog.setTitleRes(R.string.disable_notification_title);
        dialog.setContentText(getString(R.string.disable_notification_message, appName));
        dialog.setLeftTextRes(R.string.cancel);
        dialog.setRightTextRes(R.string.sure);
        dialog.setRightClickListener(view -> confirmDisable(type, view));
        dialog.show();

    }

    private void confirmDisable(int type, View view) {
        applyTypeSetting(type, false);
    }

    private void applyTypeSetting(int type, boolean enabled) {
        // The map is updated before the request so the redraw shows the new state at once. Marking
        // the type pending disables its switch until the presenter answers.
        typeEnabledMap.put(type, enabled);
        typeHandledSet.add(type);
        refreshSwitches();
        presenter.setPushEnabled(type, enabled);
    }

    private void refreshSwitches() {
        int labelColor = ContextCompat.getColor(requireContext(),
                notificationEnabled ? R.color.color_text : R.color.color_BDBDBD);
        refreshing = true;
        try {
            for (int i = 0; i < notificationTypeSwitches.size(); i++) {
                int type = i + TYPE_MIN;
                notificationTypeLabels.get(i).setTextColor(labelColor);
                SwitchCompat switchCompat = notificationTypeSwitches.get(i);
                // A switch shows on only if system notifications are allowed and the stored value
                // is TRUE. A missing or null entry shows off.
                switchCompat.setChecked(notificationEnabled && Boolean.TRUE.equals(typeEnabledMap.get(type)));
                switchCompat.setEnabled(canToggleType(type));
            }
        } finally {
            refreshing = false;
        }
    }

    private Boolean checkWxBound() {
        Session session = AccountApiImpl.getInstance().getCurSession(BaseApplication.getsInstance());
        if (null != session && RiskUtils.isWxBound(session)) {
            return true;
        }
        return false;
    }

    /**
     * 显示异常挂机提醒
     */

    @Override
    public void showPushType(int message) {
        // 1 means on and any other value turns the switch off.
        abnormalHangupOn = message == 1;
        abnormalHangup.setChecked(abnormalHangupOn);
        updateProgressMessage("");
    }

    private void switchAbnormalHangup(boolean isSelected) {
        presenter.onSwitchChanged(isSelected ? 1 : 0);
    }

    @Override
    public void showDefault() {
        abnormalHangup.setChecked(!abnormalHangup.isChecked());
    }

    @Override
    public void showAccountResult(String code, String errorMessage) {
        // Only code "5001" is acted on: its message is shown, the follow flag is set to false and
        // the Wx settings page opens. Other codes are ignored.
        if ("5001".equals(code)) {
            ToastHelper.showToastShort(errorMessage);
            isFollowWx = false;
            openWxSettings();
        }
    }

    @Override
    public void showPhone(PhoneRsp phoneRsp) {

    }

    @Override
    public void showPushSettings(List<PushSettingBean> list) {
        // Both collections are rebuilt from scratch, so a type left out of the new list becomes
        // disabled and any pending change is forgotten.
        typeEnabledMap.clear();
        typeHandledSet.clear();
        if (list != null) {
            for (PushSettingBean bean : list) {
                if (bean == null || !isValidType(bean.type)) {
                    continue;
                }
                typeEnabledMap.put(bean.type, bean.enabled);
                if (!TextUtils.isEmpty(bean.name)) {
                    notificationTypeLabels.get(toLabelIndex(bean.type)).setText(bean.name);
                }
            }
        }
        // This is set to loaded even for a null list; every switch then stays disabled because the
        // map is empty.
        pushSettingsLoaded = true;
        refreshSwitches();
    }

    @Override
    public void showError(String message) {
        // After an error, every switch is disabled until a list loads again, and pending marks are
        // dropped.
        pushSettingsLoaded = false;
        typeHandledSet.clear();
        refreshSwitches();
    }

    @Override
    public void showPushEnabled(int type, boolean enabled) {
        typeHandledSet.remove(type);
        typeEnabledMap.put(type, enabled);
        refreshSwitches();
    }

    @Override
    public void showSwitchResult(int pushMsgId, boolean message) {
        typeHandledSet.remove(pushMsgId);
        // Stores the opposite of the reported flag for this type: false leaves the type on and
        // true turns it off.
        typeEnabledMap.put(pushMsgId, !message);
        refreshSwitches();
    }

    private void openWxSettings() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_BIND_WX", isWxBound);
        bundle.putBoolean("IS_FOLLOW_WX", isFollowWx);
        jumpWithTitle(R.color.white, "", WxMsgSettingFragment.class, bundle);
    }

    private boolean isValidType(int type) {
        return type >= TYPE_MIN && type <= TYPE_MAX;
    }

    private int toLabelIndex(int type) {
        // Type 1 maps to index 0. The type must be one that isValidType accepts, or the list
        // lookup throws.
        return type - TYPE_MIN;
    }

}
