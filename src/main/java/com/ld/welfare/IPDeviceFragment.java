/*
 * A fragment that lists the user's cloud devices for one IP type and lets the user pick some of
 * them before buying IP service. Loading starts in initData and again whenever the user taps a
 * different IP type; the presenter answers through onDevicesLoaded. Selection lives in each
 * record's isSelected flag and in selectedCount, which the row taps, the select-all checkbox and
 * the count label keep in step. Confirming posts the picked records on the event bus and closes
 * the activity, while an empty response instead offers to buy a device.
 */
package com.ld.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.EventBus;
import com.ld.yunphone.adapter.RenewAdapter;
import com.ld.projectcore.router.RouteNavigator;
import com.ld.projectcore.net.SmileException;
import com.ld.projectcore.utils.ToastUtils;
import com.ld.projectcore.view.SelectDialog;
import com.ld.welfare.presenter.IPBuyPresenter;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RRadioButton;

import java.util.ArrayList;
import java.util.List;

public class IPDeviceFragment extends BaseFragment implements CommonActivity.RightIconProvider, IPBuyContract.View2 {

    /**
     * Bound by IPDeviceFragment_ViewBinding, so these fields are null before binding and after
     * unbind.
     */
    @BindView(R.id.rcy_default)
    RecyclerView rcyDefault;
    @BindView(R.id.default_ip)
    RCheckBox ck_defaultIp;
    @BindView(R.id.rg_ip)
    RadioGroup rg_ip;
    @BindView(R.id.rb_static)
    RRadioButton rb_static;
    @BindView(R.id.rb_dynamic)
    RRadioButton rb_dynamic;
    @BindView(R.id.tv_default_num)
    TextView tv_default_num;

