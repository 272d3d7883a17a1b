/*
 * A settings screen whose switch turns a push setting on or off and, while it is on, shows a list
 * of devices loaded by a presenter. bindRxPresenter creates the presenter and attaches this
 * fragment as its view. configViews builds the adapter for the list. initData asks the presenter
 * for the phone list and a refresh, and the presenter reports back through showPushState,
 * showPhoneList and refreshData. Tapping the row sends the inverted switch state to the presenter
 * instead of flipping the switch, so the switch follows what showPushState receives.
 */
package com.ld.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.mine.contract.YunPhoneReminderContract;
import com.ld.mine.adapter.YunPhoneReminderAdapter;
import com.ld.mine.presenter.YunPhoneReminderPresenter;
import com.ld.projectcore.base.presenter.RxPresenter;
import com.ld.projectcore.base.view.BaseFragment;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.utils.PhoneListUtils;

public class YunPhoneReminderSettingsFragment extends BaseFragment implements YunPhoneReminderContract.View2, YunPhoneReminderAdapter.ItemListener {
    @BindView(R.id.switch_compat_weixin_msg_push)
    SwitchCompat switchWeiXinMsgPush;
    @BindView(R.id.ly_device_list)
    LinearLayout lyDeviceList;
    @BindView(R.id.phone_list)
    RecyclerView mRecyclerView;

    /**
     * Set in bindRxPresenter; initData, refreshData and the click handler all dereference it, so
     * they depend on that call having run first.
     */
    private YunPhoneReminderPresenter presenter;
    private YunPhoneReminderAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fg_yunphone_reminder_settings;
    }


    @Override
    public void configViews() {
        // The adapter created here is read by showPushState and showPhoneList, so configViews must
        // run before the presenter reports anything.
        adapter = new YunPhoneReminderAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
    }


    @Override
    public RxPresenter bindRxPresenter() {
        presenter = new YunPhoneReminderPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        presenter.loadPhoneList();
        presenter.refreshData();
    }


    @OnClick({R.id.fl_weixin_msg_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_weixin_msg_push:
                toggleWeiXinMsgPush();
                break;
        }
    }

    private void toggleWeiXinMsgPush() {
        // Sends the opposite of what the switch shows: checked gives 0 and unchecked gives 1; the
        // switch itself is left for showPushState to update.
        int pushState = switchWeiXinMsgPush.isChecked() ? 0 : 1;
        presenter.updatePushState(pushState);
    }

    @Override
    public void showPushState(int pushState) {
        // Only 1 counts as on; any other value, such as 0, unchecks the switch and hides the
        // device list.
        switchWeiXinMsgPush.setChecked(pushState == 1);
        if (switchWeiXinMsgPush.isChecked()) {
            lyDeviceList.setVisibility(View.VISIBLE);
            // Hands the adapter's current device list to PhoneListUtils each time the state is
            // reported as on.
            PhoneListUtils.updatePhoneList(adapter.getDeviceList());
        } else {
            lyDeviceList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void refreshData() {
        // A refresh from the presenter reloads only the phone list, not the push state.
        presenter.loadPhoneList();
    }

    @Override
    public void showPhoneList(PhoneRsp result) {
        // A null response leaves the adapter's previous data and ready flag as they were.
        if (result != null) {
            adapter.setData(result.records);
            adapter.setDataReady(true);
        }
    }
}
