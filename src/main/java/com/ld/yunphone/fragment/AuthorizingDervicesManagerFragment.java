/*
 * Manages devices currently lent out under one authorization record, or under all records when
 * key_all_authorizing is true. The user can cancel authorization, add hours or change replace and
 * reset permissions for the selected devices. requestDeviceList sends the list query through
 * AuthorizeDetailsPresenter, and showAuthorizeDetails puts the result into the adapter. The
 * adapter reports the selection back through updateAllCheck and onSelectionChanged. Those reports
 * drive the three action buttons and the replaceType and resetType fields that the permission
 * dialog reads. Each successful action is reported through a View2 callback that shows a toast,
 * may post an EventBus event and reloads the list with the current orderBy.
 */
package com.ld.yunphone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.lib_sdk.helper.DeviceController;
import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.bean.Record;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.LogUtils;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.AuthorizeDeviceListAdapter;
import com.ld.yunphone.contract.AuthorizeContract;
import com.ld.yunphone.presenter.AuthorizeDetailsPresenter;
import com.ld.yunphone.view.AddHourDialog;
import com.ld.yunphone.view.AuthorizePermissionDialog;
import com.ld.yunphone.view.AuthorizedDeviceSortDialog;
import com.ruffian.library.widget.RTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我授权的-授权中
 */
