/*
 * Shows a selectable list of devices for one authorization record, or for all records when the
 * key_all_authorized argument is true, and lets the user cancel authorization for the selected
 * devices. initData reads the record and the mode from the arguments and calls requestDeviceList,
 * which builds the query and passes it to AuthorizeUserPresenter. Results come back through the
 * View2 callbacks: showAuthorizeList fills the adapter, and showAuthorizeEmpty closes the screen.
 * The adapter holds the selection and reports changes through updateAllCheck. The sort order in
 * orderBy survives state saves and is sent again on every reload.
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

import com.ld.progress.progressactivity.ProgressLinearLayout;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.AuthorizeDetailsRsp;
import com.ld.projectcore.bean.Record;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.login.UserSession;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.yunphone.R;
import com.ld.yunphone.R2;
import com.ld.yunphone.adapter.AuthorizeDeviceListAdapter;
import com.ld.yunphone.contract.AuthorizeListContract;
import com.ld.yunphone.presenter.AuthorizeUserPresenter;
import com.ld.yunphone.view.AuthorizedDeviceSortDialog;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AuthorizedDervicesManagerFragment extends BaseFragment implements CommonActivity.ActionListener, PageStateListener, AuthorizeDeviceListAdapter.AllSelectedListener, AuthorizeListContract.View2{
    /**
     * Argument key for the all-records mode. When it is true, requestDeviceList sends no lendId or
     * useStatus, even if a record was passed.
     */
    public static final String keyAllAuthorized = "key_all_authorized";
    /**
     * Bundle key under which onSaveInstanceState stores orderBy and restoreInstanceState reads it
     * back.
     */
    private static final String authorizedOrderByKey = "authorized_device_order_by";
    private AuthorizeUserPresenter presenter;
    @BindView(R2.id.loading_progress)
    ProgressLinearLayout loadingProgress;
    @BindView(R2.id.list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.cb_all)
    CheckBox allCheck;
    @BindView(R2.id.btn_cancel_authorize)
    RTextView cancelAuthorizeButton;
    private AuthorizeDeviceListAdapter deviceAdapter;
    private boolean allAuthorized;
    /**
     * The base comes from the backend.url system property, with a built-in fallback, and the
     * borrow-list path is appended. The URL is built once per fragment instance.
     */
    private final String borrowListUrl = System.getProperty("backend.url", "https://cloudphone.example/") + "api/rest/cph/device/borrow/list";
    /**
     * 0 means no sort order is sent. Any other value becomes the orderby request parameter.
     */
    private int orderBy = 0;
    //授权记录的详情，默认null
    private Record record;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aythorized_dervices_manager;
    }

    @Override
    public void configViews() {
        setProgressLayout(loadingProgress, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        deviceAdapter = new AuthorizeDeviceListAdapter(new ArrayList<>());
        deviceAdapter.setAllSelectedListener(this);
        mRecyclerView.setAdapter(deviceAdapter);
        // The cancel button starts disabled. It becomes usable only once updateAllCheck sees at
        // least one selected device id.
        setCancelButtonEnabled(false);
    }

    /**
     * One handler serves both bound views and tells them apart by id.
     */
    @OnClick({R2.id.btn_cancel_authorize, R2.id.cb_all})
    public void onActionClick(View v) {
        if (v.getId() == R.id.btn_cancel_authorize) {
            showCancelAuthorizeDialog();
        } else if (v.getId() == R.id.cb_all) {
            // At this point the box already holds its new checked state, so a tap that checks it
            // selects every row.
            selectAllDevices(((CheckBox) v).isChecked());
        }
    }

    private void selectAllDevices(boolean isChecked) {
        if (isChecked) {
            deviceAdapter.selectAll();
        } else {
            deviceAdapter.deselectAll();
        }
    }

    private void showCancelAuthorizeDialog() {
        Set<String> selectedDeviceIds = deviceAdapter.getSelectedDeviceIds();
        // With nothing selected, no dialog opens and nothing is sent.
        if (selectedDeviceIds.isEmpty()) {
            return;
        }
        // The ids are joined now, at dialog time. For example, ids 101 and 102 become "101,102" in
        // the set's iteration order. Changes to the selection while the dialog is open do not
        // alter what gets cancelled.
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
        // The dialog is dismissed before the request, and only the ids captured when the dialog
        // opened are sent.
        presenter.loadAuthorizeList(deviceIdsParam);
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // record stays null if the arguments do not carry it. requestDeviceList then sends
            // nothing unless the all-records flag is set.
            record = args.getParcelable("authorize_phone_record_details_rsp_key");
            allAuthorized = args.getBoolean(keyAllAuthorized, false);
        }
        requestDeviceList();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new AuthorizeUserPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Builds the list query from the session and the current mode. For example, with the
     * all-records flag false, record id 42, status 1 and orderBy 0, it sends uid, token, lendId=42
     * and useStatus=1 with no orderby. With orderBy 2 it also adds orderby=2.
     */
    private void requestDeviceList() {
        // Without a record and outside the all-records mode there is nothing to query, so the
        // method returns without a request.
        if (!allAuthorized && record == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUserId());
        params.put("token", UserSession.getInstance().getToken());
        if (!allAuthorized) {
            // Each record field is added only when it is non-null, so a record without a status
            // still loads by lendId alone.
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
        presenter.saveAuthorizeOptions(borrowListUrl, params);
    }

    @Override
    public void updateAllCheck(boolean isAllCheck) {
        allCheck.setChecked(isAllCheck);
        setCancelButtonEnabled(!deviceAdapter.getSelectedDeviceIds().isEmpty());
    }

    private void setCancelButtonEnabled(boolean enabled) {
        cancelAuthorizeButton.setEnabled(enabled);
        // A disabled button is also dimmed to 40% opacity.
        cancelAuthorizeButton.setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public void showAuthorizeList(List<AuthorizeDetailsRsp> authorizeDetailsRsps) {
        deviceAdapter.setData(authorizeDetailsRsps);
    }

    @Override
    public void showAuthorizeEmpty() {
        ToastHelper.showToast("取消成功");
        if (record != null && record.getId() != null) {
            EventBus.getInstance().post(11, 5);
        }
        finishActivity();
    }

    @Override
    public void showAuthorizeOption(String label, String phoneName) {
        ToastHelper.showToast(phoneName);
    }

    @Override
    public void refresh() {
        requestDeviceList();
    }

    /**
     * The dialog opens with the current order preselected. Confirming passes the new value to
     * setOrderBy, which stores it and reloads.
     */
    public void showSortDialog(View unused) {
        new AuthorizedDeviceSortDialog(baseActivity, orderBy)
                .setOnConfirmListener(this::setOrderBy)
                .show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(authorizedOrderByKey, orderBy);
    }

    /**
     * A null bundle leaves orderBy unchanged. A bundle without the key resets it to 0.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderBy = savedInstanceState.getInt(authorizedOrderByKey, 0);
        }
    }

    private void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
        requestDeviceList();
    }
}