    private IPBuyPresenter presenter;
    private List<PhoneRsp.RecordsBean> devices = new ArrayList<>();
    private RenewAdapter adapter;
    /**
     * Must equal the number of records with isSelected set, because the select-all checkbox is
     * derived by comparing it with the item count.
     */
    private int selectedCount;
    private SelectDialog infoDialog;
    private int ipType;
    private SelectDialog buyDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.frag_ip_active;
    }

    @Override
    public void configViews() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Falls back to -2 when the key is absent, but stays 0 when there are no arguments at
            // all.
            ipType = bundle.getInt("ipType", -2);
        }
        adapter = new RenewAdapter();
        rcyDefault.setLayoutManager(new LinearLayoutManager(baseActivity));
        rcyDefault.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onDeviceItemClick(adapter, view, position));
        rg_ip.setOnCheckedChangeListener((group, i) -> onIpTypeChanged(group, i));
    }

    /**
     * The counter is adjusted before the flag flips, so it follows the old state: with 3 rows and
     * 2 selected, tapping the third gives 3, which matches getItemCount and checks select-all.
     */
    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        PhoneRsp.RecordsBean gameInfo = this.adapter.getData().get(position);
        if (gameInfo.isSelected) {
            selectedCount--;
        } else {
            selectedCount++;
        }
        gameInfo.isSelected = !gameInfo.isSelected;
        this.adapter.notifyItemChanged(position);
        if (selectedCount == this.adapter.getItemCount()) {//都选中了
            ck_defaultIp.setChecked(true);
        } else {//未全选
            ck_defaultIp.setChecked(false);
        }
        updateSelectedCount(selectedCount, tv_default_num);
    }

    private void onIpTypeChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        // isPressed limits reloading to taps by the user, so calls to setChecked from code do not
        // start a request.
        if (radioButton != null && radioButton.isPressed()) {
            // The button's tag must be a numeric string, or parseInt throws.
            ipType = Integer.parseInt((String) radioButton.getTag());
            requestDevices();
        }
    }

    /**
     * Clears the checkbox, counter and label before fetching, so no stale count survives a list
     * that is replaced; it asks for up to 100 devices on page 1.
     */
    private void requestDevices() {
        ck_defaultIp.setChecked(false);
        selectedCount = 0;
        updateSelectedCount(selectedCount, tv_default_num);
        presenter.getPhoneList(100, 1, ipType, false);
    }

    private void updateSelectedCount(int selectedCount, TextView tv_num) {
        // The label is made visible only here; at zero its text is emptied but its visibility is
        // left as is.
        if (selectedCount > 0) {
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText("(" + selectedCount + ")");
        } else {
            tv_num.setText("");
        }
    }

    @Override
    public void initData() {
        requestDevices();
    }

    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new IPBuyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick({R.id.default_ip,
            R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_ip:
                // The checkbox has already toggled when the click arrives, so isChecked is its new
                // state, and every row takes it.
                List<PhoneRsp.RecordsBean> datas = adapter.getData();
                for (PhoneRsp.RecordsBean recordsBean : datas) {
                    recordsBean.isSelected = ck_defaultIp.isChecked();
                }
                if (!ck_defaultIp.isChecked()) {
                    selectedCount = 0;
                } else {
                    selectedCount = datas.size();
                }
                adapter.notifyDataSetChanged();
                updateSelectedCount(selectedCount, tv_default_num);
                break;
            case R.id.sure:
                List<PhoneRsp.RecordsBean> selectedData = new ArrayList<>();
                List<PhoneRsp.RecordsBean> data = adapter.getData();
                for (PhoneRsp.RecordsBean datum : data) {
                    if (datum.isSelected) {
                        selectedData.add(datum);
                    }
                }
                if (selectedData.size() > 0) {
                    // Event code 36 carries the picked records to whoever listens, and the
                    // activity is closed only after that send.
                    EventBus.getInstance().send(36, selectedData);
                    finishActivity();
                } else {
                    ToastUtils.show("请至少选择一个设备");
                }
                break;
        }
    }

    @Override
    public void onDevicesLoaded(PhoneRsp result, SmileException exception) {
        // A null result or null records, which includes the failure case since the exception is
        // not read, hides the list and offers the purchase dialog; an empty list only hides it.
        if (result == null || result.records == null) {
            rcyDefault.setVisibility(View.GONE);
            showBuyDialog();
        } else {
            devices.clear();
            for (PhoneRsp.RecordsBean datum : result.records) {
                devices.add(datum);
            }
            if (devices.size() > 0) {
                rcyDefault.setVisibility(View.VISIBLE);
                // The adapter is given the devices list itself, so later clearing of devices also
                // changes the adapter's data.
                adapter.setNewData(devices);
            } else {
                rcyDefault.setVisibility(View.GONE);
            }
        }
    }

    public void showBuyDialog() {
        // The dialog is built once and reused, and it is not shown while the activity is
        // finishing.
        if (getActivity().isFinishing()) return;
        if (buyDialog == null) {
            buyDialog = new SelectDialog(getActivity())
                    .setTitleText("提示")
                    .setMessage("星河IP服务是在云手机内运行的功能，请先购买云手机。")
                    .setCancelText("取消")
                    .setConfirmText("马上购买")
                    .setConfirmClickListener((View v) -> onBuyClick(v))
                    .setCancelClickListener((View v) -> onCancelClick(v));
            // Not cancelable, so the user must choose a button, and both buttons close this
            // activity.
            buyDialog.setCancelable(false);
        }
        buyDialog.show();
    }

    private void onBuyClick(View v) {
        // Opens the purchase page before finishing, so the user lands there rather than back on
        // the caller.
        jumpCommonActivity("购买云手机", RouteNavigator.getPurchaseFragment().getClass());
        finishActivity();
    }

    private void onCancelClick(View view) {
        finishActivity();
    }


    @Override
    public int getRightIconRes() {
        return R.drawable.ic_ip_menu;
    }

    @Override
    public void onRightIconClick(View view) {
        if (getActivity().isFinishing()) return;
        if (infoDialog == null) {
            // The help dialog is built lazily on the first tap and then reused.
            infoDialog = new SelectDialog(baseActivity, false, true);
            infoDialog.setTitleText("选择设备说明")
                    .setMessage("1、购买星河IP服务步骤：一、先选择需要添加IP服务的设备，二，选择完后进入下一个页面选择IP套餐进行购买启用；\n" +
                            "2、设备列表会自动筛选展示可以购买对应IP服务套餐的设备，已购买了静态IP服务的设备，IP服务到期前不能购买动态服务，动态IP服务反之亦然；\n" +
                            "3、静态IP服务与动态IP服务不能混合购买；\n" +
                            "4、设备到期后，IP服务的时长会同时结束，请注意续费设备时长。");
            infoDialog.setConfirmText("好的");
            infoDialog.setConfirmClickListener((View v) -> onHelpConfirm(v));
        }
        infoDialog.show();
    }

    private void onHelpConfirm(View v) {
        infoDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so they do not outlive the fragment.
        if (null != infoDialog && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        if (null != buyDialog && buyDialog.isShowing()) {
            buyDialog.dismiss();
        }
    }

    public String getTitle() {
        return null;
    }
}
