/*
 * Lets the user pick devices to renew, filtered by device group, and passes the choice on to
 * MealFragment. DeviceTabSelectFragment holds most of the list, tab and selection flow. This class
 * supplies the adapter, the starting tab, the group filter through getCardType and the handling of
 * a confirmed selection. showGroups delivers the groups that the group popup lists, and picking a
 * group updates selectedGroupId and reloads the list. An event bus subscription starts periodic
 * adapter refreshes, and onDestroy disposes their timers.
 */
package com.ld.yunphone.fragment;

import com.zyyoona7.popup.EasyPopup;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.GroupRsps;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.bean.Price;
import com.ld.projectcore.event.EventBus;
import com.ld.projectcore.utils.DeviceHelper;
import com.ld.rvadapter.base.BaseRecyclerAdapter;
import com.ld.yunphone.R;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.adapter.MyListAdapter;
import com.ld.yunphone.adapter.RenewAdapter;
import com.ld.yunphone.utils.TimerHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 续费
 */
public class RenewFragment extends DeviceTabSelectFragment implements CommonActivity.FragmentCallback, CommonActivity.ActivityCallback, PageStateListener {
    /**
     * The group popup's adapter uses this same list. After showGroups, its first entry is the
     * added all-devices item with id -1.
     */
    private List<GroupRsps.DataBean> groups;
    /**
     * Each polling timer started by startPolling is kept here so onDestroy can dispose it.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    /**
     * -1 matches the all-devices entry. Until a group is picked, getCardType reports that entry.
     */
    private int selectedGroupId = -1;
    private Price packagePrice;

    /** 续费 设备组 */
    private MyListAdapter groupAdapter;
    private int vipType;
    private String selectedIds;

    @Override
    public void configViews() {
        super.configViews();
        setProgressLayout(progressFrameLayout, this);
        // Groups are requested only when the fragment was opened without arguments.
        if (getArguments() == null && presenter29 != null) {
            presenter29.loadGroups("");
        }
    }

    /**
     * Besides the base setup, this subscribes to event 80 so that each such event calls
     * startPolling. That subscription goes through addDisposable, apart from the timer list.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // 自动刷新
        addDisposable(EventBus.newBuilder(80)
                .onEvent(this::startPolling).build());
    }

    @Override
    protected DeviceInfoAdapter createAdapter() {
        return new RenewAdapter();
    }

    @Override
    protected int resolveSelectedIndex(List<String> titles, Map<Integer, Integer> checkMap) {
        // Without arguments the first tab is chosen. With a check_id that names a tab title, that
        // tab is chosen and recorded in checkMap. Otherwise the activity_package price is stored
        // for the order and the base class picks the tab.
        Bundle argments = getArguments();
        if (argments == null) {
            return 0;
        }
        int checkId = argments.getInt("check_id", -1);
        if (checkId != -1) {
            int index = indexOfName(titles, checkId);
            if (index != -1) {
                checkMap.put(index, checkId);
                return index;
            }
        }
        // packagePrice is read only on this path. When check_id matches, it keeps its previous
        // value.
        packagePrice = argments.getParcelable("activity_package");
        return getSelectedTab();
    }

    @Override
    protected int getCardType() {
        return selectedGroupId;
    }

    /**
     * items must be non-empty, because the vip type comes from the first device only. A single
     * device also adds its display name as the alias. Ids are joined with a trailing comma that is
     * then cut off, so devices 7 and 9 give "7,9," and then "7,9".
     */
    @Override
    protected void onSelectionConfirmed(List<PhoneRsp.RecordsBean> items, int groupId) {
        int num = items.size();
        vipType = items.get(0).ipVipType;
        StringBuilder mSelectString = new StringBuilder();
        for (PhoneRsp.RecordsBean bean : items) {
            mSelectString.append(bean.deviceId).append(",");
        }
        selectedIds = mSelectString.toString();
        if (!selectedIds.isEmpty()) {
            Bundle bundle = new Bundle();
            String ids;
            ids = selectedIds.substring(0, selectedIds.length() - 1);
            bundle.putInt("cardType", groupId);
            bundle.putInt("vipType", vipType);
            bundle.putString("ids", ids);
            bundle.putInt("buyNum", num);
            bundle.putParcelable("actiivityPackage", this.packagePrice);
            if (num == 1) {
                bundle.putString("alias", DeviceHelper.getDeviceDisplayName(items.get(0)));
            }
            jumpWithBundle("", MealFragment.class, bundle);
        }
    }