public class AuthorizingDervicesManagerFragment extends BaseFragment implements CommonActivity.ActionListener, PageStateListener,
        AuthorizeDeviceListAdapter.AllSelectedListener, AuthorizeDeviceListAdapter.SelectionChangeListener, AuthorizeContract.View2 {
    /**
     * Argument key for the all-records mode. When it is true, the query leaves out the record's
     * lendId and useStatus.
     */
    public static final String keyAllAuthorizing = "key_all_authorizing";
    private static final String logTag = "AuthorizingDervicesManagerFragment";
    private static final String authorizingOrderByKey = "authorizing_device_order_by";
    private AuthorizeDetailsPresenter presenter;
    @BindView(R2.id.loading_progress)
    ProgressLinearLayout loadingProgress;
    @BindView(R2.id.list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.cb_all)
    CheckBox allCheck;
    @BindView(R2.id.btn_cancel_authorize)
    RTextView cancelAuthorizeButton;
    @BindView(R2.id.permission_modification)
    RTextView permissionModificationButton;
    @BindView(R2.id.authorize_add_time)
    RTextView authorizeAddTimeButton;

    private AuthorizeDeviceListAdapter deviceAdapter;
    /**
     * The base comes from the backend.url system property, with a built-in fallback, plus the
     * lend-list path.
     */
    private final String lendListUrl = System.getProperty("backend.url", "https://cloudphone.example/") + "api/rest/cph/device/lend/list";
    private boolean allAuthorizing;
    /**
     * Both fields stay UNKNOWN until the adapter's first onSelectionChanged. Until then the
     * permission dialog opens with both options unset.
     */
    private AuthorizeDeviceListAdapter.SelectedReplaceType replaceType = AuthorizeDeviceListAdapter.SelectedReplaceType.UNKNOWN;
    private AuthorizeDeviceListAdapter.SelectedResetType resetType = AuthorizeDeviceListAdapter.SelectedResetType.UNKNOWN;
    /**
     * 0 sends no orderby parameter. Any other value is sent as it is.
     */
    private int orderBy = 0;
    //授权记录的详情，默认null
    private Record record;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_authorize_details;
    }

    @Override
    public void configViews() {
        setProgressLayout(loadingProgress, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        deviceAdapter = new AuthorizeDeviceListAdapter(new ArrayList<>());
        deviceAdapter.setAllSelectedListener(this);
        deviceAdapter.setSelectionChangeListener(this);
        mRecyclerView.setAdapter(deviceAdapter);
        // All three action buttons stay disabled until onSelectionChanged reports a selected count
        // above zero.
        setActionButtonsEnabled(false);
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new AuthorizeDetailsPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            record = args.getParcelable("authorize_phone_record_details_rsp_key");
            allAuthorizing = args.getBoolean(keyAllAuthorizing, false);
        }
        requestDeviceList();
    }

    /**
     * Builds uid and token from the session and adds lendId and useStatus only for a single
     * record, skipping any null field. For example, record id 7, status 2 and orderBy 3 send
     * lendId=7, useStatus=2 and orderby=3. It returns without a request when there is no record
     * and the all-records flag is false.
     */
    private void requestDeviceList() {
        if (!allAuthorizing && record == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUserId());
        params.put("token", UserSession.getInstance().getToken());
        if (!allAuthorizing) {
            if (record.getId() != null) {
                params.put("lendId", record.getId().toString());
            }
            if (record.getStatus() != null) {
                params.put("useStatus", record.getStatus().toString());
            }
        }
        if (orderBy != 0) {
            params.put("orderby", String.valueOf(orderBy));
        }
        presenter.submitAuthorize(lendListUrl, params);
    }

    /**
     * One handler serves all four bound views, branching on the clicked view id.
     */
    @OnClick({R2.id.btn_cancel_authorize, R2.id.authorize_add_time, R2.id.permission_modification, R2.id.cb_all})
    public void onActionClick(View v) {
        if (v.getId() == R.id.btn_cancel_authorize) {
            showCancelDialog();
        } else if (v.getId() == R.id.authorize_add_time) {
            onAddTimeClick();
        } else if (v.getId() == R.id.permission_modification) {
            showPermissionDialog();
        } else if (v.getId() == R.id.cb_all) {
            selectAllDevices(((CheckBox) v).isChecked());
        }
    }

    private void onAddTimeClick() {
        // With nothing selected, no dialog opens.
        Set<String> selectedDeviceIds = deviceAdapter.getSelectedDeviceIds();
        if (selectedDeviceIds.isEmpty()) {
            return;
        }
        AddHourDialog dialog = createAddHourDialog(selectedDeviceIds.size());
        // The dialog is built first and shown only after the adapter's minimum remaining duration
        // arrives. That value caps the hours that can be entered. The result is observed on the
        // main thread because showing a dialog touches the UI. The subscription is registered with
        // addDisposable.
        addDisposable(deviceAdapter.getMinDuration()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showAddHours(dialog, aLong)));
    }

    private static void showAddHours(AddHourDialog dialog, Long aLong) throws Exception {
        // 毫秒换算为小时
        dialog.setMaxHours((int) (aLong / 1000 / 60 / 60));
        dialog.show();
    }

    private void selectAllDevices(boolean isChecked) {
        if (isChecked) {
            deviceAdapter.selectAll();
        } else {
            deviceAdapter.deselectAll();
        }
    }

    private AddHourDialog createAddHourDialog(int selectedDeviceCount) {
        // The count is fixed when the dialog is built, but confirmAddHours reads the selection
        // again on confirm.
        String message = "你即将对你选择的<font color='red'>" + selectedDeviceCount + "台云手机</font>增加授权时长";
        AddHourDialog dialog = new AddHourDialog(baseActivity);
        dialog.setTitleText("增加授权时长")
                .setHint("输入增加的时间")
                .setUnit("小时")
                .setMessageHtml(message)
                .setOnSureListener(v -> confirmAddHours(dialog, v));
        return dialog;
    }

    private void confirmAddHours(AddHourDialog dialog, View v) {
        // The selection is read again at confirm time, not captured when the dialog opened, so the
        // ids sent can differ from the count shown in the message.
        if (deviceAdapter.getSelectedDeviceIds().isEmpty()) {
            return;
        }
        int inputHours = parseHours(dialog.getInputValue());
        if (inputHours <= 0) {
            ToastHelper.showToast("请输入有效的数字");
            return;
        }
        String deviceIdsParam = TextUtils.join(",", deviceAdapter.getSelectedDeviceIds());
        presenter.setAuthorizeType(deviceIdsParam, inputHours);
        // The keyboard is hidden only after a valid request is sent. Invalid input leaves the
        // dialog and keyboard open for correction.
        baseActivity.hideSoftInputFromWindow();
    }

    /**
     * Returns -1 for any input that is not a positive whole number. The pattern rejects empty
     * text, "0", leading zeros such as "05", signs and decimals. Text like "9999999999" passes the
     * pattern, but the value overflows int, so the parse exception also yields -1.
     */
    private int parseHours(String inputValue) {
        if (TextUtils.isEmpty(inputValue) || !inputValue.matches("^[1-9]\\d*$")) {
            return -1;
        }
        try {
            return Integer.parseInt(inputValue);
        } catch (NumberFormatException unused) {
            return -1;
        }
    }

    private void showPermissionDialog() {
        if (deviceAdapter.getSelectedDeviceIds().isEmpty()) {
            return;
        }
        Set<String> selectedDeviceIds = deviceAdapter.getSelectedDeviceIds();
        String payload = TextUtils.join(",", selectedDeviceIds);
        // Each option is preselected only when every selected device allows it. A mixed or UNKNOWN
        // selection opens the option unchecked.
        boolean replaceSelected = replaceType == AuthorizeDeviceListAdapter.SelectedReplaceType.ALL_CAN_REPLACE;
        boolean resetSelected = resetType == AuthorizeDeviceListAdapter.SelectedResetType.ALL_CAN_RESET;
        // The payload is joined when the dialog opens, so the request covers the devices selected
        // at that moment, whatever the user picks in the dialog.
        new AuthorizePermissionDialog(getBaseActivity(), selectedDeviceIds.size(), replaceSelected, resetSelected)
                .setOnConfirmListener((replace, reset) -> changePermission(payload, replace, reset))
                .show();
    }

    private void changePermission(String payload, boolean enableReplace, boolean enableReset) {
        presenter.updateAuthorizePermission(payload, enableReplace, enableReset);
    }

    @Override
    public void showAuthorizeDetails(List<AuthorizeDetailsRsp> detailRspList) {
        // The select-all box is cleared before new rows arrive, because a fresh list is shown
        // without an earlier all-selected state.
        allCheck.setChecked(false);
        deviceAdapter.setData(detailRspList);
    }


    private void showCancelDialog() {
        Set<String> selectedDeviceIds = deviceAdapter.getSelectedDeviceIds();
        if (selectedDeviceIds.isEmpty()) {
            return;
        }
        // The ids are captured now for the request. The selected detail objects are read again
        // when confirmed.
        String deviceIdsParam = TextUtils.join(",", selectedDeviceIds);
        SelectDialog dialog = new SelectDialog(getBaseActivity());
        dialog.setShowIcon(false);
        dialog.setTitleText("取消授权");
        dialog.setContentText("你即将对" + selectedDeviceIds.size() + "台云手机进行取消授权");
        dialog.setRightText(getString(R.string.sure));
        dialog.setLeftText(getString(R.string.cancel));
        dialog.setRightClickListener(v -> confirmCancelAuthorize(dialog, deviceIdsParam, v));
        dialog.show();
    }

    private void confirmCancelAuthorize(SelectDialog dialog, String deviceIdsParam, View v) {
        dialog.dismissIfActive();
        // Passes both the joined ids and the adapter's current selected details to the presenter.
        presenter.saveAuthorizeSelection(deviceIdsParam, deviceAdapter.getSelectedDetails());
    }

    /**
     * Runs after a cancellation succeeds. It reads the adapter's current selection, so that
     * selection must still hold the devices just cancelled when this runs.
     */
    @Override
    public void onAuthorizeStart() {
        Set<AuthorizeDetailsRsp> selectedDetails = deviceAdapter.getSelectedDetails();
        // 断开已取消授权设备上的其他连接
        for (AuthorizeDetailsRsp item : selectedDetails) {
            // Devices with no public IP or no access port are logged and skipped, and the loop
            // goes on to the next one.
            if (TextUtils.isEmpty(item.publicIp)) {
                LogUtils.log(logTag, item.deviceId + " ip empty");
                continue;
            }
            if (TextUtils.isEmpty(item.accessPort)) {
                LogUtils.log(logTag, item.deviceId + " port empty");
                continue;
            }
            // The disconnect goes to the port after the access port. For example, accessPort
            // "5000" sends the request to 5001.
            DeviceController.kickOutOther(String.valueOf(item.deviceId), item.publicIp, Integer.parseInt(item.accessPort) + 1);
        }
        ToastHelper.showToast("取消成功");
        // Event 11 with value 5 is posted only when a specific record with an id is being shown.
        // The all-records mode without a record skips it.
        if (record != null && record.getId() != null) {
            EventBus.getInstance().post(11, 5);
        }
        requestDeviceList();
    }

    @Override
    public void onAuthorizeError(String label, String phoneName) {
        ToastHelper.showToast(phoneName);
    }

    @Override
    public void onAuthorizeCancel() {
        // The list is reloaded after the success toast and event 73. The event carries the
        // authorization-record list type, so that list can also refresh.
        ToastHelper.showToast("授权加时成功");
        EventBus.getInstance().post(73, AuthorizePhoneListFragment.ListType.AUTHORIZATION_RECORD);
        requestDeviceList();
    }

    @Override
    public void onAuthorizeSuccess(String label, String phoneName) {
        ToastHelper.showToast(phoneName);
    }

    @Override
    public void showAuthorizeState(boolean enableReplace, boolean enableReset) {
        ToastHelper.showToast("权限修改成功");
        EventBus.getInstance().post(73, AuthorizePhoneListFragment.ListType.AUTHORIZATION_RECORD);
        requestDeviceList();
    }

    @Override
    public void onAuthorizeResult(String label, String phoneName) {
        ToastHelper.showToast(phoneName);
    }

    @Override
    public void refresh() {
        requestDeviceList();
    }

    @Override
    public void updateAllCheck(boolean isAllChecked) {
        allCheck.setChecked(isAllChecked);
    }

    @Override
    public void onSelectionChanged(AuthorizeDeviceListAdapter.SelectedReplaceType updateReplaceType, AuthorizeDeviceListAdapter.SelectedResetType updateResetType, int selectedCount) {
        replaceType = updateReplaceType;
        resetType = updateResetType;
        setActionButtonsEnabled(selectedCount > 0);
    }

    private void setActionButtonsEnabled(boolean enabled) {
        setButtonEnabled(permissionModificationButton, enabled);
        setButtonEnabled(authorizeAddTimeButton, enabled);
        setButtonEnabled(cancelAuthorizeButton, enabled);
    }

    private void setButtonEnabled(RTextView view, boolean enabled) {
        view.setEnabled(enabled);
        // A disabled button is also dimmed to 40% opacity.
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * The dialog opens with the current order preselected. Confirming goes through setOrderBy,
     * which stores the value and reloads.
     */
    public void showSortDialog(View unused) {
        new AuthorizedDeviceSortDialog(baseActivity, orderBy)
                .setOnConfirmListener(this::setOrderBy)
                .show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(authorizingOrderByKey, orderBy);
    }

    /**
     * A null bundle keeps the current orderBy. A bundle without the key resets it to 0.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderBy = savedInstanceState.getInt(authorizingOrderByKey, 0);
        }
    }

    private void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
        requestDeviceList();
    }
}
