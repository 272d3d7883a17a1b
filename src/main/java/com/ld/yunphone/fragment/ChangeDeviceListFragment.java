/*
 * Shows a selectable device list for choosing the old device in a device change, built on the tab
 * and list machinery of DeviceTabSelectFragment. The sync flag comes from the arguments and sets
 * how the selection adapter is built. The filter dialog sets listType, filterBy and order, and
 * these then drive the query hooks the base class reads. Each bus event with id 80 refreshes the
 * adapter now and again after a timer. All pending timers are disposed in onDestroy. Confirming a
 * selection posts it as an old-device item on event 37 and closes the screen.
 */
package com.ld.yunphone.fragment;

import android.view.View;

import com.ld.projectcore.base.view.CommonActivity;
import com.ld.projectcore.base.view.PageStateListener;
import com.ld.projectcore.bean.PhoneRsp;
import com.ld.projectcore.event.AppEventBus;
import com.ld.projectcore.event.EventBus;
import com.ld.yunphone.adapter.ChangeDeviceSelectAdapter;
import com.ld.yunphone.adapter.DeviceInfoAdapter;
import com.ld.yunphone.bean.ChangeDeviceBean;
import com.ld.yunphone.bean.DeviceFilterBy;
import com.ld.yunphone.bean.DeviceItemBean;
import com.ld.yunphone.bean.DeviceItemType;
import com.ld.yunphone.bean.DeviceOrderBy;
import com.ld.yunphone.utils.TimerHelper;
import com.ld.yunphone.view.FilterDeviceDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChangeDeviceListFragment extends DeviceTabSelectFragment implements CommonActivity.OnFilterClickListener,
    PageStateListener {
  private DeviceFilterBy filterBy = DeviceFilterBy.FILTER_BY_ALL;
  /**
   * 是否同步数据更换
   */
  private boolean sysData;

  /**
   * Collects one timer per id-80 event until onDestroy disposes them all.
   */
  private List<Disposable> disposables = new ArrayList<>();

  private FilterDeviceDialog.DevicListType listType = FilterDeviceDialog.DevicListType.MY_DEVICE;
  private int deviceGroupId = -1;

  @Override
  public void configViews() {
    if (getArguments() != null) {
      // Read before super.configViews(), so sysData already holds the argument if the base setup
      // calls createAdapter.
      sysData = getArguments().getBoolean("change_device_is_sys_data", false);
    }
    super.configViews();
    setProgressLayout(progressFrameLayout, this);
    ((CommonActivity) baseActivity).setFilterVisible(true);
  }

  @Override
  protected void initViews() {
    super.initViews();
    addDisposable(EventBus.newBuilder(80).onEvent(t -> scheduleRefresh(t)).build());
  }

  private void scheduleRefresh(Object t) throws Exception {
    // The adapter is notified at once and again when the timer of 60 fires, so rows redraw twice
    // per event.
    notifyAdapterChanged();
    Disposable disposable =
        TimerHelper.timer(60L, () -> {
          notifyAdapterChanged();
        });
    disposables.add(disposable);
  }

  @Override
  public void refresh() {
    resetAndLoad();
  }

  @Override
  public void showEmptyViewPlaceHolder(String message) {
    // An empty result still shows the content layout instead of a placeholder page.
    showContent();
  }

  @Override
  protected DeviceInfoAdapter createAdapter() {
    return new ChangeDeviceSelectAdapter(sysData);
  }

  @Override
  protected boolean isQueryAll() {
    // Only the authorized-device listing queries all devices.
    return listType == FilterDeviceDialog.DevicListType.AUTHORIZED_DEVICE;
  }

  @Override
  protected int getCardType() {
    return deviceGroupId;
  }

  @Override
  protected String getKeyword() {
    // For authorized devices, the borrowed-device endpoint is built from the backend.url system
    // property, with a built-in default. The own-device listing gets null.
    return listType == FilterDeviceDialog.DevicListType.AUTHORIZED_DEVICE
        ? System.getProperty("backend.url", "https://cloud.example/") + "api/rest/cph/device/borrow-device" : null;
  }

  @Override
  protected int lazyLoadData() {
    // The authorized listing uses -1 in place of the group id.
    return listType == FilterDeviceDialog.DevicListType.AUTHORIZED_DEVICE ? -1 : deviceGroupId;
  }

  @Override
  protected List<PhoneRsp.RecordsBean> transformRecords(List<PhoneRsp.RecordsBean> records) {
    // Records pass through the inherited filterDevices with the filter chosen last in the dialog.
    return filterDevices(records, filterBy);
  }

  @Override
  protected void onSelectionConfirmed(List<PhoneRsp.RecordsBean> selectItemList, int type) {
    DeviceItemBean deviceItemBean = new DeviceItemBean(selectItemList, type);
    ChangeDeviceBean deviceBean =
        new ChangeDeviceBean(deviceItemBean, DeviceItemType.OLD_DEVICE_ITEM_TYPE);
    // The chosen records are wrapped as OLD_DEVICE_ITEM_TYPE and posted on event id 37 before the
    // activity finishes.
    AppEventBus.getInstance().post(37, deviceBean);
    finishActivity();
  }

  @Override
  public void showFilterDialog(View view) {
    FilterDeviceDialog dialog = new FilterDeviceDialog(getContext());
    // Both dialog callbacks go to applyFilter, so the own-device and authorized confirmations are
    // handled the same way.
    dialog.setFilterListener(new FilterDeviceDialog.FilterListener() {

      @Override
      public void onMyDeviceConfirm(FilterDeviceDialog.DevicListType listType,
          DeviceFilterBy filterBy,
          DeviceOrderBy orderBy) {
        applyFilter(listType, filterBy, orderBy);
      }

      @Override
      public void onAuthorizedConfirm(FilterDeviceDialog.DevicListType listType,
          DeviceFilterBy filterBy,
          DeviceOrderBy orderBy) {
        applyFilter(listType, filterBy, orderBy);
      }
    });
    // The dialog opens preset with the current list type, filter and order.
    dialog.setListType(listType);
    dialog.setFilterBy(filterBy);
    dialog.setOrderBy(getOrderBy());
    dialog.show();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels every pending timer so that none fires against a destroyed fragment.
    for (Disposable disposable : disposables) {
      TimerHelper.dispose(disposable);
    }
    disposables.clear();
  }

  private void applyFilter(FilterDeviceDialog.DevicListType type, DeviceFilterBy filterBy, DeviceOrderBy orderBy) {
    // Example: a switch from MY_DEVICE to AUTHORIZED_DEVICE sets changed to true and calls
    // loadData. Keeping MY_DEVICE and changing only the filter calls resetAndLoad instead.
    boolean changed = listType != type;
    listType = type;
    this.filterBy = filterBy;
    // The order is stored here, and the single reload below follows it.
    setOrderByQuietly(orderBy);
    if (changed) {
      loadData();
    } else {
      resetAndLoad();
    }
  }
}