    /**
     * Stores the passed list itself and inserts at index 0 a checked all-devices entry with id -1.
     * Its count is the sum over all groups, so groups of 3 and 5 devices give 8. The passed list
     * must accept add.
     */
    @Override
    public void showGroups(List<GroupRsps.DataBean> groupArrays) {
        this.groups = groupArrays;
        GroupRsps.DataBean dataBeanAll = new GroupRsps.DataBean();
        dataBeanAll.setId(-1);
        dataBeanAll.setGroupName("全部设备");
        int deviceNum = 0;
        for (GroupRsps.DataBean dataBean: groupArrays) {
            deviceNum+=dataBean.getDeviceNum();
        }
        dataBeanAll.setDeviceNum(deviceNum);
        dataBeanAll.check = true;
        this.groups.add(0, dataBeanAll);
    }

    @Override
    public void refresh() {
        resetAndLoad();
    }

    @Override
    public void onActionClick(View v) {
        showOrderPopup(v);
    }

    @Override
    public void showEmptyViewPlaceHolder(String tip) {
        // An empty result still shows the content layout rather than a placeholder.
        showContent();
    }

    @Override
    public void onFilterClick(View v) {
        showGroupPopup(v);
    }

    /**
     * Refreshes the adapter at once, then again every 60 units of TimerHelper's interval. Each
     * call adds one more timer to subscriptions.
     */
    private void startPolling(Object o) throws Exception {
        notifyAdapterChanged();
        Disposable subscription = TimerHelper.interval(60L, 60L, this::notifyAdapterChanged);
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are disposed after the base teardown, and the list is emptied so none keeps
        // calling notifyAdapterChanged.
        for (Disposable subscription: subscriptions) {
            TimerHelper.dispose(subscription);
        }
        subscriptions.clear();
    }

    private void showGroupPopup(View view) {
        // A new popup and content view are built on each opening, so the list shows the groups as
        // they are now.
        final EasyPopup orderStatePopup = EasyPopup.create();
        View orderStatePopupView = createGroupPopupView(orderStatePopup);
        orderStatePopup.setContentView(orderStatePopupView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .apply();
        orderStatePopup.showAtAnchorView(view, 2, 4);
    }

    private void selectGroup(int position) {
        // Ignores positions outside the current popup adapter's data. A click on the group that is
        // already checked does not reload.
        if (groupAdapter != null && groupAdapter.getData() != null && groupAdapter.getData().size() > position) {
            GroupRsps.DataBean dataBean = groupAdapter.getData().get(position);
            if (dataBean.check == false) {
                // Clears the check on every entry in groups, then marks the clicked item.
                for (GroupRsps.DataBean groupsBean: groups) {
                    groupsBean.check = false;
                }
                dataBean.check = true;
                selectedGroupId = dataBean.getId();
                // After this reload, getCardType returns the newly picked group id.
                loadData();
            }
        }
    }

    private View createGroupPopupView(final EasyPopup orderStatePopup) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_group, null);
        RecyclerView fatherLv = contentView.findViewById(R.id.father_lv);
        fatherLv.setLayoutManager(new LinearLayoutManager(baseActivity));
        MyListAdapter portAdapter = new MyListAdapter();
        // Kept so that selectGroup can look up the clicked item; it is replaced each time
        // the popup opens.
        this.groupAdapter = portAdapter;
        portAdapter.setNewData(groups);
        // 组切换
        portAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> onGroupItemClick(orderStatePopup, adapter, view, position));
        fatherLv.setAdapter(portAdapter);
        return contentView;
    }

    /**
     * The popup closes after any click, including one on the group that is already selected.
     */
    private void onGroupItemClick(EasyPopup orderStatePopup, BaseRecyclerAdapter adapter, View view, int position) {
        selectGroup(position);
        orderStatePopup.dismiss();
    }
}
