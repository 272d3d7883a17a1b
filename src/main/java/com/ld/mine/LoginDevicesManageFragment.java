/*
 * Lists the account's trusted login devices and lets the user remove any device except the current
 * one. configViews must run before initData, because loadTrustDevices' callback uses the adapter
 * created there to recognise the current device. Loading asks the account API for a map of devices
 * and rebuilds it into a list with the current device first. Tapping a row opens a confirmation
 * dialog. Confirming calls the delete API, and the list is reloaded only when the result code is
 * 1000.
 */
package com.ld.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.internal.LinkedTreeMap;
import com.ld.mine.adapter.LoginDevicesManageAdapter;
import com.ld.mine.bean.TrustDeviceItemBean;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.utils.DeviceIdUtils;
import com.ld.projectcore.utils.SpUtil;
import com.ld.projectcore.utils.ToastHelper;
import com.ld.projectcore.view.SelectDialog;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.TrustDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 认证设备管理
 */
public class LoginDevicesManageFragment extends BaseFragment {

    /**
     * Filled in by the binding class when the view is bound.
     */
    @BindView(R.id.rv_device_manage)
    RecyclerView rvDeviceManage;

    /**
     * Created in configViews and reused by every reload; it also decides which entry is the
     * current device.
     */
    private LoginDevicesManageAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_login_device_manage;
    }

    @Override
    public void configViews() {
        // The stored is_force_record flag defaults to true. Unless it has been saved as false, the
        // window is marked secure, which blocks screenshots and screen recording of this screen.
        if (SpUtil.getBoolean4(BaseApplication.getsInstance(), "is_force_record", true)){
            getBaseActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        rvDeviceManage.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false));

        // The adapter receives this device's id, manufacturer and model so it can match the
        // current device in the list. It starts with no data.
        adapter = new LoginDevicesManageAdapter(getDeviceId(), DeviceIdUtils.getManufacturer(), DeviceIdUtils.getModel(), null);
        rvDeviceManage.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        // Shown while the list is empty, including when the server returns no devices.
        adapter.setEmptyView(com.ld.projectcore.R.layout.item_empty_common);
    }

    private void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        TrustDeviceItemBean itemBean = adapter.getData().get(position);
        // Null rows are ignored, and so is the current device, which cannot be removed from here.
        if (itemBean == null || adapter.isCurrentDevice(itemBean.trustDeviceBean))
            return;
        showDeleteDialog(itemBean);
    }

    /**
     * Uses the fourth comma-separated field of the account API's new device id; for example,
     * "a,b,c,d" gives "d". If there is no API instance, the id is empty, or it has three or fewer
     * fields, the oaid from DeviceIdUtils is used instead.
     */
    private String getDeviceId() {
        AccountApiImpl instance = AccountApiImpl.getInstance();
        String oAid;
        if (instance == null || TextUtils.isEmpty(instance.getNewDeviceId())) {
            oAid = DeviceIdUtils.getOaid();
        } else {
            String[] split = instance.getNewDeviceId().split(",");
            if (split.length > 3)
                oAid = split[3];
            else
                oAid = DeviceIdUtils.getOaid();
        }
        return oAid;
    }

    /**
     * 是否解绑设备
     */
    private void showDeleteDialog(TrustDeviceItemBean itemBean) {
        SelectDialog selectDialog = new SelectDialog(getBaseActivity());
        selectDialog.setContent("删除后，在该设备登录时，则需要登录安全验证");
        selectDialog.setDialogTitle("删除登录设备");
        selectDialog.setCancelText("取消");
        selectDialog.setConfirmText("删除");
        // The dialog is passed along so the confirm handler can dismiss it before sending the
        // delete request.
        selectDialog.setOnConfirmClickListener(v -> onDeleteConfirmed(selectDialog, itemBean, v));
        selectDialog.show();
    }

    private void onDeleteConfirmed(SelectDialog selectDialog, TrustDeviceItemBean itemBean, View v) {
        selectDialog.dismissDialog();
        deleteTrustDevice(itemBean);
    }

    @Override
    public void initData() {
        loadTrustDevices();
    }

    /**
     * 删除安全登录设备
     */
    private void deleteTrustDevice(TrustDeviceItemBean itemBean) {
        // The item's md5 value tells the server which device to delete. The outcome arrives in
        // onDeleteResult.
        AccountApiImpl.getInstance().delTrustDevice(itemBean.md5, (code, msg) -> onDeleteResult(code, msg));
    }

    private void onDeleteResult(int code, String msg) {
        // 1000 is the only code treated as success. On success the list is fetched again so the
        // removed device disappears. Any other code shows the message returned with the failure.
        if (code == 1000) {
            ToastHelper.showToast("删除成功");
            loadTrustDevices();
        } else {
            ToastHelper.showToast("删除失败:" + msg);
        }
    }

    /**
     * 获取安全验证设备
     */
    private void loadTrustDevices() {
        // The result map arrives in onTrustDevicesLoaded, which replaces the adapter's data.
        AccountApiImpl.getInstance().getTrustDevice(linkedTreeMap -> onTrustDevicesLoaded(linkedTreeMap));
    }

    /**
     * 设备列表
     */
    private void onTrustDevicesLoaded(LinkedTreeMap linkedTreeMap) {
        // A fresh list is built on every load, so setNewData replaces the old rows. A null or
        // empty map produces an empty list, and the empty view appears.
        List<TrustDeviceItemBean> trustDevices = new ArrayList<>();
        if (linkedTreeMap != null && linkedTreeMap.size() > 0) {
            Set<String> keys = linkedTreeMap.keySet();
            for (String key : keys) {
                // Each value is cast to TrustDeviceBean, and null values are skipped. The map key
                // is kept in the item together with the bean.
                TrustDeviceBean trustDeviceBean = (TrustDeviceBean) linkedTreeMap.get(key);
                if (trustDeviceBean != null) {
                    TrustDeviceItemBean trustDeviceItemBean = new TrustDeviceItemBean(trustDeviceBean,key);
                    // 当前设备处于数据显示中第一位
                    if (adapter.isCurrentDevice(trustDeviceItemBean.trustDeviceBean))
                        trustDevices.add(0, trustDeviceItemBean);
                    else
                        trustDevices.add(trustDeviceItemBean);
                }
            }
        }
        // If more than one entry matches the current device, the last one matched ends up at the
        // top, because each match is inserted at index 0.
        adapter.setNewData(trustDevices);
    }
}
